/*
 * Play-or-pause button in the second design. It matches the first design apart from its name,
 * drawable and layout resources. The player package that BaseMediaController reads on each tap
 * goes to MediaPlayerController.playOrPause.
 */
package jp.bellezo.SW2idget.extension.widget.media;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.activity.media.MediaPlayerController;

public class WidgetMediaControllerDesign2PlayOrPause extends
	BaseMediaController {

    public WidgetMediaControllerDesign2PlayOrPause(BaseWidget.WidgetBundle bundle) {
	super(bundle);
	setConfig(1, 1,
		R.string.widget_media_controller_design2_play_or_pause_name,
		R.drawable.widget_1x1_media_controller_design2_play_or_pause, 0);
    }

    @Override
    public void onStartRefresh() {
	// The layout is fixed, so the icon does not show whether the player is playing.
	showLayout(R.layout.media_controller_design2_play_or_pause);
    }

    @Override
    protected void onTouch(String packageName, boolean adjustVolume) {
	// adjustVolume is ignored, and packageName is null when no player was chosen.
	MediaPlayerController.playOrPause(mContext, packageName);
    }
}
