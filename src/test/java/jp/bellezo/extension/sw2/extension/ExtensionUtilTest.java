/*
 * Checks ExtensionUtil. A generated extension key must be a UUID, stored in shared preferences and
 * returned again, while a given key must be returned without replacing the stored one. Only a
 * 220x176 display may be supported, and checkContext must reject null.
 */
package jp.bellezo.extension.sw2.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ExtensionUtilTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Reads the preferences file and key that the test expects getExtensionKey to use; both are
     * named EXTENSION_KEY_PREF.
     */
    private String storedKey() {
        return mApp.getSharedPreferences("EXTENSION_KEY_PREF", Context.MODE_PRIVATE)
                .getString("EXTENSION_KEY_PREF", null);
    }

    /** Created once (null or empty asks for it), stored, then returned again. */
    @Test
    public void keyIsCreatedOnceAndPersisted() {
        String key = ExtensionUtil.getExtensionKey(mApp, null);
        // Throws IllegalArgumentException, and so fails the test, if the key is not in UUID form.
        UUID.fromString(key);
        assertEquals(key, storedKey());
        // An empty string counts as no key, so the stored one comes back.
        assertEquals(key, ExtensionUtil.getExtensionKey(mApp, ""));
        assertEquals(key, ExtensionUtil.getExtensionKey(mApp, null));
    }

    /** A given key wins over the stored one and does not replace it. */
    @Test
    public void givenKeyWins() {
        String stored = ExtensionUtil.getExtensionKey(mApp, null);
        // The given key is returned, and the next line checks that the stored key is unchanged.
        assertEquals("given", ExtensionUtil.getExtensionKey(mApp, "given"));
        assertEquals(stored, storedKey());
    }

    @Test
    public void onlyLandscape220x176IsSupported() {
        assertTrue(ExtensionUtil.isDisplaySizeSupported(220, 176));
        // Portrait 176x220 is rejected, as is a size off by one in either dimension.
        assertFalse(ExtensionUtil.isDisplaySizeSupported(176, 220));
        assertFalse(ExtensionUtil.isDisplaySizeSupported(221, 176));
        assertFalse(ExtensionUtil.isDisplaySizeSupported(220, 175));
    }

    @Test
    public void checkContextRejectsNull() {
        assertSame(mApp, ExtensionUtil.checkContext(mApp));
        assertThrows(IllegalArgumentException.class, () -> ExtensionUtil.checkContext(null));
    }
}
