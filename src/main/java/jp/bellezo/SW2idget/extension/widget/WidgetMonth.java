/*
 * Widget set up with the month name and 1x1 preview. When refresh starts it passes the
 * widget_month layout to showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetMonth extends SimpleBaseWidget {

    public WidgetMonth(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // 1 and 1 match the preview drawable's 1x1, and the trailing argument is 0.
        setConfig(1, 1, R.string.widget_month_name,
                R.drawable.widget_1x1_month, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_month);
    }

}
