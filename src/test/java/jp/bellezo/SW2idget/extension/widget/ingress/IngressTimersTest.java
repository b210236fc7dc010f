package jp.bellezo.SW2idget.extension.widget.ingress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import watchhost.WatchHost;

/** Job 8: cooldown and fracker timers keep a target time as HHMM digit images. */
@RunWith(RobolectricTestRunner.class)
public class IngressTimersTest {

    private final WatchHost mHost = new WatchHost();

    /** The host's line for HHMM, or for the blank digits when hhmm is null. */
    private static String shows(final String widget, final String hhmm) {
        StringBuilder line = new StringBuilder(widget
                + " shows ingress_cooldown_time_color ingress_cooldown_time_mono ingress_cooldown_time_color");
        for (int view = 4; view >= 1; view--) {
            line.append(" imageView").append(view).append("=ingress_cooldown_time_number")
                    .append(hhmm == null ? "h" : hhmm.substring(view - 1, view));
        }
        return line.toString();
    }

    /** HHMM of the clock read at millis plus the offset, seconds dropped. */
    private static String hhmm(final long millis, final int offsetSeconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.add(Calendar.SECOND, offsetSeconds);
        return String.format("%02d%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    @Test
    public void touchSetsTheTargetTimeKeptOverARestartAndClearsIt() throws Exception {
        mHost.send("pref widget_ingress_cooldown_time_key true");
        mHost.send("pref widget_ingress_fracker_time_key true");
        mHost.send("register");
        // Cooldown: now + 5 min 59 s; fracker: now + 10 min; seconds dropped.
        Object[][] timers = { { "WidgetIngressCooldownTime", 5 * 60 + 59 }, { "WidgetIngressFrackerTime", 10 * 60 } };
        for (Object[] timer : timers) {
            String widget = (String) timer[0];
            int offset = (Integer) timer[1];
            assertEquals(Collections.singletonList(shows(widget, null)), mHost.send("start " + widget));

            long before = Calendar.getInstance().getTimeInMillis();
            List<String> out = mHost.send("touch " + widget + " 0 10 10");
            long after = Calendar.getInstance().getTimeInMillis();
            assertEquals(out.toString(), 1, out.size());
            List<String> expected = Arrays.asList(shows(widget, hhmm(before, offset)), shows(widget, hhmm(after, offset)));
            assertTrue(out + " not in " + expected, expected.contains(out.get(0)));

            // The service stops once no widget runs; a new start reads the stored value.
            assertEquals(Collections.emptyList(), mHost.send("stop " + widget));
            assertEquals(out, mHost.send("start " + widget));

            assertEquals(Collections.singletonList(shows(widget, null)), mHost.send("touch " + widget + " 1 10 10"));
            mHost.send("stop " + widget);
            assertEquals(Collections.singletonList(shows(widget, null)), mHost.send("start " + widget));
            mHost.send("stop " + widget);
        }
    }
}
