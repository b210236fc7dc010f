/*
 * Widget base that treats any touch anywhere on it as a request to launch the app chosen in the
 * faction-symbol settings. These are the same preference keys that the large battery widget reads
 * for its symbol tap.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

/**
 * Base class for ingress faction symbol widget.
 */
public abstract class BaseWidgetIngressFactionSymbol extends SimpleBaseWidget {

    public BaseWidgetIngressFactionSymbol(BaseWidget.WidgetBundle bundle) {
        super(bundle);
    }

    @Override
    public void onTouch(int type, int x, int y) {
        // The touch type and coordinates are ignored, so every touch event triggers the launch
        // check.
        launchApp();
    }

    /**
     * Launches only when the launch preference is true and both the stored package and class names
     * are non-empty. It builds an explicit MAIN and LAUNCHER intent with FLAG_ACTIVITY_NEW_TASK
     * and swallows any start failure.
     */
    private void launchApp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isLaunch = prefs.getBoolean(mContext.getString(R.string.widget_ingress_settings_faction_symbol_launch_app_key), false);
        if (isLaunch) {
            String packageName = prefs.getString(mContext.getString(R.string.widget_ingress_settings_faction_symbol_select_app_package_name), "");
            String className = prefs.getString(mContext.getString(R.string.widget_ingress_settings_faction_symbol_select_app_class_name), "");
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
