/*
 * Widget configured with the clock_kanji_old name and 5x2 preview. On refresh start it shows the
 * widget_clock_kanji_old layout through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetClockKanjiOld extends SimpleBaseWidget {

    public WidgetClockKanjiOld(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // Same arguments as the modern kanji clock apart from its resource ids.
        setConfig(5, 2, R.string.widget_clock_kanji_old_name,
                R.drawable.widget_5x2_clock_kanji_old, 1);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_clock_kanji_old);
    }

}
