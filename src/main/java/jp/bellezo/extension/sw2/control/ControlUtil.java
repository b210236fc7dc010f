/*
 * Builds and broadcasts the start request that asks a host app to launch a given extension
 * package.
 */
package jp.bellezo.extension.sw2.control;

import android.content.Context;
import android.content.Intent;

public class ControlUtil {
    public static final int CONTROL_API_VERSION = 2;

    private ControlUtil() {
    }

    public static void launchControlExtension(Context context, String hostAppPackageName,
            String extensionPackageName) {
        try
        {
            Intent intent = new Intent();
            intent.setAction("com.sonyericsson.extras.aef.control.START_REQUEST");
            intent.putExtra("aea_package_name", extensionPackageName);
            intent.setPackage(hostAppPackageName);
            // setPackage limits delivery to the named host app, and the permission argument
            // further limits it to receivers holding that permission.
            context.sendBroadcast(intent, "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
        } catch (Exception e)
        {
            // Launch failures are ignored.
        }
    }
}
