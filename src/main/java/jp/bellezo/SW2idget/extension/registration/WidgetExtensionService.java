/*
 * Tells the extension framework how to register this extension by handing it a new
 * WidgetRegistrationInformation bound to this service, and declines to keep running while
 * connected.
 */
package jp.bellezo.SW2idget.extension.registration;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * Extension Widget
 */
public class WidgetExtensionService extends ExtensionService {

    @Override
    protected boolean keepRunningWhenConnected() {
        return false;
    }

    /**
     * Return Extension Widget registration information.
     */
    @Override
    protected RegistrationInformation getRegistrationInformation() {
        return new WidgetRegistrationInformation(this);
    }
}
