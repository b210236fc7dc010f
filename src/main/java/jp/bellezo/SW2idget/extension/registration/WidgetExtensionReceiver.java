package jp.bellezo.SW2idget.extension.registration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Extension receiver takes incoming registration intents and starts the {@link WidgetExtensionService}.
 */
public class WidgetExtensionReceiver extends BroadcastReceiver {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Reuses the incoming intent, keeping its action and extras, and only retargets it at the
        // service.
        intent.setClass(context, WidgetExtensionService.class);
        context.startService(intent);
    }

}
