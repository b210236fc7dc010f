/*
 * Shows a four-digit 24-hour time as digit images on a 1x1 widget, keeping it in default shared
 * preferences under a key read from a string resource. A touch of type 0 stores a time about six
 * minutes ahead, and any other type clears it. Both paths save before redrawing, so a later
 * onStartRefresh redraws the same stored value through updateLayout.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.util.Calendar;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;
import jp.bellezo.extension.sw2.widget.WidgetBundleList;

public class WidgetIngressCooldownTime extends SimpleBaseWidget {

    /**
     * Negative sentinel meaning no time is set; updateLayout draws the numberh image in every slot
     * for it, and it is the default when the key is missing.
     */
    private static final int INVALID_TIME = -1;

    /**
     * Ordered from units digit to thousands, because updateLayout takes time % 10 first;
     * imageView4 gets the last digit and imageView1 the first.
     */
    private static final int[] IMAGEVIEW_IDS = {
        R.id.imageView4,
        R.id.imageView3,
        R.id.imageView2,
        R.id.imageView1,
    };

    private static final int[] NUMBER_IDS = {
        R.drawable.ingress_cooldown_time_number0,
        R.drawable.ingress_cooldown_time_number1,
        R.drawable.ingress_cooldown_time_number2,
        R.drawable.ingress_cooldown_time_number3,
        R.drawable.ingress_cooldown_time_number4,
        R.drawable.ingress_cooldown_time_number5,
        R.drawable.ingress_cooldown_time_number6,
        R.drawable.ingress_cooldown_time_number7,
        R.drawable.ingress_cooldown_time_number8,
        R.drawable.ingress_cooldown_time_number9,
    };

    private String mStorageKey;

    public WidgetIngressCooldownTime(BaseWidget.WidgetBundle bundle) {
        super(bundle);
        setConfig(1, 1, R.string.widget_ingress_cooldown_time_name,
                R.drawable.widget_1x1_ingress_cooldown_time, 0);
        mStorageKey = mContext.getString(R.string.widget_ingress_cooldown_time_value);
    }

    @Override
    public void onStartRefresh() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        int time = prefs.getInt(mStorageKey, INVALID_TIME);
        updateLayout(time);
    }

    @Override
    public void onTouch(int type, int x, int y) {
        int time = INVALID_TIME;
        switch (type) {
        case 0:
            final Calendar cal = Calendar.getInstance();
            // Example: a press at 13:57:30 becomes 14:02:30, then 14:03:29 after the 59 seconds,
            // so 1403 is stored; any seconds past zero push the minute up once more.
            cal.add(Calendar.MINUTE, 5);
            cal.add(Calendar.SECOND, 59);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            time = hour * 100 + min;
            break;
        case 1:
            time = INVALID_TIME;
            break;
        default:
            break;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(mStorageKey, time);
        editor.commit();
        updateLayout(time);
    }

    private void updateLayout(int time) {
        WidgetBundleList list = new WidgetBundleList(mContext);
        if (time >= 0) {
            // Runs exactly four times, so values below 1000 get leading zeros: 905 shows as 0905.
            for (int id : IMAGEVIEW_IDS) {
                list.setImage(id, NUMBER_IDS[time % 10]);
                time /= 10;
            }
        } else {
            for (int id : IMAGEVIEW_IDS) {
                list.setImage(id, R.drawable.ingress_cooldown_time_numberh);
            }
        }
        showColorLayout(R.layout.ingress_cooldown_time_color, R.layout.ingress_cooldown_time_mono,
                list.toArray());
    }
}
