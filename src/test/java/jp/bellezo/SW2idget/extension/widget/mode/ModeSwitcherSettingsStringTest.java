package jp.bellezo.SW2idget.extension.widget.mode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModeSwitcherSettingsStringTest {

    private static final String SUMMARY = "Nothing is changed";

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Stores switcher n's modes for sound, vibrator, wifi, bluetooth, rotation; null: unset. */
    private void modes(int n, String... values) {
        String[] functions = {"sound", "vibrator", "wifi", "bluetooth", "rotation"};
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        for (int i = 0; i < functions.length; i++) {
            int key = mContext.getResources().getIdentifier("widget_mode_switcher" + n + "_settings_"
                    + functions[i] + "_key", "string", mContext.getPackageName());
            editor.putString(mContext.getString(key), values[i]);
        }
        editor.commit();
    }

    /** Job 3: unset, keep ("0") and unreadable values give the plain summary, per switcher. */
    @Test
    public void allKeptGivesPlainSummary() {
        // Switcher 3 changes everything; switchers 1 and 2 must not read its keys.
        modes(3, "2", "1", "1", "2", "1");
        assertEquals(SUMMARY, BaseWidgetModeSwitcher.getSettingsString(mContext, 0));
        modes(2, "0", "0", "abc", null, "");
        assertEquals(SUMMARY, BaseWidgetModeSwitcher.getSettingsString(mContext, 1));
    }

    /** Changed modes are marked and listed in a fixed order, kept ones left out. */
    @Test
    public void changedModesAreListedInOrder() {
        modes(4, "2", "1", "1", "2", "1");
        assertEquals("・Sound: Off, ・Vibration: On, ・Wi-Fi: On, ・Bluetooth: Off, ・Auto-rotate: On",
                BaseWidgetModeSwitcher.getSettingsString(mContext, 3));
        modes(3, "2", "0", "1", null, "0");
        assertEquals("・Sound: Off, ・Wi-Fi: On", BaseWidgetModeSwitcher.getSettingsString(mContext, 2));
        modes(2, null, null, null, null, "2");
        assertEquals("・Auto-rotate: Off", BaseWidgetModeSwitcher.getSettingsString(mContext, 1));
        // A number outside keep/on/off is shown without an on or off word.
        modes(1, "0", "0", "0", "7", "0");
        assertEquals("・Bluetooth: ", BaseWidgetModeSwitcher.getSettingsString(mContext, 0));
    }
}
