/*
 * Loads R.xml.settings into a plain PreferenceActivity and checks it against what the app's code
 * expects. find turns a key's resource name into its string, looks that key up under a group and
 * asserts the preference's class, so a missing or mistyped key fails with its name. One test walks
 * the four mode switcher screens and the single keys. The other parses the registration source for
 * builder.add calls and checks each named CheckBox's default, both on the box and in the stored
 * preferences.
 */
package jp.bellezo.SW2idget.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.bellezo.SW2idget.R;

/** Job 5: R.xml.settings, loaded into the framework's PreferenceActivity, has what the code needs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsXmlTest {

    /** The framework's PreferenceActivity with the settings XML, outside SettingsActivity's gate. */
    public static class Host extends PreferenceActivity {
        @Override
        @SuppressWarnings("deprecation")
        protected void onCreate(Bundle savedInstanceState) {
            // addPreferencesFromResource needs the preference manager that
            // PreferenceActivity.onCreate sets up, so the super call must come first.
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
        }
    }

    private PreferenceActivity mActivity;

    @Before
    public void load() {
        // setup() drives the activity through its start-up lifecycle, so the XML is loaded and the
        // CheckBox defaults are written before each test, with a fresh activity each time.
        mActivity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @SuppressWarnings("deprecation")
    private <T extends Preference> T find(PreferenceGroup group, String keyName, Class<T> type) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws, so a key name
        // with no string resource fails here before the type check.
        int id = mActivity.getResources().getIdentifier(keyName, "string", mActivity.getPackageName());
        // findPreference also searches nested groups, so passing root finds a key at any depth,
        // while passing modes or screen limits the search to that subtree.
        Preference pref = group.findPreference(mActivity.getString(id));
        // isInstance(null) is false, so a key missing from the XML also fails here, with "is null"
        // in the message. Subclasses pass, so Preference.class only checks that the key exists.
        assertTrue(keyName + " is " + pref, type.isInstance(pref));
        return type.cast(pref);
    }

    /** Every key SettingsActivity looks up exists, with the type it is used as. */
    @Test
    @SuppressWarnings("deprecation")
    public void settingsHoldEveryKeyTheSettingsScreenFinds() {
        PreferenceScreen root = mActivity.getPreferenceScreen();
        PreferenceScreen modes = find(root, "pref_generic_mode_switcher_widget_key", PreferenceScreen.class);
        // Four switcher screens. For n = 2 the keys look like widget_mode_switcher2_settings_key
        // and widget_mode_switcher2_settings_wifi_key.
        for (int n = 1; n <= 4; n++) {
            String stem = "widget_mode_switcher" + n + "_settings_";
            PreferenceScreen screen = find(modes, stem + "key", PreferenceScreen.class);
            for (String function : new String[] {"sound", "vibrator", "wifi", "bluetooth", "rotation"}) {
                ListPreference list = find(screen, stem + function + "_key", ListPreference.class);
                // The values must be exactly "0", "1" and "2", in that order; extra or reordered
                // values fail.
                assertArrayEquals(stem + function, new CharSequence[] {"0", "1", "2"},
                        list.getEntryValues());
            }
        }
        find(root, "widget_media_controller_settings_select_player_key", Preference.class);
        find(root, "widget_ingress_settings_agent_info_select_level_key", ListPreference.class);
        find(root, "widget_ingress_settings_agent_info_edit_codename_key", EditTextPreference.class);
        find(root, "widget_ingress_settings_faction_symbol_select_app_key", Preference.class);
        find(root, "widget_ingress_settings_date_week_select_app_key", Preference.class);
        find(root, "pref_misc_share_key", Preference.class);
        find(root, "pref_misc_store_key", Preference.class);
    }

    /** One CheckBox per registered widget key, writing the default getWidgetClasses assumes. */
    @Test
    public void widgetCheckBoxesDefaultAsRegistrationAssumes() throws Exception {
        // Paths.get resolves against the working directory, so the test has to run from the module
        // root, where src/main lives.
        String code = new String(Files.readAllBytes(Paths.get("src/main/java/jp/bellezo/SW2idget/"
                + "extension/registration/WidgetRegistrationInformation.java")), "UTF-8");
        // Group 1 is the key's resource name and group 3 is the optional boolean literal. For
        // example, add(X.class, R.string.k, false) gives k and false, while add(X.class,
        // R.string.k) gives k and null.
        Matcher add = Pattern.compile(
                "builder\\.add\\(\\s*\\w+\\.class\\s*,\\s*R\\.string\\.(\\w+)\\s*(,\\s*(true|false)\\s*)?\\)")
                .matcher(code);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        int count = 0;
        while (add.find()) {
            count++;
            // No third argument means the widget defaults to on.
            boolean expected = add.group(3) == null || Boolean.parseBoolean(add.group(3));
            CheckBoxPreference box = find(mActivity.getPreferenceScreen(), add.group(1),
                    CheckBoxPreference.class);
            assertEquals(add.group(1), expected, box.isChecked());
            // Checks that the default was actually persisted when the XML loaded, not only shown
            // on the box.
            assertTrue(add.group(1), prefs.contains(box.getKey()));
            // The fallback is the opposite of the expected value, so a stored value that differs
            // fails, whatever getBoolean returns.
            assertEquals(add.group(1), expected, prefs.getBoolean(box.getKey(), !expected));
        }
        // Counts the raw occurrences of builder.add(. If a call has a shape the regex does not
        // match, this count is larger than the parsed one and the test fails, rather than skipping
        // that widget.
        assertEquals("every builder.add was parsed", code.split("builder\\.add\\(").length - 1, count);
    }
}
