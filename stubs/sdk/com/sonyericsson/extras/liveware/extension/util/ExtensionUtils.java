/*
 * Stand-in for the watch maker's extension library, which no registry serves: only the members
 * that this project uses, written from its callers.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Helpers shared by the extension classes.
 */
public final class ExtensionUtils {

    private ExtensionUtils() {
    }

    /**
     * The uri by which the host reads a resource of this package, e.g.
     * android.resource://jp.example/2130837504.
     */
    public static String getUriString(final Context context, final int id) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + id;
    }
}
