/*
 * Collects the fields of one notification event and converts them into ContentValues. Callers set
 * the public fields and then call createContentValues.
 */
package jp.bellezo.extension.sw2.notification;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;

public class NotificationConfig {
    private Context mContext;

    public boolean readStatus = false;
    public String displayName = null;
    public String message = null;
    public boolean isPersonal = true;
    public int profileImage = 0;
    public long time = 0;
    public long sourceId = 0;

    public NotificationConfig(Context context) {
        mContext = context;
    }

    public ContentValues createContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("readStatus", readStatus);

        // Null text fields are left out of the values rather than stored as null.
        if (displayName != null) {
            cv.put("display_name", displayName);
        }
        if (message != null) {
            cv.put("message", message);
        }

        // This boolean is written as the integer 1 or 0, while readStatus above is put as a
        // boolean.
        if (isPersonal) {
            cv.put("personal", 1);
        } else {
            cv.put("personal", 0);
        }

        // A profile image id of 0 means there is no image. time and sourceId are always written
        // and default to 0.
        if (profileImage != 0) {
            cv.put("profile_image_uri", ExtensionUtils.getUriString(
                    mContext, profileImage));
        }
        cv.put("publishedTime", time);
        cv.put("sourceId", sourceId);
        return cv;
    }
}
