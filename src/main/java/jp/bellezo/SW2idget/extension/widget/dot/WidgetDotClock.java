/*
 * Widget that sets its configuration on construction and shows one layout on refresh start.
 */
package jp.bellezo.SW2idget.extension.widget.dot;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetDotClock extends SimpleBaseWidget {
	public WidgetDotClock(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		// Only this class and WidgetDot2Clock pass 1 as the final argument.
		setConfig(5, 2, R.string.widget_dot_clock_name, R.drawable.widget_5x2_dot_clock, 1);
	}

	@Override
	public void onStartRefresh() {
		showLayoutAll(R.layout.widget_dot_clock);
	}
}
