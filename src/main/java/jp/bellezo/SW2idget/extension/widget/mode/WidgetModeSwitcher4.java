/*
 * A Mode Switcher widget bound to slot 3 of the base class's per-widget resources and preferences.
 */
package jp.bellezo.SW2idget.extension.widget.mode;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

public class WidgetModeSwitcher4 extends BaseWidgetModeSwitcher {
	public WidgetModeSwitcher4(final BaseWidget.WidgetBundle bundle) {
		super(bundle);
		setWidegetIndex(MODE_SWITCHER_WIDGET4);
	}
}
