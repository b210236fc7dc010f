/*
 * Stand-in for the watch maker's extension library, which no registry serves: only the members
 * that this project uses, written from its callers.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A control extension: it takes over the watch's display, gets its keys and sends it images.
 */
public abstract class ControlExtension {

    protected final Context mContext;

    private final String mHostAppPackageName;

    public ControlExtension(final Context context, final String hostAppPackageName) {
        mContext = context;
        mHostAppPackageName = hostAppPackageName;
    }

    /**
     * A key of the watch: action is one of Control.Intents.KEY_ACTION_*.
     */
    public void onKey(final int action, final int keyCode, final long timeStamp) {
    }

    /**
     * Sends the image to the host as PNG data.
     */
    protected void showBitmap(final Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent("com.sonyericsson.extras.aef.control.DISPLAY_DATA");
        intent.setPackage(mHostAppPackageName);
        intent.putExtra("aea_package_name", mContext.getPackageName());
        intent.putExtra("data", png.toByteArray());
        mContext.sendBroadcast(intent, "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
    }
}
