/*
 * Checks ExtensionConfig.createContentValues. Set icon ids must become android.resource URIs in
 * the app package, string ids must be resolved to text, and the activity must appear as its class
 * name. Icons left at 0 and a missing activity must leave their keys out, and a name left unset
 * must throw.
 */
package jp.bellezo.extension.sw2.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.bellezo.SW2idget.R;

@RunWith(RobolectricTestRunner.class)
public class ExtensionConfigTest {

    /**
     * Icon URIs are this prefix followed by the resource id, for example RES +
     * R.drawable.ic_launcher.
     */
    private static final String RES = "android.resource://jp.bellezo.SW2idget/";

    /**
     * Created per test instance, so each test starts with default field values.
     */
    private final ExtensionConfig mConfig = new ExtensionConfig(RuntimeEnvironment.getApplication());

    @Test
    public void setValuesAreResolvedUnderTheirKeys() {
        mConfig.extensionKey = "key-1";
        mConfig.notificationApiVersion = 2;
        mConfig.hostAppIcon = R.drawable.ic_launcher;
        mConfig.extensionIcon36 = R.drawable.icon_extension;
        mConfig.extensionIcon48 = R.drawable.icon_extension48;
        mConfig.name = R.string.extension_name;
        mConfig.configurationActivity = Activity.class;
        mConfig.configurationText = R.string.app_name;
        ContentValues cv = mConfig.createContentValues();

        assertEquals("jp.bellezo.SW2idget", cv.getAsString("packageName"));
        assertEquals("key-1", cv.getAsString("extension_key"));
        assertEquals(Integer.valueOf(2), cv.getAsInteger("notificationApiVersion"));
        assertEquals(RES + R.drawable.ic_launcher, cv.getAsString("iconLargeUri"));
        assertEquals(RES + R.drawable.icon_extension, cv.getAsString("extensionIconUri"));
        assertEquals(RES + R.drawable.icon_extension48, cv.getAsString("extension48PxIconUri"));
        // The name id is resolved to its text, which is "SW2idget" for extension_name.
        assertEquals("SW2idget", cv.getAsString("name"));
        assertEquals("android.app.Activity", cv.getAsString("configurationActivity"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                cv.getAsString("configurationText"));
    }

    /** Icons left at 0 are omitted; without an activity the configuration text is not read. */
    @Test
    public void unsetIconsAndConfigurationAreLeftOut() {
        mConfig.name = R.string.extension_name;
        // A text id of 0 together with no activity must leave out both configuration keys.
        mConfig.configurationText = 0;
        ContentValues cv = mConfig.createContentValues();

        assertEquals("SW2idget", cv.getAsString("name"));
        for (String key : new String[] {"iconLargeUri", "extensionIconUri", "extension48PxIconUri",
                "configurationActivity", "configurationText"}) {
            assertFalse(key, cv.containsKey(key));
        }
    }

    @Test
    public void missingNameResourceThrows() {
        // With name left at 0, resolving the name throws Resources.NotFoundException.
        assertThrows(Resources.NotFoundException.class, mConfig::createContentValues);
    }
}
