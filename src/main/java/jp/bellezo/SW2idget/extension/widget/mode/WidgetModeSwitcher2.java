/*
 * A Mode Switcher widget bound to slot 1 of the base class's per-widget resources and preferences.
 */
package jp.bellezo.SW2idget.extension.widget.mode;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

public class WidgetModeSwitcher2 extends BaseWidgetModeSwitcher {
	public WidgetModeSwitcher2(final BaseWidget.WidgetBundle bundle) {
		super(bundle);
		setWidegetIndex(MODE_SWITCHER_WIDGET2);
	}
}
