package jp.bellezo.SW2idget.extension.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jp.bellezo.extension.sw2.widget.WidgetUtil;
import watchhost.WatchHost;

@RunWith(RobolectricTestRunner.class)
public class WidgetRegistrationTest {

    private final WatchHost host = new WatchHost();

    /** Simple class names of the registered widgets, in the order sent. */
    private static List<String> widgets(final List<String> out) {
        List<String> names = new ArrayList<String>();
        for (String line : out) {
            if (line.startsWith("widget ")) {
                names.add(line.split(" ")[1]);
            }
        }
        return names;
    }

    /** Job 1: the host's register request gets the extension values and the default widget list. */
    @Test
    public void registerSendsExtensionValuesAndDefaultWidgets() throws Exception {
        List<String> out = host.send("register");

        assertTrue(out.get(0), out.get(0).matches("extension: SW2idget, settings SettingsActivity, "
                + "key [0-9a-f-]{36}, icons ic_launcher icon_extension icon_extension48"));
        assertEquals("api: widget 3 (target 3), control 0, notification 0, sensor 0", out.get(1));
        assertTrue(out.contains("widget WidgetClockA \"Clock A\" 215x68 category 1 preview widget_5x2_clock_a"));
        assertTrue(out.contains("widget WidgetBattery \"Battery\" 43x34 category 0 preview widget_1x1_battery"));
        List<String> names = widgets(out);
        assertEquals("WidgetClockDigital", names.get(0));
        assertFalse(names.contains("WidgetDotClock"));
        assertFalse(names.contains("WidgetModeSwitcher1"));

        // The key is stored and sent again on the next request.
        assertEquals(out.get(0), host.send("register").get(0));
    }

    /** Each widget's CheckBox, whatever its default, decides on the next registration, also the app's own. */
    @Test
    public void checkBoxesDecideTheNextRegistration() throws Exception {
        host.send("pref widget_battery_key false");
        host.send("pref widget_dot_clock_key true");
        final Context context = RuntimeEnvironment.getApplication();

        List<String> names = widgets(host.observe(new Runnable() {
            @Override
            public void run() {
                WidgetUtil.registerWidgetList(context);
            }
        }));

        assertFalse(names.contains("WidgetBattery"));
        assertTrue(names.contains("WidgetDotClock"));
        assertTrue(names.contains("WidgetClockA"));
        assertTrue(names.contains("WidgetDevice"));
    }

    /** Only the 220x176 display, in that orientation, gets a registration. */
    @Test
    public void registersOnlyForTheSupportedDisplaySize() throws Exception {
        assertTrue(host.send("register 220 176").get(0).startsWith("extension: SW2idget"));
        assertEquals(0, host.send("register 128 128").size());
        assertEquals(0, host.send("register 176 220").size());
        assertEquals(0, host.send("register 220 175").size());
    }
}
