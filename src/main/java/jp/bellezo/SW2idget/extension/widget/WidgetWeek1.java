/*
 * Widget that sets its configuration through the base class when built and shows one fixed layout
 * whenever a refresh starts.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetWeek1 extends SimpleBaseWidget {
	public WidgetWeek1(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		// The leading 1, 1 match the 1x1 in the drawable's name.
		setConfig(1, 1, R.string.widget_week1_name, R.drawable.widget_1x1_week1, 0);
	}

	@Override
	public void onStartRefresh() {
        showLayoutAll(R.layout.widget_week1);
	}
}
