package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

public class WidgetIngressBatteryDeviceLargeBlue extends BaseWidgetIngressBatteryDeviceLarge {

    public WidgetIngressBatteryDeviceLargeBlue(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(4, 1, R.string.widget_ingress_battery_device_large_blue_name,
                R.drawable.widget_4x1_ingress_battery_device_large_blue, 0);
        // FACTION_BLUE as in the other Blue widgets; this Large variant is 4x1 where the plain
        // device widget is 3x1.
        setFaction(FACTION_BLUE);
    }
}
