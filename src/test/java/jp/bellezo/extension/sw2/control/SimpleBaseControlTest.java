/*
 * Exercises SimpleBaseControl through the CallerControl subclass. Key actions given to onKey must
 * reach the matching press, release or repeat callback, and other actions must be dropped. repaint
 * must draw through onPaint on a canvas and send the frame to the host as a PNG display broadcast,
 * which the test decodes to check its size and pixels.
 */
package jp.bellezo.extension.sw2.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;

import com.sonyericsson.extras.liveware.aef.control.Control;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleBaseControlTest {

    /** A caller's control: records the key callbacks and paints a red 20x20 square at (100, 80). */
    static class CallerControl extends SimpleBaseControl {
        /**
         * Callbacks are recorded in call order, so the test checks both which callbacks ran and
         * their sequence.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * The canvas size seen in onPaint is kept so the test can check the size repaint provides.
         */
        int canvasWidth;
        int canvasHeight;

        CallerControl(Context context) {
            super(context, "com.example.host");
        }

        @Override
        protected void onKeyPressed(int which) {
            calls.add("pressed " + which);
        }

        @Override
        protected void onKeyReleased(int which) {
            calls.add("released " + which);
        }

        @Override
        protected void onKeyRepeated(int which) {
            calls.add("repeated " + which);
        }

        @Override
        protected void onPaint(Canvas canvas, TextPaint paint) {
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            Bitmap square = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            square.eraseColor(Color.RED);
            // The square covers x 100 to 119 and y 80 to 99, so (110, 90) lies inside it and (10,
            // 10) lies outside.
            canvas.drawBitmap(square, 100, 80, paint);
        }

        /**
         * Gives the test a direct call into repaint.
         */
        void paint() {
            repaint();
        }
    }

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void keyActionsReachTheirCallbacksAndOthersAreDropped() {
        CallerControl control = new CallerControl(mApp);
        control.onKey(Control.Intents.KEY_ACTION_PRESS, 5, 0);
        control.onKey(Control.Intents.KEY_ACTION_RELEASE, 6, 0);
        control.onKey(Control.Intents.KEY_ACTION_REPEAT, 7, 0);
        // Actions 3 and -1 are expected to give no callback at all, so the list holds only the
        // three known actions.
        control.onKey(3, 8, 0);
        control.onKey(-1, 9, 0);
        assertEquals(List.of("pressed 5", "released 6", "repeated 7"), control.calls);
    }

    /**
     * The frame drawn on the 220x176 canvas reaches the host as PNG data. The square is drawn with
     * drawBitmap, which paints pixels in both Robolectric graphics modes: the default (legacy) mode
     * is kept because the pinned native runtime has no Linux Arm library.
     */
    @Test
    public void repaintSendsTheDrawnFrameToTheHost() {
        CallerControl control = new CallerControl(mApp);
        control.paint();
        // The canvas must be 220x176, the size the host receives.
        assertArrayEquals(new int[] {220, 176}, new int[] {control.canvasWidth, control.canvasHeight});

        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent frame = sent.get(0);
        assertEquals("com.sonyericsson.extras.aef.control.DISPLAY_DATA", frame.getAction());
        assertEquals("com.example.host", frame.getPackage());
        // decodeByteArray returns null for bytes it cannot decode, so data that is not an image
        // fails here with a NullPointerException rather than an assertion.
        byte[] png = frame.getByteArrayExtra("data");
        Bitmap shown = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(220, shown.getWidth());
        assertEquals(176, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(110, 90));
        // The frame is expected to be black wherever onPaint drew nothing.
        assertEquals(Color.BLACK, shown.getPixel(10, 10));
    }
}
