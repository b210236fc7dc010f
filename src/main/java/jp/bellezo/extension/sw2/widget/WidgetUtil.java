/*
 * Holds widget cell sizes used by setConfig to turn cell counts into pixels, and a helper that
 * requests registration by broadcasting the registration intent.
 */
package jp.bellezo.extension.sw2.widget;

import android.content.Context;
import android.content.Intent;

public final class WidgetUtil {
    /**
     * Widget の仕様バージョンです
     */
    public static final int WIDGET_API_VERSION = 3;
    
    /**
     * セル1つ分の横幅(px)
     */
    public static final int CELL_WIDTH = 43;
    
    /**
     * セル1つ分の高さ(px)
     */
    public static final int CELL_HEIGHT = 34;

    private WidgetUtil() {
    }
    
    /**
     * widgetの登録をします
     * @param context Activity.getApplicationContext();とか
     */
    public static void registerWidgetList(final Context context) {
        // Any exception is swallowed, so callers cannot tell whether the request was sent.
        try {
            final Intent intent = new Intent("com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST");
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(context.getApplicationContext().getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // 登録要求の失敗は無視する
        }
    }
}
