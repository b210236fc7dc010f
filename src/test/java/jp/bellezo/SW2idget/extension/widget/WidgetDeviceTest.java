/*
 * Checks the device-state widget, whose four icons stand for mobile, Wi-Fi, GPS and lock. The test
 * switches Wi-Fi through the Robolectric WifiManager and GPS through the LocationManager shadow,
 * then compares the host's render lines. Only the Wi-Fi and GPS icons change between cases, and
 * mobile and lock stay "off" in every expected line.
 */
package jp.bellezo.SW2idget.extension.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import watchhost.WatchHost;

@RunWith(RobolectricTestRunner.class)
public class WidgetDeviceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Must run before the host command whose render is checked, because the widget reads these
     * states when it draws.
     */
    private void setDevice(final boolean wifi, final boolean gps) {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    private static String shows(final String wifi, final String gps) {
        // Builds the whole expected render line, where wifi and gps are the "on" or "off" suffixes
        // of their icon names.
        return "WidgetDevice shows widget_device imageView1=device_status_mobile_off imageView2=device_status_wifi_"
                + wifi + " imageView3=device_status_gps_" + gps + " imageView4=device_status_lock_off";
    }

    /** Job 4: the four icons follow the device state, at start and on each scheduled refresh. */
    @Test
    public void showsDeviceStateAndRefreshes() throws Exception {
        WatchHost host = new WatchHost();
        host.send("register");
        setDevice(true, false);
        assertEquals(Arrays.asList(shows("on", "off"), "alarm set: WidgetDevice every 600000 ms"),
                host.send("start WidgetDevice"));

        // Both radios are flipped so the alarm render must show the current state, not the state
        // seen at start.
        setDevice(false, true);
        assertEquals(Collections.singletonList(shows("off", "on")), host.send("alarm WidgetDevice"));
    }
}
