/*
 * Stand-in for the watch maker's extension library, which no registry serves: only the members
 * that this project uses, written from its callers.
 */
package com.sonyericsson.extras.liveware.extension.util.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

/**
 * One widget on the host. ExtensionService keeps one instance per widget class and calls the
 * hooks as the host's events arrive; the show methods send the host what to draw.
 */
public abstract class BaseWidget {

    /** Sent to the host: the layouts to show and the data for their views. */
    public static final String ACTION_SHOW_LAYOUT = "com.sonyericsson.extras.aef.widget.SHOW_LAYOUT";

    /** Delivered back through the extension's receiver when a scheduled refresh is due. */
    public static final String ACTION_SCHEDULED_REFRESH = "com.sonyericsson.extras.aef.widget.SCHEDULED_REFRESH";

    public static final String EXTRA_WIDGET_CLASS = "widget_class";

    public static final String EXTRA_HOST_PACKAGE = "host_package_name";

    /**
     * What a widget is created with.
     */
    public static class WidgetBundle {
        private final Context mContext;
        private final String mHostAppPackageName;

        public WidgetBundle(final Context context, final String hostAppPackageName) {
            mContext = context;
            mHostAppPackageName = hostAppPackageName;
        }
    }

    protected final Context mContext;

    private final String mHostAppPackageName;

    public BaseWidget(final WidgetBundle bundle) {
        mContext = bundle.mContext;
        mHostAppPackageName = bundle.mHostAppPackageName;
    }

    /**
     * Creates a widget through its WidgetBundle constructor.
     */
    public static BaseWidget create(final Class<? extends BaseWidget> widgetClass,
            final WidgetBundle bundle) {
        try {
            return widgetClass.getConstructor(WidgetBundle.class).newInstance(bundle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(widgetClass.getName(), e);
        }
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getPreviewUri();

    public abstract int getName();

    public abstract int getCategory();

    public abstract void onStartRefresh();

    public abstract void onStopRefresh();

    public void onTouch(final int type, final int x, final int y) {
    }

    public void onObjectClick(final int type, final int layoutReference) {
    }

    public void onScheduledRefresh() {
    }

    public void onDestroy() {
    }

    protected void showLayout(final int layout) {
        showLayout(layout, null);
    }

    protected void showLayout(final int layout, final Bundle[] layoutData) {
        sendLayouts(new int[] { layout }, layoutData);
    }

    /**
     * One layout for each kind of host display, the same data for all of them.
     */
    protected void showLayout(final int layout1, final int layout2, final int layout3,
            final Bundle[] layoutData) {
        sendLayouts(new int[] { layout1, layout2, layout3 }, layoutData);
    }

    private void sendLayouts(final int[] layouts, final Bundle[] layoutData) {
        Intent intent = new Intent(ACTION_SHOW_LAYOUT);
        intent.setPackage(mHostAppPackageName);
        intent.putExtra("aea_package_name", mContext.getPackageName());
        intent.putExtra(EXTRA_WIDGET_CLASS, getClass().getName());
        intent.putExtra("layouts", layouts);
        intent.putExtra("layout_data", layoutData == null ? new Bundle[0] : layoutData);
        mContext.sendBroadcast(intent);
    }

    /**
     * Repeats onScheduledRefresh every interval ms from startTime on, through an alarm that comes
     * back to this widget. A new schedule under the same refreshId replaces the old one.
     */
    protected void scheduleRepeatingRefresh(final long startTime, final long interval,
            final String refreshId) {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC, startTime, interval, createRefreshIntent(refreshId));
    }

    protected void cancelScheduledRefresh(final String refreshId) {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(createRefreshIntent(refreshId));
    }

    /**
     * The widget class and refresh id go into the data uri too, since extras do not tell
     * PendingIntents apart.
     */
    private PendingIntent createRefreshIntent(final String refreshId) {
        Intent intent = new Intent(ACTION_SCHEDULED_REFRESH);
        intent.setPackage(mContext.getPackageName());
        intent.setData(Uri.fromParts("widget", getClass().getName(), refreshId));
        intent.putExtra(EXTRA_WIDGET_CLASS, getClass().getName());
        intent.putExtra(EXTRA_HOST_PACKAGE, mHostAppPackageName);
        // Named outright, so that the alarm reaches the extension's receiver on any version.
        ActivityInfo receiver = mContext.getPackageManager().queryBroadcastReceivers(intent, 0)
                .get(0).activityInfo;
        intent.setClassName(receiver.packageName, receiver.name);
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
