/*
 * Widget that sets its configuration on construction and, when refresh starts, gives
 * showColorLayout two layouts instead of the single one used by showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget.dot;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetDot2AmPm2 extends SimpleBaseWidget {

	public WidgetDot2AmPm2(BaseWidget.WidgetBundle widgetBundle) {
		super(widgetBundle);
		setConfig(1, 1, R.string.widget_dot2_ampm2_name, R.drawable.widget_1x1_dot2_ampm2, 0);
	}
	
	@Override
	public void onStartRefresh() {
		// The second layout is the one WidgetDotAmPm2 shows on its own through showLayoutAll.
		showColorLayout(R.layout.widget_dot2_ampm2, R.layout.widget_dot_ampm2);
	}
}
