/*
 * Runs AppSelectionActivity under Robolectric for both app types. The first test installs one
 * launcher app in the shadow package manager, opens the list once per type through the intent
 * extra, clicks the single row and reads the three stored strings back by key name. The second
 * test opens the list with nothing installed and leaves with Back, expecting a cancel and no
 * stored values.
 */
package jp.bellezo.SW2idget.activity.ingress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppSelectionActivityTest {

    private static final String SCANNER = "com.example.scanner";

    /**
     * Fully qualified, as ActivityInfo.name holds it; the activity stores that name as is under
     * class_name.
     */
    private static final String MAIN = SCANNER + ".MainActivity";

    /** Key name stems of the types: 0 faction symbol, 1 date week. */
    private static final String[] STEM = {
            "widget_ingress_settings_faction_symbol_select_app_",
            "widget_ingress_settings_date_week_select_app_"
    };

    /**
     * setup() runs onCreate, which queries the package manager, so any app must be installed
     * before this is called.
     */
    private static AppSelectionActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSelectionActivity.class)
                .putExtra("extra_ingress_app_type", type);
        return Robolectric.buildActivity(AppSelectionActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the key was never written, which is what the test relies on to prove a
     * type's keys were left alone.
     */
    private static String pref(String stem, String field) {
        Context c = RuntimeEnvironment.getApplication();
        int id = c.getResources().getIdentifier(stem + field, "string", c.getPackageName());
        return PreferenceManager.getDefaultSharedPreferences(c).getString(c.getString(id), null);
    }

    /** Job 2b: a launcher app is listed, and a click stores it under the type's keys only. */
    @Test
    public void choosingAnAppStoresItUnderItsTypeAndReturnsOk() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = SCANNER;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = SCANNER;
        // The package is installed first so that the activity added next belongs to a known
        // package.
        pm.installPackage(pkg);
        ActivityInfo main = new ActivityInfo();
        main.packageName = SCANNER;
        main.name = MAIN;
        // loadLabel falls back to this label, so it becomes the row's text and the stored
        // app_name.
        main.nonLocalizedLabel = "Scanner";
        main.applicationInfo = pkg.applicationInfo;
        pm.addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without a filter that has both MAIN and LAUNCHER, the activity's launcher query would
        // not return this app.
        pm.addIntentFilterForActivity(new ComponentName(SCANNER, MAIN), launcher);

        // Each pass opens a new activity, while the preferences stay shared across both passes.
        for (int type = 0; type < 2; type++) {
            AppSelectionActivity activity = open(type);
            assertEquals(1, activity.getListAdapter().getCount());
            assertEquals("Scanner", activity.getListAdapter().getItem(0));

            // Clicking position 0 calls onListItemClick with the only row.
            activity.getListView().performItemClick(null, 0, 0);

            assertEquals(SCANNER, pref(STEM[type], "package_name"));
            assertEquals(MAIN, pref(STEM[type], "class_name"));
            assertEquals("Scanner", pref(STEM[type], "app_name"));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The default of -1 matches neither type, so a missing extra fails.
            assertEquals(type, shadowOf(activity).getResultIntent()
                    .getIntExtra("extra_ingress_app_type", -1));
            assertTrue(activity.isFinishing());
            // Only the first pass can check this, because type 1's keys are still unset at that
            // point; after the second pass both sets are written.
            if (type == 0) {
                assertNull("type 0 wrote type 1's keys", pref(STEM[1], "package_name"));
            }
        }
    }

    /** With no launcher app the list is empty; leaving stores nothing and cancels. */
    @Test
    public void noLauncherAppGivesEmptyListAndBackCancels() {
        // Nothing is installed in this test, so the launcher query returns no rows.
        AppSelectionActivity activity = open(1);
        assertEquals(0, activity.getListAdapter().getCount());

        // Back finishes the activity without any setResult call, so the result code stays
        // RESULT_CANCELED.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Nothing is written to the default preferences, not even an empty value.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());
    }
}
