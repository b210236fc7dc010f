/*
 * Base class for control extensions that turns raw key events into three overridable callbacks and
 * routes drawing through one paint hook. Subclasses override onPaint and the key methods. Calling
 * repaint renders a fresh full-screen bitmap and sends it with showBitmap.
 */
package jp.bellezo.extension.sw2.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;

import jp.bellezo.extension.sw2.extension.ExtensionUtil;

public abstract class SimpleBaseControl extends ControlExtension {

    public SimpleBaseControl(Context context, String hostAppPackageName) {
        super(context, hostAppPackageName);
    }

    protected void onPaint(Canvas canvas, TextPaint paint) {
    }

    protected void onKeyPressed(int which) {
    }

    protected void onKeyReleased(int which) {
    }

    protected void onKeyRepeated(int which) {
    }

    /**
     * Marked final so subclasses cannot bypass the dispatch. Actions other than press, release or
     * repeat are dropped, and the timestamp is not passed on.
     */
    @Override
    public final void onKey(int action, int which, long timeStamp) {
        switch (action) {
            case Control.Intents.KEY_ACTION_PRESS: {
                onKeyPressed(which);
                break;
            }
            case Control.Intents.KEY_ACTION_RELEASE: {
                onKeyReleased(which);
                break;
            }
            case Control.Intents.KEY_ACTION_REPEAT: {
                onKeyRepeated(which);
                break;
            }
        }
    }

    protected final void repaint() {
        // Each call allocates a new 220x176 RGB_565 bitmap, so nothing from the previous frame
        // carries over and onPaint must draw the whole screen.
        Bitmap bitmap = Bitmap.createBitmap(ExtensionUtil.DISPLAY_WIDTH, ExtensionUtil.DISPLAY_HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        TextPaint paint = new TextPaint();
        onPaint(canvas, paint);
        showBitmap(bitmap);
    }
}
