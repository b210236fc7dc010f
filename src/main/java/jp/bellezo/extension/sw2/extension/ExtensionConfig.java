/*
 * Holds an extension's registration settings and converts them into ContentValues keyed by column
 * name. Callers set the public fields and then call createContentValues. Icon fields left at 0 are
 * skipped, but name is always resolved.
 */
package jp.bellezo.extension.sw2.extension;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;

public class ExtensionConfig {
    private Context mContext;

    public String extensionKey = null;
    public int hostAppIcon = 0;
    public int extensionIcon36 = 0;
    public int extensionIcon48 = 0;
    public int name = 0;
    public Class<? extends Activity> configurationActivity = null;
    public int configurationText = 0;
    public int notificationApiVersion = 0;

    public ExtensionConfig(Context context) {
        mContext = context;
    }

    public ContentValues createContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("packageName", mContext.getPackageName());
        cv.put("extension_key", extensionKey);
        cv.put("notificationApiVersion", notificationApiVersion);

        // An icon id of 0 means the icon is not set, so its column is omitted. A non-zero id is
        // turned into a URI string by ExtensionUtils.getUriString.
        if (hostAppIcon != 0) {
            cv.put("iconLargeUri", ExtensionUtils.getUriString(mContext,
                    hostAppIcon));
        }
        if (extensionIcon36 != 0) {
            cv.put("extensionIconUri", ExtensionUtils
                    .getUriString(mContext, extensionIcon36));
        }
        if (extensionIcon48 != 0) {
            cv.put("extension48PxIconUri", ExtensionUtils
                    .getUriString(mContext, extensionIcon48));
        }

        // name is read with getString unconditionally, so it must hold a valid string resource
        // before this call. The default 0 is not a valid resource id, and getString throws
        // Resources.NotFoundException for it.
        cv.put("name", mContext.getString(name));
        // configurationText is read only when an activity class is set, and it must then also be a
        // valid string resource. The activity is stored by its fully qualified class name.
        if (configurationActivity != null) {
            cv.put("configurationActivity", configurationActivity.getName());
            cv
                    .put("configurationText", mContext
                            .getString(configurationText));
        }
        return cv;
    }
}
