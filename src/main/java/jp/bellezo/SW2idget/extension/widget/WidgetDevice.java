/*
 * Shows four on/off status icons in one widget layout: mobile data, Wi-Fi, the GPS provider and a
 * screen-lock check. updateLayout starts each icon as off and switches it on only when its own
 * probe says so. An exception in one probe leaves that icon off without affecting the others. The
 * refresh cycle matches the battery widget: it draws at start, repeats every 600000 ms under the
 * cached extension key, and cancels on stop or destroy.
 */
package jp.bellezo.SW2idget.extension.widget;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.io.File;
import java.lang.reflect.Method;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.extension.registration.WidgetRegistrationInformation;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;
import jp.bellezo.extension.sw2.widget.WidgetBundleList;

public class WidgetDevice extends SimpleBaseWidget {

    /** Registration information */
    private RegistrationInformation mRegistrationInformation = null;

    /**
     * コンストラクタ
     * @param bundle ウィジェットの設定
     */
    public WidgetDevice(BaseWidget.WidgetBundle bundle) {
        super(bundle);

        setConfig(1, 1, R.string.widget_device_name,
                R.drawable.widget_1x1_device, 0);
    }

    @Override
    public void onStartRefresh() {
        updateLayout();
        // Clears any schedule already registered under this key before a new ten-minute one
        // starts.
        cancelScheduledRefresh(getExtensionKey());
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
        // Reuses the stop path, so the repeating refresh is cancelled when the widget is
        // destroyed.
        onStopRefresh();
    }

    /**
     * レイアウトの表示を更新する。
     */
    private void updateLayout() {
        // get packet data status
        int mobile = R.drawable.device_status_mobile_off;
        try {
            // getMobileDataEnabled is hidden, so it is called via reflection
            ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMethod throws if this ConnectivityManager has no such method, and the catch then
            // leaves the mobile icon off.
            Method method = cm.getClass().getMethod("getMobileDataEnabled");
            // A null result would fail on unboxing and also fall into the catch, leaving mobile
            // off.
            if ((Boolean)method.invoke(cm)) {
                mobile = R.drawable.device_status_mobile_on;
            }
        } catch (Exception e) {
            // do nothing
        }

        // get wifi status
        int wifi = R.drawable.device_status_wifi_off;
        try {
            WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
            // Reports only whether Wi-Fi is switched on, not whether it is connected.
            if (wm.isWifiEnabled()) {
                wifi = R.drawable.device_status_wifi_on;
            }
        }  catch (Exception e) {
            // do nothing
        }

        // get GPS status
        int gps = R.drawable.device_status_gps_off;
        try {
            LocationManager lm = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so other location providers do not affect this
            // icon.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gps = R.drawable.device_status_gps_on;
            }
        } catch (Exception e) {
            // do nothing
        }

        // get Lock status
        int lock = R.drawable.device_status_lock_off;
        try {
            // a non-empty pattern or password key file means a screen lock is set
            String systemDir = Environment.getDataDirectory().getAbsolutePath() + "/system/";
            File gestureFile = new File(systemDir + "gesture.key");
            File passwordFile = new File(systemDir + "password.key");
            // File.length returns 0 for a missing file, so the icon turns on only when at least
            // one of the two files exists and is non-empty.
            if (gestureFile.length() > 0 || passwordFile.length() > 0) {
                lock = R.drawable.device_status_lock_on;
            }
        } catch (Exception e) {
            // do nothing
        }

        // set layout
        final WidgetBundleList bl = new WidgetBundleList(mContext);
        // The slot order is fixed: imageView1 is mobile, imageView2 is Wi-Fi, imageView3 is GPS
        // and imageView4 is lock.
        bl.setImage(R.id.imageView1, mobile);
        bl.setImage(R.id.imageView2, wifi);
        bl.setImage(R.id.imageView3, gps);
        bl.setImage(R.id.imageView4, lock);
        // Unlike the battery widget, only one layout is passed here.
        showLayout(R.layout.widget_device, bl.toArray());
    }

    /**
     * 現在のExtensionKeyを取得します。.
     *
     * @return extensionKey
     */
    private String getExtensionKey() {
        // Created once on first use and then reused by every scheduling call.
        if (mRegistrationInformation == null) {
            mRegistrationInformation = new WidgetRegistrationInformation(mContext);
        }
        return mRegistrationInformation.getExtensionKey();
    }
}
