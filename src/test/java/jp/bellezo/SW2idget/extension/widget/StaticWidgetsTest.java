/*
 * Switches every static widget's CheckBox on, registers once, then starts each widget through the
 * host and checks the single line it reports. Each row in WIDGETS holds the simple class name, the
 * CheckBox key, then one or two layout names. Every start must answer with exactly one line naming
 * the layouts it shows: three slots built from the first and last layout names.
 */
package jp.bellezo.SW2idget.extension.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import watchhost.WatchHost;

@RunWith(RobolectricTestRunner.class)
public class StaticWidgetsTest {

    /**
     * Widget, its CheckBox key, its layout: one layout fills all three slots; a colour and a mono
     * layout show as colour, mono, colour.
     */
    private static final String[] WIDGETS = {
        "WidgetClockDigital widget_clock_digital_key widget_clock_digital",
        "WidgetClockA widget_clock_a_key widget_clock_a",
        "WidgetClockD widget_clock_d_key widget_clock_d",
        "WidgetClockG widget_clock_g_key widget_clock_g",
        "WidgetClockI widget_clock_i_key widget_clock_i",
        "WidgetClockK widget_clock_k_key widget_clock_k",
        "WidgetClockL widget_clock_l_key widget_clock_l",
        "WidgetClockM widget_clock_m_key widget_clock_m",
        "WidgetClockP widget_clock_p_key widget_clock_p",
        "WidgetClockS widget_clock_s_key widget_clock_s",
        "WidgetClockDefaultNormal widget_clock_default_normal_key widget_clock_default_normal",
        "WidgetClockDefaultBold widget_clock_default_bold_key widget_clock_default_bold",
        "WidgetClockDefaultItalic widget_clock_default_italic_key widget_clock_default_italic",
        "WidgetClockKanjiModern widget_clock_kanji_modern_key widget_clock_kanji_modern",
        "WidgetClockKanjiOld widget_clock_kanji_old_key widget_clock_kanji_old",
        "WidgetYear widget_year_key widget_year",
        "WidgetMonth widget_month_key widget_month",
        "WidgetDay widget_day_key widget_day",
        "WidgetWeek1 widget_week1_key widget_week1",
        "WidgetWeek2 widget_week2_key widget_week2",
        "WidgetHourMinute widget_hour_minute_key widget_hour_minute",
        "WidgetMonthDay widget_month_day_key widget_month_day",
        "WidgetMonthDayWeek widget_month_day_week_key widget_month_day_week",
        "WidgetWeeklyCalendar widget_weekly_calendar_key widget_weekly_calendar",
        "WidgetWeeklyCalendarLarge widget_weekly_calendar_large_key widget_weekly_calendar_large",
        "WidgetLunarMonth widget_lunar_calendar_key widget_lunar_month",
        "WidgetHourMinuteSmall widget_hour_minute_small_key widget_hour_minute_small",
        "WidgetMonthDaySmall1 widget_month_day_small1_key widget_month_day_small1",
        "WidgetMonthDaySmall2 widget_month_day_small2_key widget_month_day_small2",
        "WidgetDotClock widget_dot_clock_key widget_dot_clock",
        "WidgetDotYear widget_dot_year_key widget_dot_year",
        "WidgetDotMonth widget_dot_month_key widget_dot_month",
        "WidgetDotDay widget_dot_day_key widget_dot_day",
        "WidgetDotWeek widget_dot_week_key widget_dot_week",
        "WidgetDotAmPm1 widget_dot_ampm1_key widget_dot_ampm1",
        "WidgetDotAmPm2 widget_dot_ampm2_key widget_dot_ampm2",
        "WidgetDot2Clock widget_dot2_clock_key widget_dot2_clock widget_dot_clock",
        "WidgetDot2Year widget_dot2_year_key widget_dot2_year widget_dot_year",
        "WidgetDot2Month widget_dot2_month_key widget_dot2_month widget_dot_month",
        "WidgetDot2Day widget_dot2_day_key widget_dot2_day widget_dot_day",
        "WidgetDot2Week widget_dot2_week_key widget_dot2_week widget_dot_week",
        "WidgetDot2AmPm1 widget_dot2_ampm1_key widget_dot2_ampm1 widget_dot_ampm1",
        "WidgetDot2AmPm2 widget_dot2_ampm2_key widget_dot2_ampm2 widget_dot_ampm2",
        "WidgetIngressGlyphClockBlue widget_ingress_glyph_clock_blue_key ingress_glyph_clock_blue ingress_glyph_clock_white",
        "WidgetIngressGlyphClockGreen widget_ingress_glyph_clock_green_key ingress_glyph_clock_green ingress_glyph_clock_white",
        "WidgetIngressGlyphClockWhite widget_ingress_glyph_clock_white_key ingress_glyph_clock_white",
        "WidgetIngressDigitalClockBlue widget_ingress_digital_clock_blue_key ingress_digital_clock_blue ingress_digital_clock_white",
        "WidgetIngressDigitalClockGreen widget_ingress_digital_clock_green_key ingress_digital_clock_green ingress_digital_clock_white",
        "WidgetIngressDigitalClockWhite widget_ingress_digital_clock_white_key ingress_digital_clock_white",
        "WidgetIngressSmallClock widget_ingress_small_clock_key ingress_small_clock_color ingress_small_clock_mono",
        "WidgetIngressFactionSymbolBlue widget_ingress_faction_symbol_blue_key ingress_faction_symbol_blue_color ingress_faction_symbol_blue_mono",
        "WidgetIngressFactionSymbolGreen widget_ingress_faction_symbol_green_key ingress_faction_symbol_green_color ingress_faction_symbol_green_mono",
        "WidgetIngressDateWeekIso widget_ingress_date_week_iso_key ingress_date_week_iso_color ingress_date_week_iso_mono",
        "WidgetIngressDateWeekJa widget_ingress_date_week_ja_key ingress_date_week_ja_color ingress_date_week_ja_mono",
    };

    /** Job 2: each static widget, once started by the host, shows its layouts and nothing else. */
    @Test
    public void eachStaticWidgetShowsItsLayouts() throws Exception {
        // A single host is used for the preference writes, the registration and every start, so
        // they all share the same state.
        WatchHost host = new WatchHost();
        for (String row : WIDGETS) {
            // Index 1 is the CheckBox key. Every widget is switched on, including ones that are
            // off by default, such as WidgetDotClock.
            host.send("pref " + row.split(" ")[1] + " true");
        }
        // Registration comes after all the preference writes, because the CheckBoxes decide which
        // widgets get registered.
        host.send("register");

        for (String row : WIDGETS) {
            String[] w = row.split(" ");
            // With one layout the row has three fields, so w[2] and the last field are the same.
            // "WidgetYear widget_year_key widget_year" gives "widget_year widget_year
            // widget_year". A two-layout row such as WidgetIngressSmallClock gives
            // "ingress_small_clock_color ingress_small_clock_mono ingress_small_clock_color".
            String layouts = w[2] + " " + w[w.length - 1] + " " + w[2];
            // A singleton list means the reply must be exactly this one line; any extra output
            // from the widget fails the test.
            assertEquals(Collections.singletonList(w[0] + " shows " + layouts),
                    host.send("start " + w[0]));
        }
    }
}
