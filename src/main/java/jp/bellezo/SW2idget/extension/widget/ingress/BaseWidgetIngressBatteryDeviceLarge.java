/*
 * Renders a large battery and device-status widget. Each refresh reads the battery's sticky status
 * broadcast and the Wi-Fi and GPS switches, turns them into drawable choices, and shows them in a
 * color or a mono layout. onStartRefresh draws at once and schedules a repeating refresh every ten
 * minutes, onScheduledRefresh redraws, and onStopRefresh or onDestroy cancels that schedule under
 * the extension key. updateLayout gathers images into one WidgetBundleList through setBatteryInfo
 * and setDeviceInfo, filling a color and a mono copy of every view. The faction given to
 * setFaction picks the row of every color table, so it has to be set before the first refresh.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.extension.registration.WidgetRegistrationInformation;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;
import jp.bellezo.extension.sw2.widget.WidgetBundleList;

/**
 * Base class for ingress battery、device widget.
 */
public abstract class BaseWidgetIngressBatteryDeviceLarge extends SimpleBaseWidget {

    /**
     * Faction indices select the first dimension of the image tables; subclasses pass FACTION_BLUE
     * or FACTION_GREEN to setFaction.
     */
    protected static final int FACTION_BLUE = 0;
    protected static final int FACTION_GREEN = 1;
    /**
     * Private row used only for the mono copies of each view. IMAGE_FACTION_SYMBOL has no row at
     * this index, so it is not a valid value for mFaction.
     */
    private static final int FACTION_MONO = 2;

    /**
     * Second index of IMAGE_FACTION_SYMBOL, choosing the color or the mono symbol art for the
     * current faction.
     */
    private static final int FACTION_SYMBOL_COLOR = 0;
    private static final int FACTION_SYMBOL_MONO = 1;

    /**
     * Bar images indexed as [faction][barLevel]. Each row has 16 entries, matching the 0..15 range
     * that setBatteryInfo clamps barLevel to.
     */
    private static final int[][] IMAGE_BARS = {
            {
                    R.drawable.ingress_battery_device_bar01_blue,
                    R.drawable.ingress_battery_device_bar02_blue,
                    R.drawable.ingress_battery_device_bar03_blue,
                    R.drawable.ingress_battery_device_bar04_blue,
                    R.drawable.ingress_battery_device_bar05_blue,
                    R.drawable.ingress_battery_device_bar06_blue,
                    R.drawable.ingress_battery_device_bar07_blue,
                    R.drawable.ingress_battery_device_bar08_blue,
                    R.drawable.ingress_battery_device_bar09_blue,
                    R.drawable.ingress_battery_device_bar10_blue,
                    R.drawable.ingress_battery_device_bar11_blue,
                    R.drawable.ingress_battery_device_bar12_blue,
                    R.drawable.ingress_battery_device_bar13_blue,
                    R.drawable.ingress_battery_device_bar14_blue,
                    R.drawable.ingress_battery_device_bar15_blue,
                    R.drawable.ingress_battery_device_bar16_blue
            },
            {
                    R.drawable.ingress_battery_device_bar01_green,
                    R.drawable.ingress_battery_device_bar02_green,
                    R.drawable.ingress_battery_device_bar03_green,
                    R.drawable.ingress_battery_device_bar04_green,
                    R.drawable.ingress_battery_device_bar05_green,
                    R.drawable.ingress_battery_device_bar06_green,
                    R.drawable.ingress_battery_device_bar07_green,
                    R.drawable.ingress_battery_device_bar08_green,
                    R.drawable.ingress_battery_device_bar09_green,
                    R.drawable.ingress_battery_device_bar10_green,
                    R.drawable.ingress_battery_device_bar11_green,
                    R.drawable.ingress_battery_device_bar12_green,
                    R.drawable.ingress_battery_device_bar13_green,
                    R.drawable.ingress_battery_device_bar14_green,
                    R.drawable.ingress_battery_device_bar15_green,
                    R.drawable.ingress_battery_device_bar16_green
            },
            {
                    R.drawable.ingress_battery_device_bar01_mono,
                    R.drawable.ingress_battery_device_bar02_mono,
                    R.drawable.ingress_battery_device_bar03_mono,
                    R.drawable.ingress_battery_device_bar04_mono,
                    R.drawable.ingress_battery_device_bar05_mono,
                    R.drawable.ingress_battery_device_bar06_mono,
                    R.drawable.ingress_battery_device_bar07_mono,
                    R.drawable.ingress_battery_device_bar08_mono,
                    R.drawable.ingress_battery_device_bar09_mono,
                    R.drawable.ingress_battery_device_bar10_mono,
                    R.drawable.ingress_battery_device_bar11_mono,
                    R.drawable.ingress_battery_device_bar12_mono,
                    R.drawable.ingress_battery_device_bar13_mono,
                    R.drawable.ingress_battery_device_bar14_mono,
                    R.drawable.ingress_battery_device_bar15_mono,
                    R.drawable.ingress_battery_device_bar16_mono
            }
        };

    /**
     * Level images for the color layout, indexed by barLevel alone, so they do not vary by
     * faction.
     */
    private static final int[] IMAGE_LEVEL_COLOR = {
        R.drawable.ingress_battery_device_level01_color,
        R.drawable.ingress_battery_device_level02_color,
        R.drawable.ingress_battery_device_level03_color,
        R.drawable.ingress_battery_device_level04_color,
        R.drawable.ingress_battery_device_level05_color,
        R.drawable.ingress_battery_device_level06_color,
        R.drawable.ingress_battery_device_level07_color,
        R.drawable.ingress_battery_device_level08_color,
        R.drawable.ingress_battery_device_level09_color,
        R.drawable.ingress_battery_device_level10_color,
        R.drawable.ingress_battery_device_level11_color,
        R.drawable.ingress_battery_device_level12_color,
        R.drawable.ingress_battery_device_level13_color,
        R.drawable.ingress_battery_device_level14_color,
        R.drawable.ingress_battery_device_level15_color,
        R.drawable.ingress_battery_device_level16_color
    };

    /**
     * Mono counterpart of IMAGE_LEVEL_COLOR, also indexed by barLevel 0..15.
     */
    private static final int[] IMAGE_LEVEL_MONO = {
        R.drawable.ingress_battery_device_level01_mono,
        R.drawable.ingress_battery_device_level02_mono,
        R.drawable.ingress_battery_device_level03_mono,
        R.drawable.ingress_battery_device_level04_mono,
        R.drawable.ingress_battery_device_level05_mono,
        R.drawable.ingress_battery_device_level06_mono,
        R.drawable.ingress_battery_device_level07_mono,
        R.drawable.ingress_battery_device_level08_mono,
        R.drawable.ingress_battery_device_level09_mono,
        R.drawable.ingress_battery_device_level10_mono,
        R.drawable.ingress_battery_device_level11_mono,
        R.drawable.ingress_battery_device_level12_mono,
        R.drawable.ingress_battery_device_level13_mono,
        R.drawable.ingress_battery_device_level14_mono,
        R.drawable.ingress_battery_device_level15_mono,
        R.drawable.ingress_battery_device_level16_mono
    };

    /**
     * Hundreds-digit images per faction. Index 0 is the blank image and index 1 shows the leading
     * 1 of 100, so only a hundreds digit of 0 or 1 has an entry.
     */
    private static final int[][] IMAGE_PERCENT1 = {
            {
                R.drawable.ingress_battery_device_hundred_none,
                R.drawable.ingress_battery_device_hundred_blue,
                },
            {
                R.drawable.ingress_battery_device_hundred_none,
                R.drawable.ingress_battery_device_hundred_green,
                },
            {
                R.drawable.ingress_battery_device_hundred_none,
                R.drawable.ingress_battery_device_hundred_mono,
            }
    };

    /**
     * Digit images 0..9 per faction, used for both the tens and the ones digit of the percentage.
     */
    private static final int[][] IMAGE_PERCENT2 = {
            {
                R.drawable.ingress_battery_device_number0_blue,
                R.drawable.ingress_battery_device_number1_blue,
                R.drawable.ingress_battery_device_number2_blue,
                R.drawable.ingress_battery_device_number3_blue,
                R.drawable.ingress_battery_device_number4_blue,
                R.drawable.ingress_battery_device_number5_blue,
                R.drawable.ingress_battery_device_number6_blue,
                R.drawable.ingress_battery_device_number7_blue,
                R.drawable.ingress_battery_device_number8_blue,
                R.drawable.ingress_battery_device_number9_blue
            },
            {
                R.drawable.ingress_battery_device_number0_green,
                R.drawable.ingress_battery_device_number1_green,
                R.drawable.ingress_battery_device_number2_green,
                R.drawable.ingress_battery_device_number3_green,
                R.drawable.ingress_battery_device_number4_green,
                R.drawable.ingress_battery_device_number5_green,
                R.drawable.ingress_battery_device_number6_green,
                R.drawable.ingress_battery_device_number7_green,
                R.drawable.ingress_battery_device_number8_green,
                R.drawable.ingress_battery_device_number9_green
            },
            {
                R.drawable.ingress_battery_device_number0_mono,
                R.drawable.ingress_battery_device_number1_mono,
                R.drawable.ingress_battery_device_number2_mono,
                R.drawable.ingress_battery_device_number3_mono,
                R.drawable.ingress_battery_device_number4_mono,
                R.drawable.ingress_battery_device_number5_mono,
                R.drawable.ingress_battery_device_number6_mono,
                R.drawable.ingress_battery_device_number7_mono,
                R.drawable.ingress_battery_device_number8_mono,
                R.drawable.ingress_battery_device_number9_mono
            }
    };

    /**
     * Percent-sign image per faction, indexed by faction only.
     */
    private static final int[] IMAGE_PERCENT3 = {
            R.drawable.ingress_battery_device_percent_blue,
            R.drawable.ingress_battery_device_percent_green,
            R.drawable.ingress_battery_device_percent_mono
    };

    /**
     * Wi-Fi icon per faction, including the mono row at FACTION_MONO.
     */
    private static final int[] IMAGE_WIFI = {
        R.drawable.ingress_battery_device_device_wifi_blue,
        R.drawable.ingress_battery_device_device_wifi_green,
        R.drawable.ingress_battery_device_device_wifi_mono,
    };

    /**
     * GPS icon per faction, including the mono row at FACTION_MONO.
     */
    private static final int[] IMAGE_GPS = {
        R.drawable.ingress_battery_device_device_gps_blue,
        R.drawable.ingress_battery_device_device_gps_green,
        R.drawable.ingress_battery_device_device_gps_mono,
    };

    /**
     * Symbol art indexed as [faction][FACTION_SYMBOL_COLOR or FACTION_SYMBOL_MONO][barLevel].
     * There are two faction rows here, unlike the three in the other tables, so the symbol changes
     * through 16 frames as the battery level changes.
     */
    private static final int[][][] IMAGE_FACTION_SYMBOL = {
            {
                {
                        R.drawable.ingress_faction_symbol_a01_blue_color,
                        R.drawable.ingress_faction_symbol_a02_blue_color,
                        R.drawable.ingress_faction_symbol_a03_blue_color,
                        R.drawable.ingress_faction_symbol_a04_blue_color,
                        R.drawable.ingress_faction_symbol_a05_blue_color,
                        R.drawable.ingress_faction_symbol_a06_blue_color,
                        R.drawable.ingress_faction_symbol_a07_blue_color,
                        R.drawable.ingress_faction_symbol_a08_blue_color,
                        R.drawable.ingress_faction_symbol_a09_blue_color,
                        R.drawable.ingress_faction_symbol_a10_blue_color,
                        R.drawable.ingress_faction_symbol_a11_blue_color,
                        R.drawable.ingress_faction_symbol_a12_blue_color,
                        R.drawable.ingress_faction_symbol_a13_blue_color,
                        R.drawable.ingress_faction_symbol_a14_blue_color,
                        R.drawable.ingress_faction_symbol_a15_blue_color,
                        R.drawable.ingress_faction_symbol_a16_blue_color
                },
                {
                        R.drawable.ingress_faction_symbol_a01_blue_mono,
                        R.drawable.ingress_faction_symbol_a02_blue_mono,
                        R.drawable.ingress_faction_symbol_a03_blue_mono,
                        R.drawable.ingress_faction_symbol_a04_blue_mono,
                        R.drawable.ingress_faction_symbol_a05_blue_mono,
                        R.drawable.ingress_faction_symbol_a06_blue_mono,
                        R.drawable.ingress_faction_symbol_a07_blue_mono,
                        R.drawable.ingress_faction_symbol_a08_blue_mono,
                        R.drawable.ingress_faction_symbol_a09_blue_mono,
                        R.drawable.ingress_faction_symbol_a10_blue_mono,
                        R.drawable.ingress_faction_symbol_a11_blue_mono,
                        R.drawable.ingress_faction_symbol_a12_blue_mono,
                        R.drawable.ingress_faction_symbol_a13_blue_mono,
                        R.drawable.ingress_faction_symbol_a14_blue_mono,
                        R.drawable.ingress_faction_symbol_a15_blue_mono,
                        R.drawable.ingress_faction_symbol_a16_blue_mono
                },
            },
            {
                {
                        R.drawable.ingress_faction_symbol_a01_green_color,
                        R.drawable.ingress_faction_symbol_a02_green_color,
                        R.drawable.ingress_faction_symbol_a03_green_color,
                        R.drawable.ingress_faction_symbol_a04_green_color,
                        R.drawable.ingress_faction_symbol_a05_green_color,
                        R.drawable.ingress_faction_symbol_a06_green_color,
                        R.drawable.ingress_faction_symbol_a07_green_color,
                        R.drawable.ingress_faction_symbol_a08_green_color,
                        R.drawable.ingress_faction_symbol_a09_green_color,
                        R.drawable.ingress_faction_symbol_a10_green_color,
                        R.drawable.ingress_faction_symbol_a11_green_color,
                        R.drawable.ingress_faction_symbol_a12_green_color,
                        R.drawable.ingress_faction_symbol_a13_green_color,
                        R.drawable.ingress_faction_symbol_a14_green_color,
                        R.drawable.ingress_faction_symbol_a15_green_color,
                        R.drawable.ingress_faction_symbol_a16_green_color
                },
                {
                        R.drawable.ingress_faction_symbol_a01_green_mono,
                        R.drawable.ingress_faction_symbol_a02_green_mono,
                        R.drawable.ingress_faction_symbol_a03_green_mono,
                        R.drawable.ingress_faction_symbol_a04_green_mono,
                        R.drawable.ingress_faction_symbol_a05_green_mono,
                        R.drawable.ingress_faction_symbol_a06_green_mono,
                        R.drawable.ingress_faction_symbol_a07_green_mono,
                        R.drawable.ingress_faction_symbol_a08_green_mono,
                        R.drawable.ingress_faction_symbol_a09_green_mono,
                        R.drawable.ingress_faction_symbol_a10_green_mono,
                        R.drawable.ingress_faction_symbol_a11_green_mono,
                        R.drawable.ingress_faction_symbol_a12_green_mono,
                        R.drawable.ingress_faction_symbol_a13_green_mono,
                        R.drawable.ingress_faction_symbol_a14_green_mono,
                        R.drawable.ingress_faction_symbol_a15_green_mono,
                        R.drawable.ingress_faction_symbol_a16_green_mono
                },
            }
    };

    /**
     * Starts at -1 and is used directly as an array index in every color lookup, so a subclass
     * must call setFaction before any refresh runs.
     */
    private int mFaction = -1;

    /**
     * Built lazily by getExtensionKey and reused for every schedule and cancel call.
     */
    private RegistrationInformation mRegistrationInformation = null;

    public BaseWidgetIngressBatteryDeviceLarge(BaseWidget.WidgetBundle bundle) {
        super(bundle);
    }

    @Override
    public void onStartRefresh() {
        // Draws immediately, so the widget does not wait for the first scheduled tick.
        updateLayout();

        // Cancels any earlier schedule under the same key before adding a new one, so a restart
        // begins from a clean schedule. The new schedule starts now and repeats every 10 minutes.
        cancelScheduledRefresh(getExtensionKey());
        scheduleRepeatingRefresh(System.currentTimeMillis(),
                10 * DateUtils.MINUTE_IN_MILLIS, getExtensionKey());
    }

    @Override
    public void onStopRefresh() {
        // Uses the same extension key as onStartRefresh, which is required for the cancel to match
        // the schedule.
        cancelScheduledRefresh(getExtensionKey());
    }

    @Override
    public void onScheduledRefresh() {
        updateLayout();
    }

    @Override
    public void onDestroy() {
        // Routes destruction through onStopRefresh, so the repeating refresh ends with the widget.
        onStopRefresh();
    }

    @Override
    public void onObjectClick(int type, int layoutReference) {
        switch (layoutReference) {
            // Either copy of the faction symbol, color or mono, counts as the tap target. Taps on
            // any other view are ignored.
            case R.id.imageViewFactionColor:
            case R.id.imageViewFactionMono:
                launchApp();
                break;
        }
    }

    private void updateLayout() {
        // A fresh list is built on every refresh. Both setters add color and mono images for the
        // same views, so whichever layout is shown is fully populated.
        WidgetBundleList list = new WidgetBundleList(mContext);

        setBatteryInfo(list);
        setDeviceInfo(list);

        showColorLayout(R.layout.ingress_battery_device2_color,
                R.layout.ingress_battery_device2_mono, list.toArray());
    }

    private void setBatteryInfo(WidgetBundleList list) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // broadcast without keeping a receiver registered.
        Intent intent = mContext.getApplicationContext().registerReceiver(null, intentFilter);

        // Falls back to a scale of 100 and a level of 0 when an extra is missing. A missing level
        // therefore reads as 0%.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        // Converts to a whole percentage. For example, level 57 on scale 100 gives percent 57, and
        // barLevel is then 5700 / 625 = 9.
        int percent = level * 100 / scale;

        // 16 steps of 6.25% each
        int barLevel = percent * 100 / 625;
        // At 100%, barLevel works out to 10000 / 625 = 16, which is past the last table entry, so
        // it is clamped to 15. Values 94..99 give 15 as well.
        if (barLevel >= 16) {
            barLevel = 15;
        }

        // Splits the percentage into decimal digits. For 57: percent1 = 7 (ones), percent2 = 5
        // (tens), percent3 = 0 (hundreds). For 100: the digits are 0, 0 and 1.
        int tmp = percent;
        int percent1 = tmp % 10;
        tmp = tmp / 10;
        int percent2 = tmp % 10;
        tmp = tmp / 10;
        int percent3 = tmp;

        // Each view is set twice: the color id takes the faction row, and the mono id takes the
        // FACTION_MONO row at the same bar level.
        list.setImage(R.id.imageViewBarColor, IMAGE_BARS[mFaction][barLevel]);
        list.setImage(R.id.imageViewBarMono, IMAGE_BARS[FACTION_MONO][barLevel]);

        // A plugged value of 0 means no power source, which selects the normal frame. Any nonzero
        // plug type selects the charging frame.
        if (plugged == 0) {
            list.setImage(R.id.imageViewFrameColor, R.drawable.ingress_battery_device_frame_normal_color);
            list.setImage(R.id.imageViewFrameMono, R.drawable.ingress_battery_device_frame_normal_mono);
        } else {
            list.setImage(R.id.imageViewFrameColor, R.drawable.ingress_battery_device_frame_charge_color);
            list.setImage(R.id.imageViewFrameMono, R.drawable.ingress_battery_device_frame_charge_mono);
        }

        // The level graphic follows the same clamped barLevel as the bars.
        list.setImage(R.id.imageViewLevelColor, IMAGE_LEVEL_COLOR[barLevel]);
        list.setImage(R.id.imageViewLevelMono, IMAGE_LEVEL_MONO[barLevel]);

        // The hundreds digit indexes the two-entry IMAGE_PERCENT1 table, so 0 shows the blank
        // image and 1 shows the leading 1 of 100.
        list.setImage(R.id.imageViewPercentColor3, IMAGE_PERCENT1[mFaction][percent3]);
        list.setImage(R.id.imageViewPercentMono3, IMAGE_PERCENT1[FACTION_MONO][percent3]);

        // The tens digit is blanked below 10%, so 5% shows as a single digit. For exactly 100,
        // percent2 is 0 and a 0 is drawn.
        if (percent > 9) {
            list.setImage(R.id.imageViewPercentColor2, IMAGE_PERCENT2[mFaction][percent2]);
            list.setImage(R.id.imageViewPercentMono2, IMAGE_PERCENT2[FACTION_MONO][percent2]);
        } else {
            list.setImage(R.id.imageViewPercentColor2, R.drawable.ingress_battery_device_number_none);
            list.setImage(R.id.imageViewPercentMono2, R.drawable.ingress_battery_device_number_none);
        }

        // The ones digit is always drawn, so 0% appears as a lone 0.
        list.setImage(R.id.imageViewPercentColor1, IMAGE_PERCENT2[mFaction][percent1]);
        list.setImage(R.id.imageViewPercentMono1, IMAGE_PERCENT2[FACTION_MONO][percent1]);

        // The percent sign depends only on the faction.
        list.setImage(R.id.imageViewPercentColor0, IMAGE_PERCENT3[mFaction]);
        list.setImage(R.id.imageViewPercentMono0, IMAGE_PERCENT3[FACTION_MONO]);

        // The faction symbol frame advances with barLevel, for example frame index 9 at 57%.
        list.setImage(R.id.imageViewFactionColor, IMAGE_FACTION_SYMBOL[mFaction][FACTION_SYMBOL_COLOR][barLevel]);
        list.setImage(R.id.imageViewFactionMono, IMAGE_FACTION_SYMBOL[mFaction][FACTION_SYMBOL_MONO][barLevel]);
    }

    private void setDeviceInfo(WidgetBundleList list) {
        boolean wifi = false;
        boolean gps = false;

        // Each lookup is wrapped in its own try block. A failure, including a missing service,
        // leaves that flag false, so its icon is hidden and the other check still runs.
        try {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            wifi = wm.isWifiEnabled();
        } catch (Exception e) {
            // NOP
        }

        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // NOP
        }

        // With both switches on, Wi-Fi fills slot 1 and GPS fills slot 2.
        if (wifi && gps) {
            list.setImage(R.id.imageViewDeviceColor1, IMAGE_WIFI[mFaction]);
            list.setImage(R.id.imageViewDeviceColor2, IMAGE_GPS[mFaction]);
            list.setImage(R.id.imageViewDeviceMono1, IMAGE_WIFI[FACTION_MONO]);
            list.setImage(R.id.imageViewDeviceMono2, IMAGE_GPS[FACTION_MONO]);
        }
        else {
            // With neither switch on, both slots get the blank device image.
            if (!wifi && !gps) {
                list.setImage(R.id.imageViewDeviceColor1, R.drawable.ingress_battery_device_device_none);
                list.setImage(R.id.imageViewDeviceColor2, R.drawable.ingress_battery_device_device_none);
                list.setImage(R.id.imageViewDeviceMono1, R.drawable.ingress_battery_device_device_none);
                list.setImage(R.id.imageViewDeviceMono2, R.drawable.ingress_battery_device_device_none);
            } else {
                // With only one switch on, slot 1 is blanked and the active icon moves to slot 2.
                // Because exactly one of wifi and gps is true in this branch, only one of these
                // two blocks runs.
                if (wifi) {
                    list.setImage(R.id.imageViewDeviceColor1, R.drawable.ingress_battery_device_device_none);
                    list.setImage(R.id.imageViewDeviceColor2, IMAGE_WIFI[mFaction]);
                    list.setImage(R.id.imageViewDeviceMono1, R.drawable.ingress_battery_device_device_none);
                    list.setImage(R.id.imageViewDeviceMono2, IMAGE_WIFI[FACTION_MONO]);
                }
                if (gps) {
                    list.setImage(R.id.imageViewDeviceColor1, R.drawable.ingress_battery_device_device_none);
                    list.setImage(R.id.imageViewDeviceColor2, IMAGE_GPS[mFaction]);
                    list.setImage(R.id.imageViewDeviceMono1, R.drawable.ingress_battery_device_device_none);
                    list.setImage(R.id.imageViewDeviceMono2, IMAGE_GPS[FACTION_MONO]);
                }
            }
        }
    }

    private void launchApp() {
        // Nothing is launched unless the launch preference is true and both the package and the
        // class name are non-empty.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isLaunch = prefs.getBoolean(mContext.getString(R.string.widget_ingress_settings_faction_symbol_launch_app_key), false);
        if (isLaunch) {
            String packageName = prefs.getString(mContext.getString(R.string.widget_ingress_settings_faction_symbol_select_app_package_name), "");
            String className = prefs.getString(mContext.getString(R.string.widget_ingress_settings_faction_symbol_select_app_class_name), "");
            if (!"".equals(packageName) && !"".equals(className)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK is what Android requires for starting an activity from a
                // context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(packageName, className);
                // Start failures are swallowed, so a stale selection, such as an app that is no
                // longer installed, makes the tap do nothing.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // NOP
                }
            }
        }
    }

    /**
     * Subclasses call this from their constructor, before any refresh indexes the tables with
     * mFaction.
     */
    protected final void setFaction(int faction) {
        mFaction = faction;
    }

    private String getExtensionKey() {
        // The registration object is created on first use and cached, so later calls return the
        // key from the same instance.
        if (mRegistrationInformation == null) {
            mRegistrationInformation = new WidgetRegistrationInformation(mContext);
        }

        return mRegistrationInformation.getExtensionKey();
    }
}
