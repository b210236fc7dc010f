/*
 * Exercises the media controller widgets, two designs with eight buttons each, through the host.
 * With a player package chosen, key buttons must print a MEDIA_BUTTON broadcast pair to that
 * package, down then up. With no player chosen, the key pair must instead go through AudioManager,
 * whose shadow records it. Volume buttons must move STREAM_MUSIC by one step and send no key.
 * registerAll runs first so every widget is on when the host registers.
 */
package jp.bellezo.SW2idget.extension.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import watchhost.WatchHost;

/** Job 6: media controller widgets of both designs, driven through the host. */
@RunWith(RobolectricTestRunner.class)
public class MediaControllerTest {

    /**
     * KEY_BUTTONS and KEY_CODES are parallel arrays: the button at index i sends the key code at
     * index i, so the two must change together.
     */
    private static final String[] KEY_BUTTONS = {
        "PlayOrPause", "Next", "Previous", "Play", "Pause", "Stop" };

    private static final int[] KEY_CODES = {
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT,
        KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY,
        KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP };

    /**
     * Used to preset the music volume and, through its shadow, to read the media keys that were
     * dispatched.
     */
    private final AudioManager mAudio = (AudioManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.AUDIO_SERVICE);

    private final WatchHost mHost = new WatchHost();

    /** Turns on and registers all sixteen media widgets. */
    private void registerAll() throws Exception {
        // Two designs times eight buttons gives sixteen keys; for example, design 1 and
        // "PlayOrPause" give widget_media_controller_design1_play_or_pause_key.
        for (int design = 1; design <= 2; design++) {
            for (String button : new String[] { "VolumeUp", "VolumeDown", "PlayOrPause", "Next",
                    "Previous", "Play", "Pause", "Stop" }) {
                mHost.send("pref widget_media_controller_design" + design + "_" + snake(button)
                        + "_key true");
            }
        }
        mHost.send("register");
    }

    private static String snake(final String camel) {
        // Puts an underscore between a lowercase letter and the capital after it, then lowercases,
        // so "VolumeUp" becomes "volume_up".
        return camel.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
    }

    private static String broadcast(final int keyCode, final String upDown) {
        // The expected host line for one key event; keyCodeToString gives names such as
        // KEYCODE_MEDIA_NEXT.
        return "broadcast android.intent.action.MEDIA_BUTTON to com.example.player "
                + "android.intent.extra.KEY_EVENT=" + KeyEvent.keyCodeToString(keyCode) + " " + upDown;
    }

    @Test
    public void keyButtonsShowTheirLayoutAndSendTheirKeyDownThenUpToTheChosenPlayer() throws Exception {
        registerAll();
        mHost.send("pref widget_media_controller_settings_select_player_package_name com.example.player");
        for (int design = 1; design <= 2; design++) {
            for (int i = 0; i < KEY_BUTTONS.length; i++) {
                String widget = "WidgetMediaControllerDesign" + design + KEY_BUTTONS[i];
                // Starting a key widget prints one line naming its design-specific layout and no
                // view assignments.
                assertEquals(Collections.singletonList(widget + " shows media_controller_design"
                        + design + "_" + snake(KEY_BUTTONS[i])), mHost.send("start " + widget));
                assertEquals(widget, Arrays.asList(broadcast(KEY_CODES[i], "down"),
                        broadcast(KEY_CODES[i], "up")), mHost.send("touch " + widget + " 0 10 10"));
            }
        }
        // With a player chosen, every key went out as a broadcast, so the audio manager dispatched
        // none.
        assertTrue(shadowOf(mAudio).getDispatchedMediaKeyEvents().isEmpty());
    }

    @Test
    public void withoutChosenPlayerTheKeyGoesToTheCurrentSession() throws Exception {
        registerAll();
        // With no player package, the touch prints nothing, and the key is checked through the
        // shadow's dispatched events instead.
        assertEquals(Collections.emptyList(), mHost.send("touch WidgetMediaControllerDesign2Next 0 10 10"));
        List<KeyEvent> events = shadowOf(mAudio).getDispatchedMediaKeyEvents();
        assertEquals(2, events.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, events.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, events.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, events.get(1).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, events.get(1).getAction());
    }

    /**
     * Volume buttons step the music stream, with the sound setting off and on (the flag itself is
     * not recorded by the shadow), and never send a key, even with a player chosen.
     */
    @Test
    public void volumeButtonsStepTheMusicStreamWithAndWithoutSound() throws Exception {
        registerAll();
        mHost.send("pref widget_media_controller_settings_select_player_package_name com.example.player");
        for (String sound : new String[] { "false", "true" }) {
            mHost.send("pref widget_media_controller_settings_play_volume_sound_key " + sound);
            for (int design = 1; design <= 2; design++) {
                for (String button : new String[] { "VolumeUp", "VolumeDown" }) {
                    String widget = "WidgetMediaControllerDesign" + design + button;
                    // The volume is reset to 7 before each touch, so the expected 8 or 6 is one
                    // step from the same starting point.
                    mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
                    assertEquals(Collections.emptyList(), mHost.send("touch " + widget + " 0 10 10"));
                    assertEquals(widget + " sound " + sound, button.equals("VolumeUp") ? 8 : 6,
                            mAudio.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        }
        assertTrue(shadowOf(mAudio).getDispatchedMediaKeyEvents().isEmpty());
    }
}
