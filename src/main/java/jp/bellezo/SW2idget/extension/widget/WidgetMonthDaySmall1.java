/*
 * Widget configured with the month_day_small1 string and 1x1 preview. On refresh start it shows
 * the widget_month_day_small1 layout via showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetMonthDaySmall1 extends SimpleBaseWidget {

    public WidgetMonthDaySmall1(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // Differs from the small2 variant only in its resource ids.
        setConfig(1, 1, R.string.widget_month_day_small1_name,
                R.drawable.widget_1x1_month_day_small1, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_month_day_small1);
    }

}
