/*
 * Widget with the hour_minute name and 2x1 preview. When refresh starts it shows the
 * widget_hour_minute layout through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetHourMinute extends SimpleBaseWidget {

    public WidgetHourMinute(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // 2 and 1 follow the 2x1 in the preview name, with a trailing 0.
        setConfig(2, 1, R.string.widget_hour_minute_name,
                R.drawable.widget_2x1_hour_minute, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_hour_minute);
    }

}
