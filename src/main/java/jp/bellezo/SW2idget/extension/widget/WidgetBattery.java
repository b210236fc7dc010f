/*
 * Shows the battery charge on a widget. updateLayout reads the current battery broadcast, turns
 * level and scale into a percentage and one of ten level images, and passes the text and image to
 * showLayout. onStartRefresh draws once and then registers a refresh that repeats every ten
 * minutes, and each tick redraws through onScheduledRefresh. onStopRefresh and onDestroy cancel
 * that schedule. Every scheduling call uses the extension key, which getExtensionKey looks up once
 * and then caches.
 */
package jp.bellezo.SW2idget.extension.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.extension.registration.WidgetRegistrationInformation;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;
import jp.bellezo.extension.sw2.widget.WidgetBundleList;

public class WidgetBattery extends SimpleBaseWidget {

    /** battery status IDs */
    private static final int[] BATTERY_STATUS_ID = {
            R.drawable.battery_status_10,
            R.drawable.battery_status_20,
            R.drawable.battery_status_30,
            R.drawable.battery_status_40,
            R.drawable.battery_status_50,
            R.drawable.battery_status_60,
            R.drawable.battery_status_70,
            R.drawable.battery_status_80,
            R.drawable.battery_status_90,
            R.drawable.battery_status_full,
    };

    /** Registration information */
    private RegistrationInformation mRegistrationInformation = null;

    /**
     * コンストラクタ
     * @param bundle ウィジェットの設定
     */
    public WidgetBattery(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        setConfig(1, 1, R.string.widget_battery_name,
                R.drawable.widget_1x1_battery, 0);
    }

    @Override
    public void onStartRefresh() {
        updateLayout();
        // Clears any schedule already registered under this key before a new one is added.
        cancelScheduledRefresh(getExtensionKey());
        // Repeats every 600000 ms, which is ten minutes, starting now. The first drawing was
        // already done by updateLayout above.
        scheduleRepeatingRefresh(System.currentTimeMillis(),
                600000L,
                getExtensionKey());
    }

    @Override
    public void onStopRefresh() {
        cancelScheduledRefresh(getExtensionKey());
    }

    @Override
    public void onScheduledRefresh() {
        updateLayout();
    }

    @Override
    public void onDestroy() {
        // Reuses the stop path, so the repeating refresh under this key is cancelled when the
        // widget is destroyed.
        onStopRefresh();
    }

    /**
     * レイアウトの表示を更新する。
     */
    private void updateLayout() {
        // get battery information
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver nothing is registered, and the call only returns the last sticky
        // battery-changed intent.
        final Intent intent = mContext.getApplicationContext().registerReceiver(null, filter);
        // If an extra is missing, the defaults give scale 100 and level 0, which is 0 percent.
        final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Integer division: a level of 57 on a scale of 100 gives 57, so plevel is 5.
        final int per = level * 100 / scale;
        int plevel = per / 10;
        // A full charge gives plevel 10, one past the end of the array, so it is clamped to 9
        // (battery_status_full).
        if (plevel == 10) {
            plevel = 9;
        }

        // get battery image ID
        int image;
        // Any non-zero plug type shows the plugged image instead of the level image.
        if (plugged != 0) {
            image = R.drawable.battery_status_plugged;
        } else {
            image = BATTERY_STATUS_ID[plevel];
        }

        // set layout
        final WidgetBundleList bl = new WidgetBundleList(mContext);
        bl.setText(R.id.textView1, String.valueOf((level * 100) / scale));
        bl.setImage(R.id.imageView1, image);
        showLayout(R.layout.widget_battery, R.layout.widget_battery,
                R.layout.widget_battery_offline, bl.toArray());
    }

    /**
     * 現在のExtensionKeyを取得します。.
     *
     * @return extensionKey
     */
    private String getExtensionKey() {
        // Created on first use and cached, so later calls reuse the same registration information.
        if (mRegistrationInformation == null) {
            mRegistrationInformation = new WidgetRegistrationInformation(mContext);
        }
        return mRegistrationInformation.getExtensionKey();
    }
}
