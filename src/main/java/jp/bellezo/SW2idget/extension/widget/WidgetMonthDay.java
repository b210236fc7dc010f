/*
 * Widget using the month_day name and 2x1 preview. Starting refresh shows the widget_month_day
 * layout through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetMonthDay extends SimpleBaseWidget {

    public WidgetMonthDay(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // 2 and 1 follow the 2x1 in the preview name.
        setConfig(2, 1, R.string.widget_month_day_name,
                R.drawable.widget_2x1_month_day, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_month_day);
    }

}
