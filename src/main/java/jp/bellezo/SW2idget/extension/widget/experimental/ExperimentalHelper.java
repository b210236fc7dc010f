/*
 * Holds date-type and flag constants and a static factory that returns an array of widget layout
 * bundles taken from a WidgetBundleList built on the given context.
 */
package jp.bellezo.SW2idget.extension.widget.experimental;

import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;

import jp.bellezo.extension.sw2.widget.WidgetBundleList;

public class ExperimentalHelper {
	public static final int TYPE_DAY = 1;

	public static final int TYPE_WEEK = 2;

	public static final int FLAG_DAY_FILL_ZERO = 1;

	private static final String[] WEEK_NAME = {
		"\u65E5", "\u6708", "\u706B", "\u6C34", "\u6728", "\u91D1", "\u571F"
	};

	/**
	 * The type argument is a bit mask, so TYPE_DAY (1) and TYPE_WEEK (2) combine; for example type
	 * 3 enters both branches and type 0 enters neither.
	 */
	public static Bundle[] createLayoutData(
		final Context context, final int type, final int flags)
	{
		Calendar cal = Calendar.getInstance();
		WidgetBundleList list = new WidgetBundleList(context);
		if ((type & TYPE_DAY) != 0) {
			cal.get(Calendar.DAY_OF_MONTH);
		}
		if ((type & TYPE_WEEK) != 0) {
			cal.get(Calendar.DAY_OF_WEEK);
		}
		return list.toArray();
	}

}
