/*
 * Widget that hands its configuration to the base class on construction and shows a single layout
 * whenever a refresh starts.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetYear extends SimpleBaseWidget {
	
	public WidgetYear(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		// The leading 2, 1 match the 2x1 in the drawable's name.
		setConfig(2, 1, R.string.widget_year_name, R.drawable.widget_2x1_year, 0);
	}
	
	@Override
	public void onStartRefresh() {
        showLayoutAll(R.layout.widget_year);
	}
}
