/*
 * Drives the battery widget through a WatchHost by sending text commands and comparing the list of
 * output lines each command returns. Each test registers, sets a reading with "battery level scale
 * plugged" and only then starts the widget, so the first render already uses that reading. Later
 * "alarm" commands act as the scheduled refresh, and each one redraws from the newest reading.
 */
package jp.bellezo.SW2idget.extension.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import watchhost.WatchHost;

@RunWith(RobolectricTestRunner.class)
public class WidgetBatteryTest {

    /**
     * Shared prefix of every expected render line: the widget name, "shows", then the layout
     * names, before the view assignments.
     */
    private static final String SHOWS = "WidgetBattery shows widget_battery widget_battery widget_battery_offline ";

    private final WatchHost host = new WatchHost();

    /** Job 3: percent and step icon at start, a 10-minute refresh that redraws, stopped on its own. */
    @Test
    public void showsBatteryAndRefreshesUntilStopped() throws Exception {
        host.send("register");
        // The third figure is the plugged state: 0 keeps the step icon, while the later reading of
        // 2 shows the plugged icon even at 30%.
        host.send("battery 45 100 0");
        assertEquals(Arrays.asList(SHOWS + "textView1=\"45\" imageView1=battery_status_50",
                "alarm set: WidgetBattery every 600000 ms"), host.send("start WidgetBattery"));

        host.send("battery 30 100 2");
        assertEquals(Collections.singletonList(SHOWS + "textView1=\"30\" imageView1=battery_status_plugged"),
                host.send("alarm WidgetBattery"));

        // A second widget is started before the stop, which checks that stopping cancels only the
        // battery alarm while WidgetDevice still answers its alarm with one line.
        host.send("start WidgetDevice");
        assertEquals(Collections.singletonList("alarm cancelled: WidgetBattery"), host.send("stop WidgetBattery"));
        assertEquals(1, host.send("alarm WidgetDevice").size());
    }

    /** per / 10 picks one of ten icons: 0-9% the first, 90-100% the full one; the scale is honoured. */
    @Test
    public void stepIconBoundaries() throws Exception {
        host.send("register");
        host.send("battery 50 100 0");
        host.send("start WidgetBattery");
        // Each case holds "level scale", the expected text and the icon. For example, 45 of scale
        // 50 shows "90" and the full icon, so the percent is level times 100 over scale.
        String[][] cases = {
            { "9 100", "9", "battery_status_10" },
            { "10 100", "10", "battery_status_20" },
            { "99 100", "99", "battery_status_full" },
            { "100 100", "100", "battery_status_full" },
            { "45 50", "90", "battery_status_full" },
        };
        for (String[] c : cases) {
            // Plugged stays 0 here so that the step icon, not the plugged icon, is what gets
            // checked.
            host.send("battery " + c[0] + " 0");
            assertEquals(c[0], Collections.singletonList(SHOWS + "textView1=\"" + c[1] + "\" imageView1=" + c[2]),
                    host.send("alarm WidgetBattery"));
        }
    }
}
