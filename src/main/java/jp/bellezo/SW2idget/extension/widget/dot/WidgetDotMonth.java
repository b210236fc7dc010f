/*
 * Widget that sets its configuration on construction and shows one layout on refresh start.
 */
package jp.bellezo.SW2idget.extension.widget.dot;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetDotMonth extends SimpleBaseWidget {
	public WidgetDotMonth(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		setConfig(1, 1, R.string.widget_dot_month_name, R.drawable.widget_1x1_dot_month, 0);
	}

	@Override
	public void onStartRefresh() {
        // WidgetDot2Month reuses this same layout as the second argument to showColorLayout, so
        // edits here affect both widgets.
        showLayoutAll(R.layout.widget_dot_month);
	}
}
