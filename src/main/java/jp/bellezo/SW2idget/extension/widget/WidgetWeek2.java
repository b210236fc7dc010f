/*
 * Widget with the same shape as WidgetWeek1, built on the week2 string, preview and layout
 * resources instead.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetWeek2 extends SimpleBaseWidget {
	
	public WidgetWeek2(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		// The leading 1, 1 match the 1x1 in the drawable's name.
		setConfig(1, 1, R.string.widget_week2_name, R.drawable.widget_1x1_week2, 0);
	}
	
	@Override
	public void onStartRefresh() {
        showLayoutAll(R.layout.widget_week2);
	}
}
