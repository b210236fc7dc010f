/*
 * Previous-track button in the first design. BaseMediaController reads the saved player package on
 * each tap, and this class passes it to MediaPlayerController.goPreviousTrack.
 */
package jp.bellezo.SW2idget.extension.widget.media;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.activity.media.MediaPlayerController;

public class WidgetMediaControllerDesign1Previous extends BaseMediaController {

    public WidgetMediaControllerDesign1Previous(BaseWidget.WidgetBundle bundle) {
	super(bundle);
	setConfig(1, 1,
		R.string.widget_media_controller_design1_previous_name,
		R.drawable.widget_1x1_media_controller_design1_previous, 0);

    }

    @Override
    public void onStartRefresh() {
	// The same layout appears on every refresh; nothing here depends on the player's state.
	showLayout(R.layout.media_controller_design1_previous);
    }

    @Override
    protected void onTouch(String packageName, boolean adjustVolume) {
	// adjustVolume is not used, and packageName may be null if no player was saved.
	MediaPlayerController.goPreviousTrack(mContext, packageName);
    }
}
