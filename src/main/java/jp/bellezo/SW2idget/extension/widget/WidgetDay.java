/*
 * Widget with the day name and 1x1 preview. When refresh starts it shows the widget_day layout
 * through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetDay extends SimpleBaseWidget {

    public WidgetDay(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // 1 and 1 match the preview name, and the trailing 0 differs from the clocks' 1.
        setConfig(1, 1, R.string.widget_day_name,
                R.drawable.widget_1x1_day, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_day);
    }
}
