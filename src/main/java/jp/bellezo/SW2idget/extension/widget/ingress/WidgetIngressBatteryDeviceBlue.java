package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

public class WidgetIngressBatteryDeviceBlue extends BaseWidgetIngressBatteryDevice {

    public WidgetIngressBatteryDeviceBlue(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(3, 1, R.string.widget_ingress_battery_device_blue_name,
                R.drawable.widget_3x1_ingress_battery_device_blue, 0);
        // FACTION_BLUE marks the Blue variant; the 3x1 size matches the preview drawable's name.
        setFaction(FACTION_BLUE);
    }
}
