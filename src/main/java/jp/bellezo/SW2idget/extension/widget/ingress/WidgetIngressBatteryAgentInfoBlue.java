/*
 * Blue-faction 4x1 battery agent info widget. Its constructor registers the size, name and preview
 * image through setConfig, then selects FACTION_BLUE through setFaction.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

/**
 * Ingress battery agent info widget. (4x1, Color Blue)
 */
public class WidgetIngressBatteryAgentInfoBlue extends BaseWidgetIngressBatteryAgentInfo {

    public WidgetIngressBatteryAgentInfoBlue(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(4, 1,
                R.string.widget_ingress_battery_agent_info_blue_name,
                R.drawable.widget_4x1_ingress_battery_agent_info_blue, 0);
        setFaction(FACTION_BLUE);
    }
}
