/*
 * Widget named by widget_lunar_calendar_name with a 1x1 lunar_month preview. When refresh starts
 * it shows the widget_lunar_month layout through showLayoutAll.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetLunarMonth extends SimpleBaseWidget {

    public WidgetLunarMonth(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // The name string uses lunar_calendar while the preview and layout use lunar_month.
        setConfig(1, 1, R.string.widget_lunar_calendar_name,
                R.drawable.widget_1x1_lunar_month, 0);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_lunar_month);
    }

}
