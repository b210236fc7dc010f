/*
 * Stand-in for the watch maker's extension library, which no registry serves: only the members
 * that this project uses, written from its callers.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Handles the intents that the extension's receiver passes on: the host's register request, which
 * is answered with the registration, and the widget events, which go to one widget instance per
 * widget class.
 */
public abstract class ExtensionService extends Service {

    private static final String ACTION_REGISTER_REQUEST = "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST";
    private static final String ACTION_REGISTRATION = "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTRATION";
    private static final String ACTION_START_REFRESH = "com.sonyericsson.extras.aef.widget.START_REFRESH_REQUEST";
    private static final String ACTION_STOP_REFRESH = "com.sonyericsson.extras.aef.widget.STOP_REFRESH_REQUEST";
    private static final String ACTION_TOUCH = "com.sonyericsson.extras.aef.widget.ONTOUCH";
    private static final String ACTION_OBJECT_CLICK = "com.sonyericsson.extras.aef.widget.OBJECT_CLICK_EVENT";

    private final Map<String, BaseWidget> mWidgets = new HashMap<String, BaseWidget>();

    /** Widgets started and not stopped. */
    private final Set<String> mRunning = new HashSet<String>();

    protected abstract boolean keepRunningWhenConnected();

    protected abstract RegistrationInformation getRegistrationInformation();

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_REGISTER_REQUEST.equals(action)) {
            register(intent);
        } else if (action != null && intent.hasExtra(BaseWidget.EXTRA_WIDGET_CLASS)) {
            onWidgetEvent(action, intent);
        }
        if (!keepRunningWhenConnected() && mRunning.isEmpty()) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void register(final Intent request) {
        RegistrationInformation info = getRegistrationInformation();
        int width = request.getIntExtra("display_width", -1);
        int height = request.getIntExtra("display_height", -1);
        if (width >= 0 && !info.isDisplaySizeSupported(width, height)) {
            return;
        }
        String host = request.getStringExtra(BaseWidget.EXTRA_HOST_PACKAGE);
        Intent registration = new Intent(ACTION_REGISTRATION);
        registration.setPackage(host);
        registration.putExtra("aea_package_name", getPackageName());
        registration.putExtra("extension", info.getExtensionRegistrationConfiguration());
        registration.putExtra("api_levels", new int[] {
                info.getRequiredWidgetApiVersion(), info.getTargetWidgetApiVersion(),
                info.getRequiredControlApiVersion(), info.getRequiredNotificationApiVersion(),
                info.getRequiredSensorApiVersion() });
        registration.putParcelableArrayListExtra("widgets",
                info.createWidgetRegistrations(this, host));
        sendBroadcast(registration);
    }

    private void onWidgetEvent(final String action, final Intent intent) {
        String className = intent.getStringExtra(BaseWidget.EXTRA_WIDGET_CLASS);
        BaseWidget widget = mWidgets.get(className);
        if (widget == null) {
            try {
                widget = BaseWidget.create(Class.forName(className).asSubclass(BaseWidget.class),
                        new BaseWidget.WidgetBundle(this,
                                intent.getStringExtra(BaseWidget.EXTRA_HOST_PACKAGE)));
            } catch (ClassNotFoundException e) {
                return;
            }
            mWidgets.put(className, widget);
        }
        if (ACTION_START_REFRESH.equals(action)) {
            mRunning.add(className);
            widget.onStartRefresh();
        } else if (ACTION_STOP_REFRESH.equals(action)) {
            mRunning.remove(className);
            widget.onStopRefresh();
        } else if (ACTION_TOUCH.equals(action)) {
            widget.onTouch(intent.getIntExtra("type", 0), intent.getIntExtra("x", 0),
                    intent.getIntExtra("y", 0));
        } else if (ACTION_OBJECT_CLICK.equals(action)) {
            widget.onObjectClick(intent.getIntExtra("type", 0),
                    intent.getIntExtra("layout_reference", 0));
        } else if (BaseWidget.ACTION_SCHEDULED_REFRESH.equals(action)) {
            mRunning.add(className);
            widget.onScheduledRefresh();
        }
    }

    @Override
    public void onDestroy() {
        for (BaseWidget widget : mWidgets.values()) {
            widget.onDestroy();
        }
        mWidgets.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
