package jp.bellezo.SW2idget.extension.widget.media;

import android.media.AudioManager;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.activity.media.MediaPlayerController;

/**
 * A 1x1 widget that lowers the volume.
 */
public class WidgetMediaControllerDesign2VolumeDown extends
	BaseMediaController {

    public WidgetMediaControllerDesign2VolumeDown(BaseWidget.WidgetBundle bundle) {
	super(bundle);
	setConfig(1, 1,
		R.string.widget_media_controller_design2_volume_down_name,
		R.drawable.widget_1x1_media_controller_design2_volume_down, 0);
    }

    @Override
    public void onStartRefresh() {
	showLayout(R.layout.media_controller_design2_volume_down);
    }

    @Override
    protected void onTouch(String packageName, boolean adjustVolume) {
	// If the setting is on, the overload that takes FLAG_PLAY_SOUND is used; otherwise the
	// one-argument overload is used. The player package is never used here.
	if (adjustVolume) {
	    MediaPlayerController.turnDownVolume(mContext, AudioManager.FLAG_PLAY_SOUND);
	} else {
	    MediaPlayerController.turnDownVolume(mContext);
	}
    }
}
