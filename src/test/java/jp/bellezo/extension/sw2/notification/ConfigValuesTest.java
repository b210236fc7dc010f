/*
 * Checks createContentValues of NotificationConfig and SourceConfig. Fields that are set must
 * appear under their provider keys, and resource ids must become android.resource URIs or resolved
 * text. Null or unset optional fields must be left out. The two classes differ on unset icons:
 * NotificationConfig omits an unset profile image, while SourceConfig converts an unset icon 0 to
 * a URI.
 */
package jp.bellezo.extension.sw2.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.res.Resources;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.bellezo.SW2idget.R;

/** NotificationConfig and SourceConfig.createContentValues. */
@RunWith(RobolectricTestRunner.class)
public class ConfigValuesTest {

    /**
     * URIs are this prefix followed by the resource id; an unset id gives RES + "0".
     */
    private static final String RES = "android.resource://jp.bellezo.SW2idget/";

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void notificationValuesWhenSet() {
        // isPersonal is not set here, yet personal must be 1, so its default is expected to give
        // 1.
        NotificationConfig config = new NotificationConfig(mApp);
        config.readStatus = true;
        config.displayName = "Alice";
        config.message = "hello";
        config.profileImage = R.drawable.ic_launcher;
        // The time field is written as publishedTime.
        config.time = 1234L;
        config.sourceId = 7L;
        ContentValues cv = config.createContentValues();

        assertEquals(Boolean.TRUE, cv.getAsBoolean("readStatus"));
        assertEquals("Alice", cv.getAsString("display_name"));
        assertEquals("hello", cv.getAsString("message"));
        assertEquals(Integer.valueOf(1), cv.getAsInteger("personal"));
        assertEquals(RES + R.drawable.ic_launcher, cv.getAsString("profile_image_uri"));
        assertEquals(Long.valueOf(1234L), cv.getAsLong("publishedTime"));
        assertEquals(Long.valueOf(7L), cv.getAsLong("sourceId"));
    }

    /** Null texts and an unset profile image are left out; not personal is 0. */
    @Test
    public void notificationValuesLeftOutWhenUnset() {
        NotificationConfig config = new NotificationConfig(mApp);
        // Not personal must map to the integer 0, not to an omitted key.
        config.isPersonal = false;
        ContentValues cv = config.createContentValues();

        assertEquals(Integer.valueOf(0), cv.getAsInteger("personal"));
        // With readStatus left unset, the test expects an explicit false.
        assertEquals(Boolean.FALSE, cv.getAsBoolean("readStatus"));
        for (String key : new String[] {"display_name", "message", "profile_image_uri"}) {
            assertFalse(key, cv.containsKey(key));
        }
    }

    /** With only a name: source icons converted even at 0, no actions or speech, colour BLACK. */
    @Test
    public void sourceValuesWithOnlyAName() {
        SourceConfig config = new SourceConfig(mApp);
        config.name = R.string.extension_name;
        // The call is bracketed by two clock readings so that updateTime can be checked as the
        // current time in milliseconds.
        long before = System.currentTimeMillis();
        ContentValues cv = config.createContentValues();
        long after = System.currentTimeMillis();

        // Unlike the unset profile image above, unset source icons are still converted, giving RES
        // + "0".
        assertEquals(RES + "0", cv.getAsString("iconUri1"));
        assertEquals(RES + "0", cv.getAsString("iconUri2"));
        assertEquals(RES + "0", cv.getAsString("iconUriBlackWhite"));
        assertEquals(Boolean.TRUE, cv.getAsBoolean("enabled"));
        long updated = cv.getAsLong("updateTime");
        assertTrue(updated >= before && updated <= after);
        assertEquals("SW2idget", cv.getAsString("name"));
        // The key must be present even though its value is null.
        assertTrue(cv.containsKey("extension_specific_id"));
        assertNull(cv.get("extension_specific_id"));
        assertEquals("jp.bellezo.SW2idget", cv.getAsString("packageName"));
        // The colour defaults to Color.BLACK when it is not set.
        assertEquals(Integer.valueOf(Color.BLACK), cv.getAsInteger("color"));
        for (String key : new String[] {"textToSpeech", "action_1", "action_icon_1", "action_2",
                "action_icon_2", "action_3", "action_icon_3"}) {
            assertFalse(key, cv.containsKey(key));
        }
    }

    /** Each action name and icon, and the speech text, is taken on its own when set. */
    @Test
    public void sourceValuesTakeEachSetField() {
        SourceConfig config = new SourceConfig(mApp);
        config.name = R.string.extension_name;
        // The 30 px colour icon maps to iconUri1, the 18 px colour icon to iconUri2, and the 18 px
        // black-and-white icon to iconUriBlackWhite.
        config.sourceIconColor30 = R.drawable.ic_launcher;
        config.sourceIconColor18 = R.drawable.icon_extension;
        config.sourceIconBW18 = R.drawable.icon_extension48;
        config.extensionSpecificId = "src-1";
        config.enabled = false;
        config.textToSpeech = R.string.app_name;
        // Action 1 has only a name, action 2 only an icon, and action 3 both, so the test shows
        // that each name and icon key is written independently.
        config.actionName1 = R.string.app_name;
        config.actionIcon2 = R.drawable.icon_extension;
        config.actionName3 = R.string.extension_name;
        config.actionIcon3 = R.drawable.ic_launcher;
        config.color = Color.RED;
        ContentValues cv = config.createContentValues();

        String appName = mApp.getString(R.string.app_name);
        assertEquals(RES + R.drawable.ic_launcher, cv.getAsString("iconUri1"));
        assertEquals(RES + R.drawable.icon_extension, cv.getAsString("iconUri2"));
        assertEquals(RES + R.drawable.icon_extension48, cv.getAsString("iconUriBlackWhite"));
        assertEquals("src-1", cv.getAsString("extension_specific_id"));
        assertEquals(Boolean.FALSE, cv.getAsBoolean("enabled"));
        assertEquals(appName, cv.getAsString("textToSpeech"));
        assertEquals(appName, cv.getAsString("action_1"));
        assertFalse(cv.containsKey("action_icon_1"));
        assertFalse(cv.containsKey("action_2"));
        assertEquals(RES + R.drawable.icon_extension, cv.getAsString("action_icon_2"));
        assertEquals("SW2idget", cv.getAsString("action_3"));
        assertEquals(RES + R.drawable.ic_launcher, cv.getAsString("action_icon_3"));
        assertEquals(Integer.valueOf(Color.RED), cv.getAsInteger("color"));
    }

    @Test
    public void sourceWithoutNameResourceThrows() {
        // The name is left at 0, so resolving it throws Resources.NotFoundException.
        assertThrows(Resources.NotFoundException.class, new SourceConfig(mApp)::createContentValues);
    }
}
