/*
 * Shared constants and helpers: the fixed 220x176 screen size, a null guard for contexts, and an
 * extension key that is created on first need and kept in private shared preferences.
 */
package jp.bellezo.extension.sw2.extension;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class ExtensionUtil {
    public static final int DISPLAY_HEIGHT = 176;
    public static final int DISPLAY_WIDTH = 220;
    public static final String EXTENSION_KEY_PREF_KEY = "EXTENSION_KEY_PREF";

    private ExtensionUtil() {
    }

    public static Context checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        return context;
    }

    public static boolean isDisplaySizeSupported(int width, int height) {
        // Only the exact size matches. For example, 220x176 is supported, but the rotated 176x220
        // is not.
        return width == DISPLAY_WIDTH && height == DISPLAY_HEIGHT;
    }

    /**
     * A non-empty parameter is returned unchanged. Otherwise the stored key is used, and if none
     * exists a random UUID is generated and saved, so later calls return the same key.
     */
    public static String getExtensionKey(Context context, String extensionKeyParam) {
        String extensionKey = extensionKeyParam;
        if (TextUtils.isEmpty(extensionKey)) {
            SharedPreferences sp = context
                    .getSharedPreferences(EXTENSION_KEY_PREF_KEY, Context.MODE_PRIVATE);
            extensionKey = sp.getString(EXTENSION_KEY_PREF_KEY, null);
            if (TextUtils.isEmpty(extensionKey)) {
                extensionKey = UUID.randomUUID().toString();
                sp.edit().putString(EXTENSION_KEY_PREF_KEY, extensionKey).commit();
            }
        }
        return extensionKey;
    }
}
