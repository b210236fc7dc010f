/*
 * Registers a 1x1 blue faction-symbol widget on BaseWidgetIngressFactionSymbol. On each refresh it
 * passes its blue color and mono layouts to showColorLayout; the Green variant swaps only the
 * resource IDs.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

public class WidgetIngressFactionSymbolBlue extends BaseWidgetIngressFactionSymbol {

    public WidgetIngressFactionSymbolBlue(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(1, 1, R.string.widget_ingress_faction_symbol_blue_name,
                R.drawable.widget_1x1_ingress_faction_symbol_blue, 0);
    }

    @Override
    public void onStartRefresh() {
        showColorLayout(R.layout.ingress_faction_symbol_blue_color,
                R.layout.ingress_faction_symbol_blue_mono);
    }
}
