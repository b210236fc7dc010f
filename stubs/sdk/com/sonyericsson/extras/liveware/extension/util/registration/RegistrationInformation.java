/*
 * Stand-in for the watch maker's extension library, which no registry serves: only the members
 * that this project uses, written from its callers.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.util.ArrayList;

/**
 * What an extension tells the host when it registers. ExtensionService reads it on each register
 * request.
 */
public abstract class RegistrationInformation {

    /** An API level the extension does not need. */
    public static final int API_NOT_REQUIRED = 0;

    /**
     * The widget classes to register, in order.
     */
    public static class WidgetClassList extends ArrayList<Class<? extends BaseWidget>> {
    }

    public abstract int getRequiredWidgetApiVersion();

    public abstract int getTargetWidgetApiVersion();

    public abstract int getRequiredControlApiVersion();

    public abstract int getRequiredNotificationApiVersion();

    public abstract int getRequiredSensorApiVersion();

    public abstract ContentValues getExtensionRegistrationConfiguration();

    public abstract String getExtensionKey();

    public abstract boolean isWidgetSizeSupported(int width, int height);

    public abstract boolean isDisplaySizeSupported(int width, int height);

    protected abstract WidgetClassList getWidgetClasses(Context context, String hostAppPackageName,
            WidgetContainer container);

    /**
     * One entry per widget class whose size isWidgetSizeSupported accepts: its class, name,
     * preview uri, size in pixels and category, as the host lists them.
     */
    public ArrayList<ContentValues> createWidgetRegistrations(final Context context,
            final String hostAppPackageName) {
        ArrayList<ContentValues> widgets = new ArrayList<ContentValues>();
        for (Class<? extends BaseWidget> widgetClass : getWidgetClasses(context,
                hostAppPackageName, new WidgetContainer())) {
            BaseWidget widget = BaseWidget.create(widgetClass,
                    new BaseWidget.WidgetBundle(context, hostAppPackageName));
            if (!isWidgetSizeSupported(widget.getWidth(), widget.getHeight())) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("class", widgetClass.getName());
            cv.put("name", context.getString(widget.getName()));
            cv.put("previewUri", ExtensionUtils.getUriString(context, widget.getPreviewUri()));
            cv.put("width", widget.getWidth());
            cv.put("height", widget.getHeight());
            cv.put("category", widget.getCategory());
            widgets.add(cv);
        }
        return widgets;
    }
}
