/*
 * Widget that sets its configuration on construction and, when refresh starts, gives
 * showColorLayout a dot2 layout plus the plain dot clock layout.
 */
package jp.bellezo.SW2idget.extension.widget.dot;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetDot2Clock extends SimpleBaseWidget {
	public WidgetDot2Clock(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		// The final argument is 1 here and in WidgetDotClock; every other widget in this document
		// passes 0.
		setConfig(5, 2, R.string.widget_dot2_clock_name, R.drawable.widget_5x2_dot2_clock, 1);
	}

	@Override
	public void onStartRefresh() {
		showColorLayout(R.layout.widget_dot2_clock, R.layout.widget_dot_clock);
	}
}
