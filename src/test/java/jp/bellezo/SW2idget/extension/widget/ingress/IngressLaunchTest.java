/*
 * Checks which touches and clicks on the Ingress widgets start an activity. Events are sent to the
 * host, and only the output lines beginning "activity started:" are kept. setUp turns on and
 * starts each widget, writes the two launch switches and can also set the package and class of the
 * faction and date-week apps. The tests expect exactly one MAIN/LAUNCHER start per launching
 * event, and none when launching is off, the app is incomplete or another view is hit.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import watchhost.WatchHost;

/** Job 9: faction symbols, date-week widgets and the faction views launch the chosen app. */
@RunWith(RobolectricTestRunner.class)
public class IngressLaunchTest {

    /**
     * The component part of the started intent's text: package com.example.scanner with class
     * com.example.scanner.Main is written in short form as "/.Main".
     */
    private static final String FACTION_APP = "cmp=com.example.scanner/.Main";

    private static final String DATE_APP = "cmp=com.example.calendar/.Main";

    /** Each event that should launch, with the app it should launch. */
    private static final String[][] LAUNCHERS = {
        { "touch WidgetIngressFactionSymbolBlue 0 10 10", FACTION_APP },
        { "touch WidgetIngressFactionSymbolGreen 1 10 10", FACTION_APP },
        { "click WidgetIngressBatteryAgentInfoBlue imageViewFactionColor", FACTION_APP },
        { "click WidgetIngressBatteryAgentInfoGreen imageViewFactionMono", FACTION_APP },
        { "click WidgetIngressBatteryDeviceLargeBlue imageViewFactionMono", FACTION_APP },
        { "click WidgetIngressBatteryDeviceLargeGreen imageViewFactionColor", FACTION_APP },
        { "click WidgetIngressDateWeekIso imageView1", DATE_APP },
        { "click WidgetIngressDateWeekJa imageView1", DATE_APP } };

    private final WatchHost mHost = new WatchHost();

    /** Registers and starts the widgets; choose which launch settings are on and which apps set. */
    private void setUp(final boolean launchOn, final boolean appsChosen) throws Exception {
        // Turns on the faction symbol widgets, both agent info widgets, both large battery device
        // widgets and both date-week widgets, matching the widgets named in LAUNCHERS.
        for (String key : new String[] { "faction_symbol_blue", "faction_symbol_green",
                "battery_agent_info_blue", "battery_agent_info_green", "battery_device_large_blue",
                "battery_device_large_green", "date_week_iso", "date_week_ja" }) {
            mHost.send("pref widget_ingress_" + key + "_key true");
        }
        mHost.send("register");
        mHost.send("battery 50 100 0");
        for (String[] launcher : LAUNCHERS) {
            // Each widget is started from the second word of its event, so the started set follows
            // LAUNCHERS.
            mHost.send("start " + launcher[0].split(" ")[1]);
        }
        // The launch switches and app names are written after the widgets start, so a passing test
        // shows they are read when the event arrives.
        mHost.send("pref widget_ingress_settings_faction_symbol_launch_app_key " + launchOn);
        mHost.send("pref widget_ingress_settings_date_week_launch_app_key " + launchOn);
        if (appsChosen) {
            mHost.send("pref widget_ingress_settings_faction_symbol_select_app_package_name com.example.scanner");
            mHost.send("pref widget_ingress_settings_faction_symbol_select_app_class_name com.example.scanner.Main");
            mHost.send("pref widget_ingress_settings_date_week_select_app_package_name com.example.calendar");
            mHost.send("pref widget_ingress_settings_date_week_select_app_class_name com.example.calendar.Main");
        }
    }

    /**
     * Keeps only activity starts, so render lines printed for a touch or click do not count.
     */
    private List<String> started(final String event) throws Exception {
        List<String> started = new ArrayList<String>();
        for (String line : mHost.send(event)) {
            if (line.startsWith("activity started:")) {
                started.add(line);
            }
        }
        return started;
    }

    @Test
    public void chosenAppIsLaunchedFromEachWidget() throws Exception {
        setUp(true, true);
        for (String[] launcher : LAUNCHERS) {
            List<String> started = started(launcher[0]);
            // Exactly one start is required, so an event that launched twice would also fail.
            assertEquals(launcher[0] + ": " + started, 1, started.size());
            String intent = started.get(0);
            // The intent must be a MAIN/LAUNCHER start with FLAG_ACTIVITY_NEW_TASK (0x10000000)
            // aimed at the app chosen for that widget family.
            assertTrue(launcher[0] + ": " + intent, intent.contains("act=android.intent.action.MAIN")
                    && intent.contains("cat=[android.intent.category.LAUNCHER]")
                    && intent.contains("flg=0x10000000") && intent.contains(launcher[1]));
        }
    }

    @Test
    public void nothingIsLaunchedWhenLaunchingIsOff() throws Exception {
        setUp(false, true);
        for (String[] launcher : LAUNCHERS) {
            assertEquals(launcher[0], 0, started(launcher[0]).size());
        }
    }

    @Test
    public void nothingIsLaunchedWhenNoAppIsChosen() throws Exception {
        setUp(true, false);
        for (String[] launcher : LAUNCHERS) {
            assertEquals(launcher[0], 0, started(launcher[0]).size());
        }
        // Package alone is not enough either.
        mHost.send("pref widget_ingress_settings_faction_symbol_select_app_package_name com.example.scanner");
        mHost.send("pref widget_ingress_settings_date_week_select_app_package_name com.example.calendar");
        // A class name is still missing, so the results must stay the same as with no app at all.
        for (String[] launcher : LAUNCHERS) {
            assertEquals(launcher[0], 0, started(launcher[0]).size());
        }
    }

    @Test
    public void clicksOnOtherViewsLaunchNothing() throws Exception {
        setUp(true, true);
        // These are clicks on views other than the faction or date views, plus a touch on the Ja
        // date-week widget, which launches only when imageView1 is clicked.
        for (String event : new String[] {
                "click WidgetIngressBatteryAgentInfoBlue imageViewBarColor",
                "click WidgetIngressBatteryAgentInfoGreen textViewCodename",
                "click WidgetIngressBatteryDeviceLargeBlue imageViewBarColor",
                "click WidgetIngressBatteryDeviceLargeGreen imageViewLevelMono",
                "click WidgetIngressDateWeekIso imageView2",
                "touch WidgetIngressDateWeekJa 0 10 10" }) {
            assertEquals(event, 0, started(event).size());
        }
    }
}
