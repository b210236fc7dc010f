/*
 * Widget configured from the hour_minute_small string. Starting refresh shows the
 * widget_hour_minute_small layout via showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetHourMinuteSmall extends SimpleBaseWidget {

    public WidgetHourMinuteSmall(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // The preview drawable is widget_1x1_hour_minute_small2, while the layout shown is
        // widget_hour_minute_small.
        setConfig(1, 1, R.string.widget_hour_minute_small_name,
                R.drawable.widget_1x1_hour_minute_small2, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_hour_minute_small);
    }

}
