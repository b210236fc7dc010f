/*
 * Checks the widget helpers. WidgetBundleList must make one Bundle per call, keyed by layout
 * reference, with text or image URI values. WidgetClassListBuilder must include a widget class
 * according to its stored checkbox or its default. WidgetUtil.registerWidgetList must send its
 * register request within the app's own package.
 */
package jp.bellezo.extension.sw2.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.extension.widget.WidgetBattery;
import jp.bellezo.SW2idget.extension.widget.WidgetClockA;
import jp.bellezo.SW2idget.extension.widget.WidgetClockD;
import jp.bellezo.SW2idget.extension.widget.WidgetClockG;
import jp.bellezo.SW2idget.extension.widget.WidgetDevice;

@RunWith(RobolectricTestRunner.class)
public class WidgetHelpersTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** One Bundle per call, in call order; resource ids become the string and the uri. */
    @Test
    public void bundleListKeepsCallOrder() {
        // Ids repeat on purpose: the list must keep every call as its own Bundle rather than merge
        // entries by view id.
        WidgetBundleList list = new WidgetBundleList(mApp);
        // Text goes under the key "text_from extension", space included, and images go under
        // "widget_image_uri".
        list.setText(R.id.textView1, "45");
        list.setImage(R.id.imageView1, "content://image");
        // The resource-id overload resolves the string, so the Bundle holds "SW2idget" rather than
        // the id.
        list.setText(R.id.textView1, R.string.extension_name);
        // A drawable id becomes the app's android.resource URI with the id as its last segment.
        list.setImage(R.id.imageView2, R.drawable.ic_launcher);
        Bundle[] bundles = list.toArray();

        assertEquals(4, bundles.length);
        int[] ids = {R.id.textView1, R.id.imageView1, R.id.textView1, R.id.imageView2};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], bundles[i].getInt("layout_reference"));
        }
        assertEquals("45", bundles[0].getString("text_from extension"));
        assertEquals("content://image", bundles[1].getString("widget_image_uri"));
        assertEquals("SW2idget", bundles[2].getString("text_from extension"));
        assertEquals("android.resource://jp.bellezo.SW2idget/" + R.drawable.ic_launcher,
                bundles[3].getString("widget_image_uri"));
    }

    /** A stored checkbox value decides; without one the default does, true for the two-argument add. */
    @Test
    public void classListFollowsCheckBoxesAndDefaults() {
        // Stored values for clock A (false) and clock D (true) must override the defaults used in
        // the add calls below.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean(mApp.getString(R.string.widget_clock_a_key), false)
                .putBoolean(mApp.getString(R.string.widget_clock_d_key), true).commit();
        WidgetClassListBuilder builder = new WidgetClassListBuilder(mApp);
        // Added with no checkbox key, so it is expected to be included always.
        builder.add(WidgetBattery.class);
        builder.add(WidgetClockA.class, R.string.widget_clock_a_key);          // stored false
        // The third argument is the default; the stored true overrides it.
        builder.add(WidgetClockD.class, R.string.widget_clock_d_key, false);   // stored true
        builder.add(WidgetClockG.class, R.string.widget_clock_g_key);          // default true
        builder.add(WidgetDevice.class, R.string.widget_device_key, false);    // default false

        // The included classes keep their add order, and excluded ones are dropped.
        assertEquals(List.of(WidgetBattery.class, WidgetClockD.class, WidgetClockG.class),
                builder.getWidgetClassList());
    }

    @Test
    public void registerRequestStaysInTheAppsOwnPackage() {
        WidgetUtil.registerWidgetList(mApp);
        // The register request must be the first broadcast recorded after the call.
        Intent request = shadowOf(mApp).getBroadcastIntents().get(0);
        assertEquals("com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST",
                request.getAction());
        assertEquals("jp.bellezo.SW2idget", request.getPackage());
    }
}
