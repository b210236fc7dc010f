/*
 * Widget with the month_day_week name and 3x1 preview. When refresh starts it shows the
 * widget_month_day_week layout through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetMonthDayWeek extends SimpleBaseWidget {

    public WidgetMonthDayWeek(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // 3 and 1 match the 3x1 in the preview drawable name, with a trailing 0.
        setConfig(3, 1, R.string.widget_month_day_week_name,
                R.drawable.widget_3x1_month_day_week, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_month_day_week);
    }

}
