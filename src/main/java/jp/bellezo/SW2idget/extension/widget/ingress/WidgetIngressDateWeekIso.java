/*
 * Registers a 5x1 widget's name and preview on BaseWidgetIngressDateWeek and redraws it from fixed
 * layouts.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;

public class WidgetIngressDateWeekIso extends BaseWidgetIngressDateWeek {

    public WidgetIngressDateWeekIso(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(5, 1, R.string.widget_ingress_date_week_iso_name,
                R.drawable.widget_5x1_ingress_date_week_iso, 0);
    }

    @Override
    public void onStartRefresh() {
        // Only these layout IDs and the setConfig resources differ from the Ja variant.
        showColorLayout(R.layout.ingress_date_week_iso_color, R.layout.ingress_date_week_iso_mono);
    }
}
