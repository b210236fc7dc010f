/*
 * Widget that registers its configuration with the base class on construction and shows one
 * layout, the large weekly calendar, when refresh starts.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetWeeklyCalendarLarge extends SimpleBaseWidget {
	public WidgetWeeklyCalendarLarge(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		// The leading 5, 2 match the 5x2 in the preview drawable's name.
		setConfig(5, 2, R.string.widget_weekly_calendar_large_name, R.drawable.widget_5x2_weekly_calendar, 0);
	}

	@Override
	public void onStartRefresh() {
		showLayoutAll(R.layout.widget_weekly_calendar_large);		
	}

}
