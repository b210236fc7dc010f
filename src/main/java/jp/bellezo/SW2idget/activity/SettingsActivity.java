/*
 * Runs a settings screen that loads its preferences from an XML resource, attaches click handlers
 * that open selection activities or sharing actions, and keeps each preference's summary text in
 * step with the stored value. onCreate fills the key sets and writes every summary once. While the
 * activity is resumed, it listens for preference changes and rewrites the affected summary. Values
 * chosen in other activities are picked up in onActivityResult instead. On each pause it stops
 * listening and calls WidgetUtil.registerWidgetList.
 */
package jp.bellezo.SW2idget.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.Set;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.activity.ingress.AppSelectionActivity;
import jp.bellezo.SW2idget.activity.media.MediaPlayerSelectionActivity;
import jp.bellezo.SW2idget.common.MioUtils;
import jp.bellezo.SW2idget.extension.widget.mode.BaseWidgetModeSwitcher;
import jp.bellezo.extension.sw2.widget.WidgetUtil;

public class SettingsActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Request codes let onActivityResult tell which chooser returned, so only the matching summary
     * is refreshed.
     */
    private static final int REQUEST_CODE_SELECT_MEDIA_PLAYER = 1;
    private static final int REQUEST_CODE_SELECT_APP = 2;

    /**
     * Sixteen list-preference keys, four settings for each of four switchers, whose stored values
     * are turned into display names by the mode1 name/value arrays.
     */
    private static final int[] ARRAY_MODE1 = {
            R.string.widget_mode_switcher1_settings_sound_key,
            R.string.widget_mode_switcher1_settings_vibrator_key,
            R.string.widget_mode_switcher1_settings_wifi_key,
            R.string.widget_mode_switcher1_settings_rotation_key,
            R.string.widget_mode_switcher2_settings_sound_key,
            R.string.widget_mode_switcher2_settings_vibrator_key,
            R.string.widget_mode_switcher2_settings_wifi_key,
            R.string.widget_mode_switcher2_settings_rotation_key,
            R.string.widget_mode_switcher3_settings_sound_key,
            R.string.widget_mode_switcher3_settings_vibrator_key,
            R.string.widget_mode_switcher3_settings_wifi_key,
            R.string.widget_mode_switcher3_settings_rotation_key,
            R.string.widget_mode_switcher4_settings_sound_key,
            R.string.widget_mode_switcher4_settings_vibrator_key,
            R.string.widget_mode_switcher4_settings_wifi_key,
            R.string.widget_mode_switcher4_settings_rotation_key
    };

    /**
     * One key per switcher whose summary uses the separate mode2 name/value arrays rather than the
     * mode1 ones.
     */
    private static final int[] ARRAY_MODE2 = {
            R.string.widget_mode_switcher1_settings_bluetooth_key,
            R.string.widget_mode_switcher2_settings_bluetooth_key,
            R.string.widget_mode_switcher3_settings_bluetooth_key,
            R.string.widget_mode_switcher4_settings_bluetooth_key
    };

    /**
     * One key per switcher's nested screen. The array index is the switcher index passed to
     * BaseWidgetModeSwitcher.getSettingsString.
     */
    private static final int[] ARRAY_SETTINGS = {
            R.string.widget_mode_switcher1_settings_key,
            R.string.widget_mode_switcher2_settings_key,
            R.string.widget_mode_switcher3_settings_key,
            R.string.widget_mode_switcher4_settings_key
    };

    /**
     * INGRESS_PACKAGE_NAME, INGRESS_APP_NAME and INGRESS_ITEM_KEY are parallel arrays indexed by
     * the type 0 or 1 sent as "extra_ingress_app_type".
     */
    private static final int[] INGRESS_PACKAGE_NAME = {
            R.string.widget_ingress_settings_faction_symbol_select_app_package_name,
            R.string.widget_ingress_settings_date_week_select_app_package_name
    };

    private static final int[] INGRESS_APP_NAME = {
            R.string.widget_ingress_settings_faction_symbol_select_app_app_name,
            R.string.widget_ingress_settings_date_week_select_app_app_name
    };

    private static final int[] INGRESS_ITEM_KEY = {
            R.string.widget_ingress_settings_faction_symbol_select_app_key,
            R.string.widget_ingress_settings_date_week_select_app_key
    };

    /**
     * These hold the resolved key strings, because onSharedPreferenceChanged receives a key
     * string, not a resource id. initModeSwitcherSettings fills them before any summary is
     * computed.
     */
    private final Set<String> mArrayMode1 = new HashSet<String>();
    private final Set<String> mArrayMode2 = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check returns false, the activity finishes before any preference is loaded. The
        // return is needed because finish() does not stop the rest of onCreate from running.
        if (!MioUtils.isSignatureMatched(this)) {
            finish();
            return;
        }

        // Load the app-wide preferences from an XML resource
        addPreferencesFromResource(R.xml.settings);

        // Mode Switcher Widget
        initModeSwitcherSettings();
        // Media Controller Widget
        initMediaControllerSettings();
        // Ingress Widget
        initIngressSettings();
        // Misc
        initMiscSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when a chooser activity is opened from this screen.
        WidgetUtil.registerWidgetList(this);
        // Unregistering here pairs with the registration in onResume, so changes are not delivered
        // while the activity is paused.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys are tested in this order, and any key matching none of the branches is ignored. The
        // chooser-stored keys are refreshed through onActivityResult instead.
        if (mArrayMode1.contains(key)) {
            updateListSummary(key, R.array.mode_switcher_mode1_name,
                    R.array.mode_switcher_mode1_value);
        } else if (mArrayMode2.contains(key)) {
            updateListSummary(key, R.array.mode_switcher_mode2_name,
                    R.array.mode_switcher_mode2_value);
        } else if (getString(R.string.widget_ingress_settings_agent_info_select_level_key).equals(
                key)) {
            updateListSummary(key, R.array.ingress_agent_info_level_name,
                    R.array.ingress_agent_info_level_value);
        } else if (getString(R.string.widget_ingress_settings_agent_info_edit_codename_key).equals(
                key)) {
            updateEditextSummary(key);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed chooser leaves every summary unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_MEDIA_PLAYER:
                updateMediaPlayerSummary();
                break;
            case REQUEST_CODE_SELECT_APP:
                // When the extra is missing, getIntExtra returns -1.
                final int type = data.getIntExtra("extra_ingress_app_type", -1);
                updateIngressAppSummary(type);
                break;
            default:
                break;
        }
    }

    private void initModeSwitcherSettings() {
        for (final int id : ARRAY_MODE1) {
            mArrayMode1.add(getString(id));
        }
        for (final int id : ARRAY_MODE2) {
            mArrayMode2.add(getString(id));
        }

        setModeSwitcherUpdateSettingsSummaryListener();
        updateModeSwitcherAllSummaries();
    }

    /**
     * The loop variable is copied into the final local index so the anonymous listeners can
     * capture it.
     */
    private void setModeSwitcherUpdateSettingsSummaryListener() {
        for (int i = 0; i < ARRAY_SETTINGS.length; i++) {
            final int index = i;
            Preference pref = findPreference(getString(ARRAY_SETTINGS[i]));
            // The click handler installs a dismiss listener on the nested screen's dialog.
            // Returning false does not mark the click as consumed, so default handling still runs.
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference paramPreference) {
                    PreferenceScreen ps = (PreferenceScreen) paramPreference;
                    Dialog dialog = ps.getDialog();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Once the nested dialog closes, that switcher's combined summary is
                            // recomputed. The parent screen is then refreshed so the outer list
                            // shows the new text.
                            updateModeSwitcherSettingsSummary(index);

                            updatePreferenceScreen(R.string.pref_generic_mode_switcher_widget_key);
                        }
                    });
                    return false;
                }
            });
        }
    }

    /**
     * Sets the nested-screen summary for one switcher index (0 to 3) from
     * BaseWidgetModeSwitcher.getSettingsString.
     */
    private void updateModeSwitcherSettingsSummary(int index) {
        final Preference pref = findPreference(getString(ARRAY_SETTINGS[index]));
        final String summary = BaseWidgetModeSwitcher.getSettingsString(this, index);
        pref.setSummary(summary);
    }

    /**
     * Writes summaries for all individual list keys first, then for each nested screen, then
     * refreshes the parent list once.
     */
    private void updateModeSwitcherAllSummaries() {
        for (String key : mArrayMode1) {
            updateListSummary(key, R.array.mode_switcher_mode1_name,
                    R.array.mode_switcher_mode1_value);
        }
        for (String key : mArrayMode2) {
            updateListSummary(key, R.array.mode_switcher_mode2_name,
                    R.array.mode_switcher_mode2_value);
        }

        for (int i = 0; i < ARRAY_SETTINGS.length; i++) {
            updateModeSwitcherSettingsSummary(i);
        }

        updatePreferenceScreen(R.string.pref_generic_mode_switcher_widget_key);
    }

    private void initMediaControllerSettings() {
        // Opening MediaPlayerSelectionActivity for a result brings control back to
        // onActivityResult with REQUEST_CODE_SELECT_MEDIA_PLAYER.
        setOnPreferenceClickListener(R.string.widget_media_controller_settings_select_player_key,
                new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference paramPreference) {
                        Intent intent;
                        intent = new Intent(SettingsActivity.this,
                                MediaPlayerSelectionActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_MEDIA_PLAYER);
                        return false;
                    }
                });
        updateMediaPlayerSummary();
    }

    private void updateMediaPlayerSummary() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String packageName = prefs.getString(
                getString(R.string.widget_media_controller_settings_select_player_package_name),
                "");
        final String appName = prefs.getString(
                getString(R.string.widget_media_controller_settings_select_player_app_name), "");
        String summary;
        // The not-selected text is used only when both stored strings are empty. Otherwise the
        // summary is "appName (packageName)": for example "Player" and "a.b.player" give "Player
        // (a.b.player)", and an empty app name gives " (a.b.player)".
        if ("".equals(packageName) && "".equals(appName)) {
            summary = getString(R.string.media_controller_settings_select_player_not_selected);
        } else {
            summary = appName + " (" + packageName + ")";
        }
        findPreference(getString(R.string.widget_media_controller_settings_select_player_key))
                .setSummary(summary);
    }

    private void initIngressSettings() {
        setOnPreferenceClickListener(
                R.string.widget_ingress_settings_faction_symbol_select_app_key,
                new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference paramPreference) {
                        final Intent intent = new Intent(SettingsActivity.this,
                                AppSelectionActivity.class);
                        // Type 0 is expected back in the result extra, where it selects index 0 of
                        // the parallel INGRESS_* arrays.
                        intent.putExtra("extra_ingress_app_type", 0);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_APP);
                        return false;
                    }
                });
        setOnPreferenceClickListener(R.string.widget_ingress_settings_date_week_select_app_key,
                new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference paramPreference) {
                        final Intent intent = new Intent(SettingsActivity.this,
                                AppSelectionActivity.class);
                        // Type 1 selects index 1 of the same arrays when the result arrives.
                        intent.putExtra("extra_ingress_app_type", 1);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_APP);
                        return false;
                    }
                });
        updateListSummary(getString(R.string.widget_ingress_settings_agent_info_select_level_key),
                R.array.ingress_agent_info_level_name, R.array.ingress_agent_info_level_value);
        updateEditextSummary(getString(R.string.widget_ingress_settings_agent_info_edit_codename_key));
        // Both app-selection summaries are filled at startup, since they change only through
        // onActivityResult.
        updateIngressAppSummary(0);
        updateIngressAppSummary(1);
    }

    /**
     * type indexes the three INGRESS_* arrays, so only 0 and 1 are valid. The summary is built by
     * the same both-empty rule used for the media player.
     */
    private void updateIngressAppSummary(final int type) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String packageName = prefs.getString(getString(INGRESS_PACKAGE_NAME[type]), "");
        final String appName = prefs.getString(getString(INGRESS_APP_NAME[type]), "");
        String summary;
        if ("".equals(packageName) && "".equals(appName)) {
            summary = getString(R.string.ingress_settings_launch_app_not_selected);
        } else {
            summary = appName + " (" + packageName + ")";
        }
        findPreference(getString(INGRESS_ITEM_KEY[type])).setSummary(summary);

    }

    private void initMiscSettings() {
        setOnPreferenceClickListener(R.string.pref_misc_share_key, new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference paramPreference) {
                MioUtils.shareThisApp(SettingsActivity.this, R.string.app_name);
                return false;
            }
        });
        setOnPreferenceClickListener(R.string.pref_misc_store_key, new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference paramPreference) {
                MioUtils.showGooglePlay(SettingsActivity.this);
                return false;
            }
        });
    }

    /**
     * Finds the stored value in the values array and shows the name at the same index, so the two
     * arrays must line up. For example, values {"0","1"}, names {"Off","On"} and a stored "1" give
     * "On". An unset key (null) or a value not in the array leaves the summary as a single space.
     */
    private void updateListSummary(String key, int resName, int resValue) {
        String[] names = getResources().getStringArray(resName);
        String[] values = getResources().getStringArray(resValue);

        String value = getPreferenceScreen().getSharedPreferences().getString(key, null);
        String summary = " ";
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                summary = names[i];
                break;
            }
        }

        Preference pref = findPreference(key);
        pref.setSummary(summary);
    }

    private void updateEditextSummary(String key) {
        // An unset key shows a single space rather than an empty summary.
        String value = getPreferenceScreen().getSharedPreferences().getString(key, " ");
        Preference pref = findPreference(key);
        pref.setSummary(value);
    }

    /**
     * notifyDataSetChanged on the root adapter makes the outer list redraw a nested screen's
     * updated summary. Any exception, such as a failed cast or a missing preference, is swallowed,
     * so this refresh is best effort.
     */
    private void updatePreferenceScreen(int resId) {
        try {
            PreferenceScreen ps = (PreferenceScreen) findPreference(getString(resId));
            ((BaseAdapter) ps.getRootAdapter()).notifyDataSetChanged();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Resolves the string resource to a preference key and attaches the listener.
     */
    private void setOnPreferenceClickListener(int resId,
            Preference.OnPreferenceClickListener onPreferenceClickListener) {
        findPreference(getString(resId)).setOnPreferenceClickListener(onPreferenceClickListener);
    }
}
