/*
 * Turns a tap on a media widget into one player command by reading two stored settings and passing
 * them on. The final onTouch fetches the chosen player package and the volume-sound flag from the
 * default shared preferences on every tap, so a changed setting takes effect on the next tap. It
 * then calls the protected onTouch hook, which each subclass overrides with its single action.
 */
package jp.bellezo.SW2idget.extension.widget.media;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

public abstract class BaseMediaController extends SimpleBaseWidget {

    public BaseMediaController(BaseWidget.WidgetBundle bundle) {
	super(bundle);
    }

    /**
     * Final, and type, x and y are ignored, so a tap anywhere on the widget fires the action.
     */
    @Override
    public final void onTouch(int type, int x, int y) {
	SharedPreferences preference = PreferenceManager
		.getDefaultSharedPreferences(mContext);
	// Null when no player package has ever been saved; it is passed on unchanged.
	String packageName = preference
		.getString(
			mContext.getString(R.string.widget_media_controller_settings_select_player_package_name),
			null);
	// False when the key was never saved.
	boolean adjustVolume = preference
		.getBoolean(
			mContext.getString(R.string.widget_media_controller_settings_play_volume_sound_key),
			false);
	onTouch(packageName, adjustVolume);

    }

    /**
     * Empty by default, so a subclass that does not override it ignores taps.
     */
    protected void onTouch(String packageName, boolean adjustVolume) {

    }
}
