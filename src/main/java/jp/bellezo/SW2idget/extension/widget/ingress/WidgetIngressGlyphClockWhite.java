/*
 * Registers a 5x2 glyph clock widget that refreshes through showLayoutAll with the one white
 * layout, the same one the Blue and Green variants pass second.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetIngressGlyphClockWhite extends SimpleBaseWidget {

    public WidgetIngressGlyphClockWhite(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(5, 2, R.string.widget_ingress_glyph_clock_white_name,
                R.drawable.widget_5x2_ingress_glyph_clock_white,
                1);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.ingress_glyph_clock_white);
    }
}
