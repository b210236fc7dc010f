/*
 * Stand-in for the watch maker's extension library, which no registry serves: only the members
 * that this project uses, written from its callers.
 */
package com.sonyericsson.extras.liveware.aef.control;

/**
 * Control API constants.
 */
public interface Control {

    /**
     * Values of the key events that the host sends to a control extension.
     */
    interface Intents {
        int KEY_ACTION_PRESS = 0;
        int KEY_ACTION_RELEASE = 1;
        int KEY_ACTION_REPEAT = 2;
    }
}
