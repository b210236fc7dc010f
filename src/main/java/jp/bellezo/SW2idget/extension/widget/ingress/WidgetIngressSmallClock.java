/*
 * Registers a 1x1 clock widget with the same final setConfig argument of 1 as the 5x2 clocks. Each
 * refresh redraws it by passing its color and mono layouts to showColorLayout.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetIngressSmallClock extends SimpleBaseWidget {

    public WidgetIngressSmallClock(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(1, 1, R.string.widget_ingress_small_clock_name,
                R.drawable.widget_1x1_ingress_small_clock,
                1);
    }

    @Override
    public void onStartRefresh() {
        showColorLayout(R.layout.ingress_small_clock_color, R.layout.ingress_small_clock_mono);
    }
}
