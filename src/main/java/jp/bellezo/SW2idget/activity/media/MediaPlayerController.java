package jp.bellezo.SW2idget.activity.media;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Static helpers for the media controller widgets; the private constructor keeps the class from
 * being instantiated. The key methods take the chosen player's package, or null when no player is
 * chosen.
 */
public final class MediaPlayerController {

    private MediaPlayerController() {
    }

    /**
     * Raises the music stream by one step, without sound or UI.
     */
    public static void turnUpVolume(Context context) {
        turnUpVolume(context, 0);
    }

    /**
     * Raises the music stream by one step. The widgets pass AudioManager.FLAG_PLAY_SOUND when the
     * volume sound setting is on.
     */
    public static void turnUpVolume(Context context, int flags) {
        adjustVolume(context, AudioManager.ADJUST_RAISE, flags);
    }

    /**
     * Lowers the music stream by one step, without sound or UI.
     */
    public static void turnDownVolume(Context context) {
        turnDownVolume(context, 0);
    }

    /**
     * Lowers the music stream by one step. The flags are passed as is, like turnUpVolume.
     */
    public static void turnDownVolume(Context context, int flags) {
        adjustVolume(context, AudioManager.ADJUST_LOWER, flags);
    }

    public static void play(Context context, String packageName) {
        sendMediaKey(context, packageName, KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void pause(Context context, String packageName) {
        sendMediaKey(context, packageName, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public static void stop(Context context, String packageName) {
        sendMediaKey(context, packageName, KeyEvent.KEYCODE_MEDIA_STOP);
    }

    public static void playOrPause(Context context, String packageName) {
        sendMediaKey(context, packageName, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void goNextTrack(Context context, String packageName) {
        sendMediaKey(context, packageName, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void goPreviousTrack(Context context, String packageName) {
        sendMediaKey(context, packageName, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    private static void adjustVolume(Context context, int direction, int flags) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
    }

    /**
     * Sends a press of the key as a down event, then an up event. With a package, each event goes
     * as its own media button broadcast limited to that package; with null, the system hands the
     * events to the current media session.
     */
    private static void sendMediaKey(Context context, String packageName, int keyCode) {
        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        final int[] actions = { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP };
        for (final int action : actions) {
            final KeyEvent event = new KeyEvent(action, keyCode);
            if (packageName == null) {
                audioManager.dispatchMediaKeyEvent(event);
            } else {
                final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
                intent.setPackage(packageName);
                context.sendBroadcast(intent);
            }
        }
    }
}
