/*
 * Registers a 5x2 glyph clock widget. Each refresh hands a green layout plus the white one to
 * showColorLayout, the same white layout that the Blue variant and the White widget use.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetIngressGlyphClockGreen extends SimpleBaseWidget {

    public WidgetIngressGlyphClockGreen(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(5, 2, R.string.widget_ingress_glyph_clock_green_name,
                R.drawable.widget_5x2_ingress_glyph_clock_green,
                1);
    }

    @Override
    public void onStartRefresh() {
        showColorLayout(R.layout.ingress_glyph_clock_green, R.layout.ingress_glyph_clock_white);
    }
}
