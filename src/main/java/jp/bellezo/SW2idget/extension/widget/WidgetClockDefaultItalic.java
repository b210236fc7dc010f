/*
 * Widget that differs from its bold and normal siblings only in resources: its name, its preview
 * and the widget_clock_default_italic layout shown when refresh starts.
 */
package jp.bellezo.SW2idget.extension.widget;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public class WidgetClockDefaultItalic extends SimpleBaseWidget {

    public WidgetClockDefaultItalic(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        // The trailing argument is 1 here, as in every 5x2 clock, and 0 in the smaller widgets.
        setConfig(5, 2, R.string.widget_clock_default_italic_name,
                R.drawable.widget_5x2_clock_default_italic, 1);
    }

    @Override
    public void onStartRefresh() {
        showLayoutAll(R.layout.widget_clock_default_italic);
    }

}
