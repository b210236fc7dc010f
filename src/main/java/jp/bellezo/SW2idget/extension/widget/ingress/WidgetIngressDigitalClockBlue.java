/*
 * Registers a 5x2 clock widget. On each refresh it passes a blue layout plus the white one to
 * showColorLayout; its last setConfig argument is 1, unlike the 0 used by the faction and timer
 * widgets.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetIngressDigitalClockBlue extends SimpleBaseWidget {

    public WidgetIngressDigitalClockBlue(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(5, 2, R.string.widget_ingress_digital_clock_blue_name,
                R.drawable.widget_5x2_ingress_digital_clock_blue,
                1);
    }

    @Override
    public void onStartRefresh() {
        showColorLayout(R.layout.ingress_digital_clock_blue, R.layout.ingress_digital_clock_white);
    }
}
