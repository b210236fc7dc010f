/*
 * Describes a notification source: its icons, name, enabled flag, colour and up to three actions.
 * Callers set the fields and then call createContentValues. The three source icons and the name
 * are always resolved, while the other resource fields are resolved only when non-zero.
 */
package jp.bellezo.extension.sw2.notification;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;

public class SourceConfig {
    private Context mContext;

    public int sourceIconColor30 = 0;
    public int sourceIconColor18 = 0;
    public int sourceIconBW18 = 0;
    public boolean enabled = true;
    public int name = 0;
    public String extensionSpecificId = null;
    public int textToSpeech = 0;
    public int color = Color.BLACK;
    /**
     * Each action's name and icon share a number but are checked separately, so an action can get
     * a name without an icon, or an icon without a name.
     */
    public int actionName1 = 0;
    public int actionIcon1 = 0;
    public int actionName2 = 0;
    public int actionIcon2 = 0;
    public int actionName3 = 0;
    public int actionIcon3 = 0;

    public SourceConfig(Context context) {
        mContext = context;
    }

    public ContentValues createContentValues() {
        ContentValues cv = new ContentValues();
        // Unlike the optional icons below, these three are passed to getUriString without a zero
        // check, even when left at the default 0.
        cv.put("iconUri1", ExtensionUtils.getUriString(
                mContext, sourceIconColor30));
        cv.put("iconUri2", ExtensionUtils.getUriString(
                mContext, sourceIconColor18));
        cv.put("iconUriBlackWhite", ExtensionUtils
                .getUriString(mContext, sourceIconBW18));
        cv.put("enabled", enabled);
        // updateTime is stamped with the current wall-clock time in milliseconds on every call, so
        // building the values again refreshes it.
        cv.put("updateTime", System.currentTimeMillis());
        // name is resolved with getString unconditionally, and its default 0 is not a valid
        // resource id, so getString throws for it.
        cv.put("name", mContext.getString(name));
        cv.put("extension_specific_id",
                extensionSpecificId);
        cv.put("packageName", mContext.getPackageName());

        if (textToSpeech != 0) {
            cv.put("textToSpeech", mContext
                    .getString(textToSpeech));
        }
        if (actionName1 != 0) {
            cv.put("action_1", mContext.getString(actionName1));
        }
        if (actionIcon1 != 0) {
            cv.put("action_icon_1", ExtensionUtils
                    .getUriString(mContext, actionIcon1));
        }
        if (actionName2 != 0) {
            cv.put("action_2", mContext.getString(actionName2));
        }
        if (actionIcon2 != 0) {
            cv.put("action_icon_2", ExtensionUtils
                    .getUriString(mContext, actionIcon2));
        }
        if (actionName3 != 0) {
            cv.put("action_3", mContext.getString(actionName3));
        }
        if (actionIcon3 != 0) {
            cv.put("action_icon_3", ExtensionUtils
                    .getUriString(mContext, actionIcon3));
        }
        // color defaults to Color.BLACK and, unlike the resource fields, is stored as the raw int.
        cv.put("color", color);
        return cv;
    }

}
