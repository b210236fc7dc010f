/*
 * Registers a 5x2 clock widget; each refresh hands a green layout and the shared white layout to
 * showColorLayout. It matches the Blue variant except for these resource IDs.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetIngressDigitalClockGreen extends SimpleBaseWidget {

    public WidgetIngressDigitalClockGreen(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(5, 2, R.string.widget_ingress_digital_clock_green_name,
                R.drawable.widget_5x2_ingress_digital_clock_green,
                1);
    }

    @Override
    public void onStartRefresh() {
        showColorLayout(R.layout.ingress_digital_clock_green, R.layout.ingress_digital_clock_white);
    }
}
