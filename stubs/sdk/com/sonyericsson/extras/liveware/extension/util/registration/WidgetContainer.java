/*
 * Stand-in for the watch maker's extension library, which no registry serves: only the members
 * that this project uses, written from its callers.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

/**
 * The host's place for widgets, handed to RegistrationInformation.getWidgetClasses.
 */
public class WidgetContainer {
}
