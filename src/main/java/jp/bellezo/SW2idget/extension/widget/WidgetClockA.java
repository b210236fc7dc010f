/*
 * Widget that takes its name and preview from the clock_a resources and, when refresh starts,
 * shows the widget_clock_a layout through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetClockA extends SimpleBaseWidget {

    public WidgetClockA(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // 5 and 2 match the 5x2 in the preview drawable's name.
        setConfig(5, 2, R.string.widget_clock_a_name,
                R.drawable.widget_5x2_clock_a, 1);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_clock_a);
    }

}
