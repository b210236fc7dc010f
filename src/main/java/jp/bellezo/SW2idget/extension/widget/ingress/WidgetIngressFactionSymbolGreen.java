/*
 * Registers a 1x1 green faction-symbol widget on BaseWidgetIngressFactionSymbol. Each refresh
 * passes its green color and mono layouts to showColorLayout; the Blue variant differs only in
 * resource IDs.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

public class WidgetIngressFactionSymbolGreen extends BaseWidgetIngressFactionSymbol {

    public WidgetIngressFactionSymbolGreen(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(1, 1, R.string.widget_ingress_faction_symbol_green_name,
                R.drawable.widget_1x1_ingress_faction_symbol_green, 0);
    }

    @Override
    public void onStartRefresh() {
        showColorLayout(R.layout.ingress_faction_symbol_green_color,
                R.layout.ingress_faction_symbol_green_mono);
    }
}
