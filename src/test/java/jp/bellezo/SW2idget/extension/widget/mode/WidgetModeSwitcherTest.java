/*
 * Drives the mode switcher widgets end to end through the WatchHost event interface under
 * Robolectric. Each test stores one switcher's per-function settings as preferences, enables and
 * registers it, starts it, and sends a touch. It then checks the ringer mode, Wi-Fi, Bluetooth and
 * auto-rotation against the baseline written in setUp. As the assertions show, a setting of 1
 * means on, 2 means off, and 0, a missing value or an unparseable value keeps the current state.
 */
package jp.bellezo.SW2idget.extension.widget.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import watchhost.WatchHost;

@RunWith(RobolectricTestRunner.class)
public class WidgetModeSwitcherTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    /**
     * JUnit makes a new instance for each test, so each test gets its own host and that host's
     * registered widget names do not carry over.
     */
    private final WatchHost host = new WatchHost();

    /** Ringing, Wi-Fi on, Bluetooth off, auto-rotation off. */
    @Before
    public void setUp() {
        // Every test compares the functions it does not set against these values, so changing the
        // baseline changes what "kept" means in the assertions.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        wifi.setWifiEnabled(true);
        // Bluetooth is set through the Robolectric shadow, which changes the state the adapter
        // reports.
        shadowOf(bluetooth).setEnabled(false);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /** Enables switcher n, stores its settings ("sound 2" ...), registers and starts it. */
    private void setUpSwitcher(final int n, final String... settings) throws Exception {
        for (String s : settings) {
            // kv[0] becomes part of the preference key and kv[1] is the value. For example, "sound
            // 2" for switcher 1 stores "2" under widget_mode_switcher1_settings_sound_key.
            String[] kv = s.split(" ");
            // The host stores any value other than true or false as a string, so numeric settings
            // arrive as strings such as "2".
            host.send("pref widget_mode_switcher" + n + "_settings_" + kv[0] + "_key " + kv[1]);
        }
        // Enable and register run before start, because the host's start looks the widget up in
        // the last registration and throws for a name that is not in it.
        host.send("pref widget_mode_switcher" + n + "_key true");
        host.send("register");
        // Start must answer with exactly one shown layout, mode_switcherN, before any touch is
        // sent.
        assertEquals(Collections.singletonList("WidgetModeSwitcher" + n + " shows mode_switcher" + n),
                host.send("start WidgetModeSwitcher" + n));
    }

    /**
     * setUp always writes this setting first, because getInt without a default throws
     * SettingNotFoundException when the setting is absent.
     */
    private int rotation() throws Exception {
        return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION);
    }

    /** Job 5: a touch applies the switcher's settings; sound off with vibrate on is vibrate mode. */
    @Test
    public void switcher1SetsVibrateModeAndTurnsWifiOff() throws Exception {
        setUpSwitcher(1, "sound 2", "vibrator 1", "wifi 2");
        // The touch type 0 and the point (10, 10) only go out as intent extras; the assertions
        // check the device state that follows.
        host.send("touch WidgetModeSwitcher1 0 10 10");

        // Sound 2 (off) together with vibrator 1 (on) yields vibrate rather than silent. Bluetooth
        // and rotation were not set, so they keep the baseline.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertEquals(0, rotation());
    }

    @Test
    public void switcher2TurnsBluetoothOn() throws Exception {
        setUpSwitcher(2, "bluetooth 1");
        host.send("touch WidgetModeSwitcher2 0 10 10");

        assertTrue(bluetooth.isEnabled());
        // Only bluetooth was stored, so the ringer mode and Wi-Fi must stay at the baseline.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void switcher3TurnsRotationOn() throws Exception {
        setUpSwitcher(3, "rotation 1");
        host.send("touch WidgetModeSwitcher3 0 10 10");

        assertEquals(1, rotation());
        assertFalse(bluetooth.isEnabled());
    }

    /** "0", a missing value and a non-numeric value all keep the current state. */
    @Test
    public void missingZeroOrNonNumericSettingsKeep() throws Exception {
        // The ringer starts at silent, not at the baseline, so the check can tell a kept mode from
        // one that was applied.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // "on" and "1.5" are non-numeric like "abc", and no sound key is stored for switcher 4, so
        // every function should keep its state.
        setUpSwitcher(4, "vibrator on", "wifi 0", "bluetooth abc", "rotation 1.5");
        host.send("touch WidgetModeSwitcher4 0 10 10");

        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertEquals(0, rotation());
    }
}
