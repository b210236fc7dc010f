package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

public class WidgetIngressBatteryDeviceGreen extends BaseWidgetIngressBatteryDevice {

    public WidgetIngressBatteryDeviceGreen(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(3, 1, R.string.widget_ingress_battery_device_green_name,
                R.drawable.widget_3x1_ingress_battery_device_green, 0);
        // FACTION_GREEN marks the Green variant; otherwise only the resources differ from the Blue
        // one.
        setFaction(FACTION_GREEN);
    }
}
