/*
 * Widget base whose tap on imageView1 can open an app chosen in the date-week settings. Taps on
 * any other view are ignored.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

/**
 * Base class for ingress date week widget.
 */
public abstract class BaseWidgetIngressDateWeek extends SimpleBaseWidget {

    public BaseWidgetIngressDateWeek(BaseWidget.WidgetBundle bundle) {
        super(bundle);
    }

    @Override
    public void onObjectClick(int type, int layoutReference) {
        switch (layoutReference) {
            case R.id.imageView1:
                launchApp();
                break;
        }
    }

    /**
     * Reads the date-week preference keys. It launches only when the launch flag is true and both
     * the package and the class name are non-empty, building an explicit MAIN and LAUNCHER intent
     * for that component. FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an
     * Activity, and any exception from startActivity is swallowed, so a missing app leaves the tap
     * with no effect.
     */
    private void launchApp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isLaunch = prefs.getBoolean(mContext.getString(R.string.widget_ingress_settings_date_week_launch_app_key), false);
        if (isLaunch) {
            String packageName = prefs.getString(mContext.getString(R.string.widget_ingress_settings_date_week_select_app_package_name), "");
            String className = prefs.getString(mContext.getString(R.string.widget_ingress_settings_date_week_select_app_class_name), "");
            if (!"".equals(packageName) && !"".equals(className)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(packageName, className);
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // NOP
                }
            }
        }
    }
}
