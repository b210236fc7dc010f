package jp.bellezo.SW2idget.activity.ingress;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
 * Lists the launcher activities by label. The extra_ingress_app_type extra says which widget the
 * app is for: 0 is the faction symbol and 1 is the date and week. A choice is stored under that
 * type's keys and returns RESULT_OK with the same type in the result intent; leaving without a
 * choice returns RESULT_CANCELED.
 */
public class AppSelectionActivity extends ListActivity {

    private static final String EXTRA_INGRESS_APP_TYPE = "extra_ingress_app_type";

    /**
     * PACKAGE_NAME, CLASS_NAME and APP_NAME are parallel and indexed by the type, like the
     * INGRESS_* arrays of SettingsActivity.
     */
    private static final int[] PACKAGE_NAME = {
            R.string.widget_ingress_settings_faction_symbol_select_app_package_name,
            R.string.widget_ingress_settings_date_week_select_app_package_name
    };

    private static final int[] CLASS_NAME = {
            R.string.widget_ingress_settings_faction_symbol_select_app_class_name,
            R.string.widget_ingress_settings_date_week_select_app_class_name
    };

    private static final int[] APP_NAME = {
            R.string.widget_ingress_settings_faction_symbol_select_app_app_name,
            R.string.widget_ingress_settings_date_week_select_app_app_name
    };

    private int mType;

    /**
     * mApps and mAppNames are parallel and follow the list rows.
     */
    private final List<ActivityInfo> mApps = new ArrayList<ActivityInfo>();
    private final List<String> mAppNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(EXTRA_INGRESS_APP_TYPE, 0);

        final PackageManager pm = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (final ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            mApps.add(info.activityInfo);
            mAppNames.add(info.loadLabel(pm).toString());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                mAppNames));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        final ActivityInfo app = mApps.get(position);
        // commit() writes synchronously, so SettingsActivity reads the new values in
        // onActivityResult.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(getString(PACKAGE_NAME[mType]), app.packageName)
                .putString(getString(CLASS_NAME[mType]), app.name)
                .putString(getString(APP_NAME[mType]), mAppNames.get(position))
                .commit();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_INGRESS_APP_TYPE, mType));
        finish();
    }
}
