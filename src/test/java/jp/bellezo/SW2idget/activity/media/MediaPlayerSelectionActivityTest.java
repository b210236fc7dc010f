/*
 * Runs MediaPlayerSelectionActivity under Robolectric. installPlayer adds one package with any
 * number of media button receivers to the shadow package manager before the activity is built,
 * because onCreate queries the receivers. The first test checks that two receivers collapse into
 * one row and that a click stores the package and app name and returns OK. The second checks that
 * an empty list plus Back cancels and stores nothing.
 */
package jp.bellezo.SW2idget.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import jp.bellezo.SW2idget.R;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerSelectionActivityTest {

    private static final String PLAYER = "com.example.player";

    /** Installs an app with the given media button receivers. */
    private static void installPlayer(String... receivers) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PLAYER;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = PLAYER;
        // The label goes on the application, not on the receivers, because the activity labels
        // each row with applicationInfo.loadLabel.
        pkg.applicationInfo.nonLocalizedLabel = "Example Player";
        pm.installPackage(pkg);
        for (String name : receivers) {
            ActivityInfo receiver = new ActivityInfo();
            receiver.packageName = PLAYER;
            receiver.name = name;
            receiver.applicationInfo = pkg.applicationInfo;
            pm.addOrUpdateReceiver(receiver);
            // Each receiver needs an ACTION_MEDIA_BUTTON filter to show up in
            // queryBroadcastReceivers; two receivers give two results for the same package.
            pm.addIntentFilterForReceiver(new ComponentName(PLAYER, name),
                    new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        }
    }

    /** Job 2a: a player with two media button receivers makes one row; a click stores it. */
    @Test
    public void choosingAPlayerStoresItAndReturnsOk() {
        // Two receivers in one package exercise the duplicate check. Without it the list would
        // show "Example Player" twice.
        installPlayer(PLAYER + ".ButtonReceiver", PLAYER + ".OtherButtonReceiver");
        MediaPlayerSelectionActivity activity =
                Robolectric.buildActivity(MediaPlayerSelectionActivity.class).setup().get();
        assertEquals(1, activity.getListAdapter().getCount());
        assertEquals("Example Player", activity.getListAdapter().getItem(0));

        // Clicking position 0 calls onListItemClick with the only row.
        activity.getListView().performItemClick(null, 0, 0);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(PLAYER, prefs.getString(activity.getString(
                R.string.widget_media_controller_settings_select_player_package_name), null));
        assertEquals("Example Player", prefs.getString(activity.getString(
                R.string.widget_media_controller_settings_select_player_app_name), null));
        // The activity sets RESULT_OK with no data intent, so only the code is checked.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** With no player installed the list is empty; leaving stores nothing and cancels. */
    @Test
    public void noPlayerGivesEmptyListAndBackCancels() {
        MediaPlayerSelectionActivity activity =
                Robolectric.buildActivity(MediaPlayerSelectionActivity.class).setup().get();
        assertEquals(0, activity.getListAdapter().getCount());

        // Back finishes the activity without any setResult call, so the result code stays
        // RESULT_CANCELED.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // An empty map proves neither key was written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());
    }
}
