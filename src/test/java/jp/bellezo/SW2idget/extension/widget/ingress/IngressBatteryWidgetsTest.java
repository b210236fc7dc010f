/*
 * Covers six Ingress-style battery widgets: agent info, device and large device, each in blue and
 * green. Each test turns on their preferences, registers, then starts or alarms them through the
 * host, and parses the render line into view-to-resource pairs. Assertions check the bar, frame
 * and level images against the battery reading, and also the percent digit images, the Wi-Fi and
 * GPS slots and the faction symbols. Battery and radio state are set before the command whose
 * output is parsed, and agent settings written with "pref" show up at the next alarm.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watchhost.WatchHost;

/** Job 7: ingress agent info, battery device and battery device large, blue and green. */
@RunWith(RobolectricTestRunner.class)
public class IngressBatteryWidgetsTest {

    /**
     * Suffixes of the preference keys that turn each widget on; registerAll builds
     * "widget_ingress_battery_<suffix>_key" from them.
     */
    private static final String[] WIDGETS = {
        "agent_info_blue", "agent_info_green", "device_blue", "device_green",
        "device_large_blue", "device_large_green" };

    private final WatchHost mHost = new WatchHost();

    private void registerAll() throws Exception {
        for (String widget : WIDGETS) {
            // All preferences are written before "register", so every widget is already on when
            // the host registers.
            mHost.send("pref widget_ingress_battery_" + widget + "_key true");
        }
        mHost.send("register");
    }

    /** The views set by the widget's shown layout, plus "layouts", from the host's output. */
    private static Map<String, String> shown(final List<String> out, final String widget) {
        for (String line : out) {
            if (line.startsWith(widget + " shows ")) {
                Map<String, String> views = new HashMap<String, String>();
                StringBuilder layouts = new StringBuilder();
                // Adding 7 skips the widget name plus " shows ", which leaves space-separated
                // tokens. A token without "=" is a layout name, and these are joined in order. Any
                // other token is a view=resource pair, and a later pair for the same view replaces
                // an earlier one.
                for (String token : line.substring(widget.length() + 7).split(" ")) {
                    int eq = token.indexOf('=');
                    if (eq < 0) {
                        layouts.append(layouts.length() == 0 ? "" : " ").append(token);
                    } else {
                        views.put(token.substring(0, eq), token.substring(eq + 1));
                    }
                }
                // The layout sequence is stored as one string so a test can compare the whole
                // order, such as color, mono, color, in one assertion.
                views.put("layouts", layouts.toString());
                return views;
            }
        }
        // fail throws an AssertionError, so a widget that printed no render line stops the test
        // here with the full output in the message.
        fail(widget + " showed nothing: " + out);
        return null;
    }

    @Test
    public void agentInfoShowsBatteryAgentLevelAndCodename() throws Exception {
        registerAll();
        // 50% gives bar09: 50 / 6.25 is 8 full steps, so the bar shows step 9.
        mHost.send("battery 50 100 0");
        for (String faction : new String[] { "Blue", "Green" }) {
            String color = faction.toLowerCase();
            String widget = "WidgetIngressBatteryAgentInfo" + faction;
            List<String> out = mHost.send("start " + widget);
            assertTrue(out.toString(), out.contains("alarm set: " + widget + " every 600000 ms"));
            Map<String, String> v = shown(out, widget);
            // The layouts come back in color, mono, color order.
            assertEquals("ingress_battery_agent_info_" + color + "_color ingress_battery_agent_info_mono ingress_battery_agent_info_"
                    + color + "_color", v.get("layouts"));
            assertEquals("ingress_battery_device_bar09_" + color, v.get("imageViewBarColor"));
            assertEquals("ingress_battery_device_bar09_mono", v.get("imageViewBarMono"));
            assertEquals("ingress_battery_device_frame_normal_color", v.get("imageViewFrameColor"));
            // No settings yet: level "0" and the default codename.
            assertEquals("ingress_battery_device_level01_color", v.get("imageViewLevelColor"));
            assertEquals("ingress_faction_symbol_a01_" + color + "_color", v.get("imageViewFactionColor"));
            assertEquals("\"Agent\"", v.get("textViewCodename"));
        }
        // A stored level of 15 is shown as level16 and symbol a16, so the image index is the
        // stored level plus one, just as the unset "0" gave 01.
        mHost.send("pref widget_ingress_settings_agent_info_select_level_key 15");
        mHost.send("pref widget_ingress_settings_agent_info_edit_codename_key Ada");
        // One alarm is enough here: its render already reflects the new level and codename.
        Map<String, String> v = shown(mHost.send("alarm WidgetIngressBatteryAgentInfoGreen"),
                "WidgetIngressBatteryAgentInfoGreen");
        assertEquals("ingress_battery_device_level16_color", v.get("imageViewLevelColor"));
        assertEquals("ingress_faction_symbol_a16_green_color", v.get("imageViewFactionColor"));
        assertEquals("ingress_faction_symbol_a16_green_mono", v.get("imageViewFactionMono"));
        assertEquals("\"Ada\"", v.get("textViewCodename"));
    }

    @Test
    public void batteryDevicesShowBatteryPercentRadiosAndSymbol() throws Exception {
        registerAll();
        // 57 of 100 with plugged 2 gives bar10 (57 / 6.25 = 9.12, so nine full steps and step 10),
        // the charge frame, and the digits blank hundred, 5 and 7.
        mHost.send("battery 57 100 2");
        for (String size : new String[] { "", "Large" }) {
            for (String faction : new String[] { "Blue", "Green" }) {
                String color = faction.toLowerCase();
                String widget = "WidgetIngressBatteryDevice" + size + faction;
                List<String> out = mHost.send("start " + widget);
                assertTrue(out.toString(), out.contains("alarm set: " + widget + " every 600000 ms"));
                Map<String, String> v = shown(out, widget);
                // Small widgets use the ingress_battery_device layouts and large ones
                // ingress_battery_device2; both use the same view ids, so the same assertions
                // apply.
                String layout = size.isEmpty() ? "ingress_battery_device" : "ingress_battery_device2";
                assertEquals(layout + "_color " + layout + "_mono " + layout + "_color", v.get("layouts"));
                assertEquals("ingress_battery_device_bar10_" + color, v.get("imageViewBarColor"));
                assertEquals("ingress_battery_device_bar10_mono", v.get("imageViewBarMono"));
                assertEquals("ingress_battery_device_frame_charge_color", v.get("imageViewFrameColor"));
                assertEquals("ingress_battery_device_level10_color", v.get("imageViewLevelColor"));
                assertEquals("ingress_battery_device_hundred_none", v.get("imageViewPercentColor3"));
                assertEquals("ingress_battery_device_number5_" + color, v.get("imageViewPercentColor2"));
                assertEquals("ingress_battery_device_number7_" + color, v.get("imageViewPercentColor1"));
                assertEquals("ingress_battery_device_number7_mono", v.get("imageViewPercentMono1"));
                assertEquals("ingress_battery_device_percent_" + color, v.get("imageViewPercentColor0"));
                // Wi-Fi in slot 1 and GPS in slot 2 is the both-enabled layout checked in
                // wifiAndGpsSlots, so this test relies on both radios reading as on in the default
                // environment.
                assertEquals("ingress_battery_device_device_wifi_" + color, v.get("imageViewDeviceColor1"));
                assertEquals("ingress_battery_device_device_gps_" + color, v.get("imageViewDeviceColor2"));
                assertEquals("ingress_battery_device_device_wifi_mono", v.get("imageViewDeviceMono1"));
                assertEquals("ingress_battery_device_device_gps_mono", v.get("imageViewDeviceMono2"));
                if (!size.isEmpty()) {
                    // The large widget's symbol follows the battery step, not the agent level.
                    assertEquals("ingress_faction_symbol_a10_" + color + "_color", v.get("imageViewFactionColor"));
                    assertEquals("ingress_faction_symbol_a10_" + color + "_mono", v.get("imageViewFactionMono"));
                }
            }
        }
    }

    /** 16 steps of 6.25%, 100% sharing the top step; any power source gives the charge frame. */
    @Test
    public void barStepsAndFrameFollowTheBattery() throws Exception {
        registerAll();
        mHost.send("battery 6 100 0");
        // One widget of each kind, all blue. The agent info widget is left out of the level check
        // below because its level image follows the agent setting.
        String[] names = { "AgentInfoBlue", "DeviceBlue", "DeviceLargeBlue" };
        for (String name : names) {
            mHost.send("start WidgetIngressBattery" + name);
        }
        // Each case holds "level scale plugged", the expected two-digit step and the frame.
        // Plugged 1, 2 and 4 all give the charge frame, and 0 gives normal. 94% is 15.04 steps, so
        // step 16; 100% would be 17 but shares 16; and 199 of 200 is 99.5%, still 16.
        String[][] cases = {
            { "6 100 0", "01", "normal" }, { "7 100 1", "02", "charge" }, { "93 100 0", "15", "normal" },
            { "94 100 4", "16", "charge" }, { "100 100 2", "16", "charge" }, { "199 200 0", "16", "normal" } };
        for (String[] c : cases) {
            // Each alarm redraws from the newest reading, so starting each widget once is enough.
            mHost.send("battery " + c[0]);
            for (String name : names) {
                String widget = "WidgetIngressBattery" + name;
                Map<String, String> v = shown(mHost.send("alarm " + widget), widget);
                String at = widget + " at " + c[0];
                assertEquals(at, "ingress_battery_device_bar" + c[1] + "_blue", v.get("imageViewBarColor"));
                assertEquals(at, "ingress_battery_device_bar" + c[1] + "_mono", v.get("imageViewBarMono"));
                assertEquals(at, "ingress_battery_device_frame_" + c[2] + "_color", v.get("imageViewFrameColor"));
                if (!name.startsWith("AgentInfo")) {
                    assertEquals(at, "ingress_battery_device_level" + c[1] + "_color", v.get("imageViewLevelColor"));
                }
            }
        }
    }

    /** Percent digits: tens blank below 10, a hundred digit only at 100. */
    @Test
    public void percentDigitsBlankTheTensBelowTenAndShowTheHundred() throws Exception {
        registerAll();
        mHost.send("battery 9 100 0");
        mHost.send("start WidgetIngressBatteryDeviceGreen");
        mHost.send("start WidgetIngressBatteryDeviceLargeGreen");
        // The columns are the reading, then the hundreds, tens and units images. Below 10 the tens
        // shows number_none, and only 100 shows hundred_green, with tens and units both 0.
        String[][] cases = {
            { "9", "hundred_none", "number_none", "number9_green" },
            { "10", "hundred_none", "number1_green", "number0_green" },
            { "99", "hundred_none", "number9_green", "number9_green" },
            { "100", "hundred_green", "number0_green", "number0_green" } };
        for (String[] c : cases) {
            mHost.send("battery " + c[0] + " 100 0");
            for (String widget : new String[] { "WidgetIngressBatteryDeviceGreen", "WidgetIngressBatteryDeviceLargeGreen" }) {
                Map<String, String> v = shown(mHost.send("alarm " + widget), widget);
                String at = widget + " at " + c[0];
                assertEquals(at, "ingress_battery_device_" + c[1], v.get("imageViewPercentColor3"));
                assertEquals(at, "ingress_battery_device_" + c[2], v.get("imageViewPercentColor2"));
                assertEquals(at, "ingress_battery_device_" + c[3], v.get("imageViewPercentColor1"));
                // The mono tens image mirrors the color one, including number_none, which has no
                // "green" to replace.
                assertEquals(at, "ingress_battery_device_" + c[2].replace("green", "mono"), v.get("imageViewPercentMono2"));
            }
        }
    }

    /** Both radios: Wi-Fi then GPS; one: blank slot 1, the icon in slot 2; none: both blank. */
    @Test
    public void wifiAndGpsSlots() throws Exception {
        // The application's Wi-Fi and location services are switched directly, and each alarm
        // below then renders the new state.
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        registerAll();
        mHost.send("battery 50 100 0");
        mHost.send("start WidgetIngressBatteryDeviceBlue");
        mHost.send("start WidgetIngressBatteryDeviceLargeBlue");
        // The columns are Wi-Fi on, GPS on, and the expected slot 1 and slot 2 suffixes. A single
        // enabled radio is shown in slot 2 with slot 1 blank, so slot 2 is filled first.
        Object[][] cases = {
            { true, true, "wifi_blue", "gps_blue" }, { true, false, "none", "wifi_blue" },
            { false, true, "none", "gps_blue" }, { false, false, "none", "none" } };
        for (Object[] c : cases) {
            wifi.setWifiEnabled((Boolean) c[0]);
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, (Boolean) c[1]);
            for (String widget : new String[] { "WidgetIngressBatteryDeviceBlue", "WidgetIngressBatteryDeviceLargeBlue" }) {
                Map<String, String> v = shown(mHost.send("alarm " + widget), widget);
                String at = widget + " wifi " + c[0] + " gps " + c[1];
                assertEquals(at, "ingress_battery_device_device_" + c[2], v.get("imageViewDeviceColor1"));
                assertEquals(at, "ingress_battery_device_device_" + c[3], v.get("imageViewDeviceColor2"));
                // "none" contains no "blue", so it passes through unchanged and the mono slot 2 is
                // also expected blank.
                assertEquals(at, "ingress_battery_device_device_" + ((String) c[3]).replace("blue", "mono"),
                        v.get("imageViewDeviceMono2"));
            }
        }
    }
}
