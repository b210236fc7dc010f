package jp.bellezo.SW2idget.activity.media;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.bellezo.SW2idget.R;

/**
 * Lists the apps that receive media button broadcasts, one row per package, by app name. A choice
 * is stored in the default preferences and returns RESULT_OK; leaving without a choice returns
 * RESULT_CANCELED.
 */
public class MediaPlayerSelectionActivity extends ListActivity {

    /**
     * mPackageNames and mAppNames are parallel and follow the list rows.
     */
    private final List<String> mPackageNames = new ArrayList<String>();
    private final List<String> mAppNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
        for (final ResolveInfo info : receivers) {
            // An app may have several receivers for the action; only its first one makes a row.
            final String packageName = info.activityInfo.packageName;
            if (!mPackageNames.contains(packageName)) {
                mPackageNames.add(packageName);
                mAppNames.add(info.activityInfo.applicationInfo.loadLabel(pm).toString());
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                mAppNames));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // commit() writes synchronously, so SettingsActivity reads the new values in
        // onActivityResult.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(
                        getString(R.string.widget_media_controller_settings_select_player_package_name),
                        mPackageNames.get(position))
                .putString(
                        getString(R.string.widget_media_controller_settings_select_player_app_name),
                        mAppNames.get(position))
                .commit();
        setResult(RESULT_OK);
        finish();
    }
}
