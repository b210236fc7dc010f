/*
 * Checks that the settings screen never stays open. The host's settings request must report
 * SettingsActivity as closed at once, and a SettingsActivity built directly is already finishing
 * right after create.
 */
package jp.bellezo.SW2idget.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import watchhost.WatchHost;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Job 1: the host opens the registered settings, and the signature gate closes it at once. */
    @Test
    public void settingsOpenedByHostCloseAtOnce() throws Exception {
        WatchHost host = new WatchHost();
        host.send("register");
        List<String> out = host.send("settings");
        // Using the whole reply list as the message prints every line the host sent when the
        // expected one is missing.
        assertTrue(out.toString(), out.contains("settings SettingsActivity closed at once"));
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).create().get().isFinishing());
    }
}
