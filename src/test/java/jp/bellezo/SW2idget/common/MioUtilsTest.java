/*
 * Checks the intents that MioUtils starts, using a bare activity whose shadow records every
 * started intent. The share test unwraps the chooser to the send intent inside it; the store test
 * checks the exact market link.
 */
package jp.bellezo.SW2idget.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.bellezo.SW2idget.R;

@RunWith(RobolectricTestRunner.class)
public class MioUtilsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and its
     * own empty record of started intents.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Job 4, share: a chooser for a plain text with the app's name and its store link. */
    @Test
    public void shareThisAppOffersNameAndStoreLink() {
        MioUtils.shareThisApp(mActivity, R.string.app_name);

        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the send intent under EXTRA_INTENT; the started intent itself is the
        // chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(mActivity.getString(R.string.app_name) + " "));
        // Checking the end of the text pins the package id without depending on the exact form of
        // the store link before it.
        assertTrue(text, text.endsWith("details?id=jp.bellezo.SW2idget"));
    }

    /** Job 4, store: the app's page in the store app. */
    @Test
    public void showGooglePlayOpensTheAppsStorePage() {
        MioUtils.showGooglePlay(mActivity);

        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is the market scheme prefix followed directly by the package name.
        assertEquals("market://details?id=jp.bellezo.SW2idget", view.getDataString());
    }
}
