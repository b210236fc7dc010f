/*
 * Configures the 4x1 Green agent-info battery widget. After the inherited setup it registers its
 * size, name and preview resources, then picks the green faction; it overrides nothing from
 * BaseWidgetIngressBatteryAgentInfo.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

public class WidgetIngressBatteryAgentInfoGreen extends BaseWidgetIngressBatteryAgentInfo {

    public WidgetIngressBatteryAgentInfoGreen(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(4, 1, R.string.widget_ingress_battery_agent_info_green_name,
                R.drawable.widget_4x1_ingress_battery_agent_info_green, 0);
        // Green variants pass FACTION_GREEN and Blue variants FACTION_BLUE; everything else is
        // inherited.
        setFaction(FACTION_GREEN);
    }
}
