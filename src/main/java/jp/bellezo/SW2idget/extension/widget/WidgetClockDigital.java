/*
 * Widget set up with the clock_digital name and 5x2 preview drawable. Starting refresh shows the
 * widget_clock_digital layout through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetClockDigital extends SimpleBaseWidget {

    public WidgetClockDigital(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        setConfig(5, 2, R.string.widget_clock_digital_name,
                R.drawable.widget_5x2_clock_digital, 1);
    }

    /**
     * No bundle of view values is built here, unlike the battery and device widgets, which fill
     * views before showing.
     */
    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_clock_digital);
    }

}
