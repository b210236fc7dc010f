/*
 * Checks how ControlUtil.launchControlExtension broadcasts the control start request. A receiver
 * registered in the app for the request action counts deliveries, first before and then after the
 * host permission is granted. The recorded broadcasts are then inspected for the action, the
 * target package and the extension name extra.
 */
package jp.bellezo.extension.sw2.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlUtilTest {

    private static final String START = "com.sonyericsson.extras.aef.control.START_REQUEST";
    /**
     * Granted to the app only after the first launch, so the first delivery count shows the
     * request is withheld from receivers that lack it.
     */
    private static final String HOST_PERMISSION = "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION";

    /** The start request goes to the host package, names the extension, and only a receiver holding the host permission gets it. */
    @Test
    public void startRequestReachesHostUnderHostPermission() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<Intent>();
        // The flag is passed because newer Android versions require dynamically registered
        // receivers to declare whether they are exported.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(START), Context.RECEIVER_EXPORTED);

        ControlUtil.launchControlExtension(app, "com.example.host", "com.example.extension");
        // Robolectric delivers broadcasts only when the main looper is idled, so without this the
        // list stays empty whatever the permission.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("delivered to a receiver without the host permission", received.isEmpty());

        shadowOf(app).grantPermissions(HOST_PERMISSION);
        ControlUtil.launchControlExtension(app, "com.example.host", "com.example.extension");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        // The shadow records both sends, including the undelivered first one, so index 1 is the
        // request sent after the permission was granted.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        Intent request = sent.get(1);
        assertEquals(START, request.getAction());
        assertEquals("com.example.host", request.getPackage());
        assertEquals("com.example.extension", request.getStringExtra("aea_package_name"));
    }
}
