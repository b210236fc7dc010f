/*
 * Widget that passes its configuration to the base class when built and shows a single layout each
 * time a refresh starts.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetWeeklyCalendar extends SimpleBaseWidget {
	public WidgetWeeklyCalendar(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		// The leading 3, 1 match the 3x1 in the preview drawable's name.
		setConfig(3, 1, R.string.widget_weekly_calendar_name, R.drawable.widget_3x1_weekly_calendar, 0);
	}

	@Override
	public void onStartRefresh() {
		showLayoutAll(R.layout.widget_weekly_calendar);		
	}
}
