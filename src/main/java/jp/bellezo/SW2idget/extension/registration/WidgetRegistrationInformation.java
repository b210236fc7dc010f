/*
 * Describes this extension to the host for registration: the API versions it needs, the display
 * and widget sizes it accepts, the widget classes it offers and the configuration values it
 * registers. A context checked once in the constructor is kept, and the widget list builder, the
 * configuration builder and the key lookup all use it. getWidgetClasses feeds each widget class,
 * paired with its string-resource key, into a WidgetClassListBuilder in a fixed order and returns
 * the built list. getExtensionRegistrationConfiguration fills an ExtensionConfig from resources
 * and from this object's own version and key getters, so the key and notification version it
 * registers match what those getters return.
 */
package jp.bellezo.SW2idget.extension.registration;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.registration.WidgetContainer;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.activity.SettingsActivity;
import jp.bellezo.SW2idget.extension.widget.WidgetBattery;
import jp.bellezo.SW2idget.extension.widget.WidgetClockA;
import jp.bellezo.SW2idget.extension.widget.WidgetClockD;
import jp.bellezo.SW2idget.extension.widget.WidgetClockDefaultBold;
import jp.bellezo.SW2idget.extension.widget.WidgetClockDefaultItalic;
import jp.bellezo.SW2idget.extension.widget.WidgetClockDefaultNormal;
import jp.bellezo.SW2idget.extension.widget.WidgetClockDigital;
import jp.bellezo.SW2idget.extension.widget.WidgetClockG;
import jp.bellezo.SW2idget.extension.widget.WidgetClockI;
import jp.bellezo.SW2idget.extension.widget.WidgetClockK;
import jp.bellezo.SW2idget.extension.widget.WidgetClockKanjiModern;
import jp.bellezo.SW2idget.extension.widget.WidgetClockKanjiOld;
import jp.bellezo.SW2idget.extension.widget.WidgetClockL;
import jp.bellezo.SW2idget.extension.widget.WidgetClockM;
import jp.bellezo.SW2idget.extension.widget.WidgetClockP;
import jp.bellezo.SW2idget.extension.widget.WidgetClockS;
import jp.bellezo.SW2idget.extension.widget.WidgetDay;
import jp.bellezo.SW2idget.extension.widget.WidgetDevice;
import jp.bellezo.SW2idget.extension.widget.WidgetHourMinute;
import jp.bellezo.SW2idget.extension.widget.WidgetHourMinuteSmall;
import jp.bellezo.SW2idget.extension.widget.WidgetLunarMonth;
import jp.bellezo.SW2idget.extension.widget.WidgetMonth;
import jp.bellezo.SW2idget.extension.widget.WidgetMonthDay;
import jp.bellezo.SW2idget.extension.widget.WidgetMonthDaySmall1;
import jp.bellezo.SW2idget.extension.widget.WidgetMonthDaySmall2;
import jp.bellezo.SW2idget.extension.widget.WidgetMonthDayWeek;
import jp.bellezo.SW2idget.extension.widget.WidgetWeek1;
import jp.bellezo.SW2idget.extension.widget.WidgetWeek2;
import jp.bellezo.SW2idget.extension.widget.WidgetWeeklyCalendar;
import jp.bellezo.SW2idget.extension.widget.WidgetWeeklyCalendarLarge;
import jp.bellezo.SW2idget.extension.widget.WidgetYear;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDot2AmPm1;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDot2AmPm2;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDot2Clock;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDot2Day;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDot2Month;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDot2Week;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDot2Year;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDotAmPm1;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDotAmPm2;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDotClock;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDotDay;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDotMonth;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDotWeek;
import jp.bellezo.SW2idget.extension.widget.dot.WidgetDotYear;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressBatteryAgentInfoBlue;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressBatteryAgentInfoGreen;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressBatteryDeviceBlue;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressBatteryDeviceGreen;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressBatteryDeviceLargeBlue;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressBatteryDeviceLargeGreen;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressCooldownTime;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressDateWeekIso;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressDateWeekJa;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressDigitalClockBlue;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressDigitalClockGreen;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressDigitalClockWhite;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressFactionSymbolBlue;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressFactionSymbolGreen;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressFrackerTime;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressGlyphClockBlue;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressGlyphClockGreen;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressGlyphClockWhite;
import jp.bellezo.SW2idget.extension.widget.ingress.WidgetIngressSmallClock;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1Next;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1Pause;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1Play;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1PlayOrPause;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1Previous;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1Stop;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1VolumeDown;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign1VolumeUp;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2Next;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2Pause;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2Play;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2PlayOrPause;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2Previous;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2Stop;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2VolumeDown;
import jp.bellezo.SW2idget.extension.widget.media.WidgetMediaControllerDesign2VolumeUp;
import jp.bellezo.SW2idget.extension.widget.mode.WidgetModeSwitcher1;
import jp.bellezo.SW2idget.extension.widget.mode.WidgetModeSwitcher2;
import jp.bellezo.SW2idget.extension.widget.mode.WidgetModeSwitcher3;
import jp.bellezo.SW2idget.extension.widget.mode.WidgetModeSwitcher4;
import jp.bellezo.extension.sw2.extension.ExtensionConfig;
import jp.bellezo.extension.sw2.extension.ExtensionUtil;
import jp.bellezo.extension.sw2.widget.WidgetClassListBuilder;
import jp.bellezo.extension.sw2.widget.WidgetUtil;

public class WidgetRegistrationInformation extends RegistrationInformation {

    /**
     * Holds the context returned by ExtensionUtil.checkContext in the constructor. It is set once
     * and afterwards only read, by getWidgetClasses, getExtensionRegistrationConfiguration and
     * getExtensionKey.
     */
    private Context mContext = null;
    /**
     * Holds the last key returned by ExtensionUtil.getExtensionKey and starts as null. Each
     * getExtensionKey call passes it back in and replaces it with the result. It is read and
     * written only inside the synchronized getExtensionKey.
     */
    private String mExtensionKey = null;

    /**
     * Create extension registration information.
     * @param context The application context.
     */
    public WidgetRegistrationInformation(final Context context) {
        // The argument is not stored directly: whatever checkContext returns becomes mContext, so
        // every later use of a context in this class goes through that result.
        mContext = ExtensionUtil.checkContext(context);
    }

    /**
     * Get minimum required Widget API version.
     * @return the required API level
     */
    public int getRequiredWidgetApiVersion() {
        // The same constant backs both this getter and the target version below, so the required
        // and target Widget API levels are always equal, and changing
        // WidgetUtil.WIDGET_API_VERSION moves both together.
        return WidgetUtil.WIDGET_API_VERSION;
    }

    /**
     * Get the target Widget API version.
     * @return the target API level.
     */
    public int getTargetWidgetApiVersion() {
        return WidgetUtil.WIDGET_API_VERSION;
    }

    /**
     * Get minimum required Control API version.
     * @return API version or {@link #API_NOT_REQUIRED} if not required.
     */
    public int getRequiredControlApiVersion() {
        // The Control, Notification and Sensor getters all return API_NOT_REQUIRED, so among the
        // version getters here only the two Widget ones return a real level.
        return API_NOT_REQUIRED;
    }

    /**
     * Get minimum required Notification API version.
     * @return API version or {@link #API_NOT_REQUIRED} if not required.
     */
    public int getRequiredNotificationApiVersion() {
        // This value is also copied into the registration configuration as notificationApiVersion,
        // so changing it also changes what getExtensionRegistrationConfiguration registers.
        return API_NOT_REQUIRED;
    }

    /**
     * Get minimum required Sensor API version.
     * @return API version or {@link #API_NOT_REQUIRED} if not required.
     */
    public int getRequiredSensorApiVersion() {
        return API_NOT_REQUIRED;
    }

    /**
     * Accepts every width and height, including zero or negative values, so no widget size is
     * refused here.
     */
    @Override
    public boolean isWidgetSizeSupported(final int width, final int height) {
        return true;
    }

    /**
     * Unlike widget size, display size is not always accepted: the decision is handed to
     * ExtensionUtil with the same width and height.
     */
    @Override
    public boolean isDisplaySizeSupported(final int width,
            final int height) {
        return ExtensionUtil.isDisplaySizeSupported(width, height);
    }

    /**
     * Builds the list of widget classes offered to the host. The list built here depends on
     * neither hostAppPackageName nor container, and the builder takes mContext rather than the
     * context argument. Each call therefore adds the same 84 class and key pairs in the same
     * order.
     */
    @Override
    protected WidgetClassList getWidgetClasses(final Context context, final String hostAppPackageName,
            final WidgetContainer container) {
        // A new builder is made on every call, so nothing carries over between calls. The method
        // returns whatever getWidgetClassList yields after the last add.
        WidgetClassListBuilder builder = new WidgetClassListBuilder(mContext);

        // Clock Digital Start
        builder.add(WidgetClockDigital.class, R.string.widget_clock_digital_key);
        // The first 31 entries, from WidgetClockDigital through WidgetDevice, use the two-argument
        // add. Offering a new widget means importing its class and adding it here with its own key
        // resource.
        builder.add(WidgetClockA.class, R.string.widget_clock_a_key);
        builder.add(WidgetClockD.class, R.string.widget_clock_d_key);
        builder.add(WidgetClockG.class, R.string.widget_clock_g_key);
        builder.add(WidgetClockI.class, R.string.widget_clock_i_key);
        builder.add(WidgetClockK.class, R.string.widget_clock_k_key);
        builder.add(WidgetClockL.class, R.string.widget_clock_l_key);
        builder.add(WidgetClockM.class, R.string.widget_clock_m_key);
        builder.add(WidgetClockP.class, R.string.widget_clock_p_key);
        builder.add(WidgetClockS.class, R.string.widget_clock_s_key);        
        builder.add(WidgetClockDefaultNormal.class, R.string.widget_clock_default_normal_key);
        builder.add(WidgetClockDefaultBold.class, R.string.widget_clock_default_bold_key);
        builder.add(WidgetClockDefaultItalic.class, R.string.widget_clock_default_italic_key);
        builder.add(WidgetClockKanjiModern.class, R.string.widget_clock_kanji_modern_key);
        builder.add(WidgetClockKanjiOld.class, R.string.widget_clock_kanji_old_key);
        // Clock Digital End

        // Date Start
        builder.add(WidgetYear.class, R.string.widget_year_key);
        builder.add(WidgetMonth.class, R.string.widget_month_key);
        builder.add(WidgetDay.class, R.string.widget_day_key);
        builder.add(WidgetWeek1.class, R.string.widget_week1_key);
        builder.add(WidgetWeek2.class, R.string.widget_week2_key);
        // Date End

        // Combination Start
        builder.add(WidgetHourMinute.class, R.string.widget_hour_minute_key);
        builder.add(WidgetMonthDay.class, R.string.widget_month_day_key);
        builder.add(WidgetMonthDayWeek.class, R.string.widget_month_day_week_key);
        builder.add(WidgetWeeklyCalendar.class, R.string.widget_weekly_calendar_key);
        builder.add(WidgetWeeklyCalendarLarge.class, R.string.widget_weekly_calendar_large_key);
        builder.add(WidgetLunarMonth.class, R.string.widget_lunar_calendar_key);
        builder.add(WidgetHourMinuteSmall.class, R.string.widget_hour_minute_small_key);
        builder.add(WidgetMonthDaySmall1.class, R.string.widget_month_day_small1_key);
        builder.add(WidgetMonthDaySmall2.class, R.string.widget_month_day_small2_key);
        // Combination End

        // Battery Start
        builder.add(WidgetBattery.class, R.string.widget_battery_key);
        builder.add(WidgetDevice.class, R.string.widget_device_key);
        // Battery End

        // Dot
        builder.add(WidgetDotClock.class, R.string.widget_dot_clock_key, false);
        // From WidgetDotClock, just above, to the end of the method, all 53 add calls pass false
        // as a third argument, while the 31 earlier calls omit it. Moving a widget between the two
        // groups changes which form of add it gets.
        builder.add(WidgetDotYear.class, R.string.widget_dot_year_key, false);
        builder.add(WidgetDotMonth.class, R.string.widget_dot_month_key, false);
        builder.add(WidgetDotDay.class, R.string.widget_dot_day_key, false);
        builder.add(WidgetDotWeek.class, R.string.widget_dot_week_key, false);
        builder.add(WidgetDotAmPm1.class, R.string.widget_dot_ampm1_key, false);
        builder.add(WidgetDotAmPm2.class, R.string.widget_dot_ampm2_key, false);
        // Dot

        // Dot2
        builder.add(WidgetDot2Clock.class, R.string.widget_dot2_clock_key, false);
        // Dot2 mirrors the Dot group one for one: clock, year, month, day, week and the two AmPm
        // widgets, each with its own dot2 key.
        builder.add(WidgetDot2Year.class, R.string.widget_dot2_year_key, false);
        builder.add(WidgetDot2Month.class, R.string.widget_dot2_month_key, false);
        builder.add(WidgetDot2Day.class, R.string.widget_dot2_day_key, false);
        builder.add(WidgetDot2Week.class, R.string.widget_dot2_week_key, false);
        builder.add(WidgetDot2AmPm1.class, R.string.widget_dot2_ampm1_key, false);
        builder.add(WidgetDot2AmPm2.class, R.string.widget_dot2_ampm2_key, false);
        // Dot2

        // ModeSwitcher
        builder.add(WidgetModeSwitcher1.class, R.string.widget_mode_switcher1_key, false);
        // There are four mode switcher entries, numbered 1 to 4 with matching keys.
        builder.add(WidgetModeSwitcher2.class, R.string.widget_mode_switcher2_key, false);
        builder.add(WidgetModeSwitcher3.class, R.string.widget_mode_switcher3_key, false);
        builder.add(WidgetModeSwitcher4.class, R.string.widget_mode_switcher4_key, false);
        // ModeSwitcher

        // MediaController Design1 Start
        builder.add(WidgetMediaControllerDesign1VolumeUp.class, R.string.widget_media_controller_design1_volume_up_key, false);
        // The Design1 media controls are volume up, volume down, play-or-pause, next, previous,
        // play, pause and stop, each a separate class with its own key.
        builder.add(WidgetMediaControllerDesign1VolumeDown.class, R.string.widget_media_controller_design1_volume_down_key, false);
        builder.add(WidgetMediaControllerDesign1PlayOrPause.class, R.string.widget_media_controller_design1_play_or_pause_key, false);
        builder.add(WidgetMediaControllerDesign1Next.class, R.string.widget_media_controller_design1_next_key, false);
        builder.add(WidgetMediaControllerDesign1Previous.class, R.string.widget_media_controller_design1_previous_key, false);
        builder.add(WidgetMediaControllerDesign1Play.class, R.string.widget_media_controller_design1_play_key, false);
        builder.add(WidgetMediaControllerDesign1Pause.class, R.string.widget_media_controller_design1_pause_key, false);
        builder.add(WidgetMediaControllerDesign1Stop.class, R.string.widget_media_controller_design1_stop_key, false);
        // MediaController Design1 End

        // MediaController Design2 Start
        builder.add(WidgetMediaControllerDesign2VolumeUp.class, R.string.widget_media_controller_design2_volume_up_key, false);
        // Design2 repeats the eight Design1 controls in the same order, with design2 classes and
        // keys.
        builder.add(WidgetMediaControllerDesign2VolumeDown.class, R.string.widget_media_controller_design2_volume_down_key, false);
        builder.add(WidgetMediaControllerDesign2PlayOrPause.class, R.string.widget_media_controller_design2_play_or_pause_key, false);
        builder.add(WidgetMediaControllerDesign2Next.class, R.string.widget_media_controller_design2_next_key, false);
        builder.add(WidgetMediaControllerDesign2Previous.class, R.string.widget_media_controller_design2_previous_key, false);
        builder.add(WidgetMediaControllerDesign2Play.class, R.string.widget_media_controller_design2_play_key, false);
        builder.add(WidgetMediaControllerDesign2Pause.class, R.string.widget_media_controller_design2_pause_key, false);
        builder.add(WidgetMediaControllerDesign2Stop.class, R.string.widget_media_controller_design2_stop_key, false);
        // MediaController Design2 End

        // Ingress Original Style Blue Start
        builder.add(WidgetIngressGlyphClockBlue.class, R.string.widget_ingress_glyph_clock_blue_key, false);
        // The blue and green Ingress groups list the same six widget kinds in the same order, and
        // they differ only in the colour suffix of each class and key.
        builder.add(WidgetIngressDigitalClockBlue.class, R.string.widget_ingress_digital_clock_blue_key, false);
        builder.add(WidgetIngressBatteryAgentInfoBlue.class, R.string.widget_ingress_battery_agent_info_blue_key, false);
        builder.add(WidgetIngressBatteryDeviceLargeBlue.class, R.string.widget_ingress_battery_device_large_blue_key, false);
        builder.add(WidgetIngressFactionSymbolBlue.class, R.string.widget_ingress_faction_symbol_blue_key, false);
        builder.add(WidgetIngressBatteryDeviceBlue.class, R.string.widget_ingress_battery_device_blue_key, false);
        // Ingress Original Style Blue End

        // Ingress Original Style Green Start
        builder.add(WidgetIngressGlyphClockGreen.class, R.string.widget_ingress_glyph_clock_green_key, false);
        builder.add(WidgetIngressDigitalClockGreen.class, R.string.widget_ingress_digital_clock_green_key, false);
        builder.add(WidgetIngressBatteryAgentInfoGreen.class, R.string.widget_ingress_battery_agent_info_green_key, false);
        builder.add(WidgetIngressBatteryDeviceLargeGreen.class, R.string.widget_ingress_battery_device_large_green_key, false);
        builder.add(WidgetIngressFactionSymbolGreen.class, R.string.widget_ingress_faction_symbol_green_key, false);
        builder.add(WidgetIngressBatteryDeviceGreen.class, R.string.widget_ingress_battery_device_green_key, false);
        // Ingress Original Style Green End

        // Ingress Original Style White
        builder.add(WidgetIngressGlyphClockWhite.class, R.string.widget_ingress_glyph_clock_white_key, false);
        // The white group holds only the glyph clock and the digital clock, without the battery
        // and faction widgets found in the blue and green groups.
        builder.add(WidgetIngressDigitalClockWhite.class, R.string.widget_ingress_digital_clock_white_key, false);
        // Ingress Original Style White End

        // Ingress Other Widget Start
        builder.add(WidgetIngressCooldownTime.class, R.string.widget_ingress_cooldown_time_key, false);
        // These last five Ingress entries come in one version each, with no colour variants.
        builder.add(WidgetIngressFrackerTime.class, R.string.widget_ingress_fracker_time_key, false);
        builder.add(WidgetIngressSmallClock.class, R.string.widget_ingress_small_clock_key, false);
        builder.add(WidgetIngressDateWeekIso.class, R.string.widget_ingress_date_week_iso_key, false);
        builder.add(WidgetIngressDateWeekJa.class, R.string.widget_ingress_date_week_ja_key, false);
        // Ingress Other Widget Key End

        return builder.getWidgetClassList();
    }

    /**
     * Builds the values the host registers for this extension. It fills an ExtensionConfig made
     * from mContext and converts it with createContentValues.
     */
    @Override
    public ContentValues getExtensionRegistrationConfiguration() {
        ExtensionConfig input = new ExtensionConfig(mContext);
        // The settings entry uses SettingsActivity as the configuration activity and
        // extension_settings_text as its configuration text.
        input.configurationActivity = SettingsActivity.class;
        input.configurationText = R.string.extension_settings_text;
        // This calls getExtensionKey rather than reading mExtensionKey, so the key is fetched or
        // refreshed under the same lock, even when no one has asked for it before.
        input.extensionKey = getExtensionKey();
        // This is taken from the getter, which returns API_NOT_REQUIRED.
        input.notificationApiVersion = getRequiredNotificationApiVersion();
        // Three icons are set: the launcher icon for the host app, then two extension icons whose
        // field names carry the sizes 36 and 48.
        input.hostAppIcon = R.drawable.ic_launcher;
        input.extensionIcon36 = R.drawable.icon_extension;
        input.extensionIcon48 = R.drawable.icon_extension48;
        input.name = R.string.extension_name;

        // Each call makes a new ExtensionConfig and a new ContentValues. No field of this object
        // changes here except through getExtensionKey.
        return input.createContentValues();
    }

    /**
     * The method is synchronized because it both reads and writes mExtensionKey; without the lock,
     * one thread's read-then-write could overwrite another's stored result. The previous key, null
     * on the first call, is handed to ExtensionUtil.getExtensionKey, and whatever comes back
     * replaces it.
     */
    @Override
    public synchronized String getExtensionKey() {
        mExtensionKey = ExtensionUtil.getExtensionKey(mContext, mExtensionKey);
        // Returns the field just assigned, so this caller and the next call start from the same
        // value.
        return mExtensionKey;
    }
}
