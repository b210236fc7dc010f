/*
 * Abstract widget that draws the phone battery level, the charging state, a user-chosen agent
 * level and a codename into a bundle list, then shows it through a colour layout and a shared
 * monochrome layout. Subclasses pick the faction with setFaction, which selects the colour artwork
 * rows used by setBatteryInfo and the colour layout used by updateLayout. Starting refresh draws
 * once and then repeats the redraw every ten minutes under the extension key; stopping or
 * destroying the widget cancels that schedule. A click on either faction symbol view may start an
 * activity whose package and class names come from shared preferences.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.extension.registration.WidgetRegistrationInformation;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;
import jp.bellezo.extension.sw2.widget.WidgetBundleList;

/**
 * The agent infomation widget class. 
 */
public abstract class BaseWidgetIngressBatteryAgentInfo extends SimpleBaseWidget {

	/** Blue faction */
	protected static final int FACTION_BLUE = 0;

	/** green faction */
	protected static final int FACTION_GREEN = 1;

	/**
	 * Third row of IMAGE_BARS, used for the monochrome bar whatever the faction;
	 * IMAGE_FACTION_SYMBOL has only two rows, so this value must not be passed to setFaction.
	 */
	private static final int FACTION_MONO = 2;

	/**
	 * Second index into IMAGE_FACTION_SYMBOL, choosing the colour set; FACTION_SYMBOL_MONO picks
	 * the monochrome set.
	 */
	private static final int FACTION_SYMBOL_COLOR = 0;

	private static final int FACTION_SYMBOL_MONO = 1;
	
	// the resource id of battery bars
	private static final int[][] IMAGE_BARS = {
		{
			R.drawable.ingress_battery_device_bar01_blue,
			R.drawable.ingress_battery_device_bar02_blue,
			R.drawable.ingress_battery_device_bar03_blue,
			R.drawable.ingress_battery_device_bar04_blue,
			R.drawable.ingress_battery_device_bar05_blue,
			R.drawable.ingress_battery_device_bar06_blue,
			R.drawable.ingress_battery_device_bar07_blue,
			R.drawable.ingress_battery_device_bar08_blue,
			R.drawable.ingress_battery_device_bar09_blue,
			R.drawable.ingress_battery_device_bar10_blue,
			R.drawable.ingress_battery_device_bar11_blue,
			R.drawable.ingress_battery_device_bar12_blue,
			R.drawable.ingress_battery_device_bar13_blue,
			R.drawable.ingress_battery_device_bar14_blue,
			R.drawable.ingress_battery_device_bar15_blue,
			R.drawable.ingress_battery_device_bar16_blue
		},
		{
			R.drawable.ingress_battery_device_bar01_green,
			R.drawable.ingress_battery_device_bar02_green,
			R.drawable.ingress_battery_device_bar03_green,
			R.drawable.ingress_battery_device_bar04_green,
			R.drawable.ingress_battery_device_bar05_green,
			R.drawable.ingress_battery_device_bar06_green,
			R.drawable.ingress_battery_device_bar07_green,
			R.drawable.ingress_battery_device_bar08_green,
			R.drawable.ingress_battery_device_bar09_green,
			R.drawable.ingress_battery_device_bar10_green,
			R.drawable.ingress_battery_device_bar11_green,
			R.drawable.ingress_battery_device_bar12_green,
			R.drawable.ingress_battery_device_bar13_green,
			R.drawable.ingress_battery_device_bar14_green,
			R.drawable.ingress_battery_device_bar15_green,
			R.drawable.ingress_battery_device_bar16_green
		},
		{
			R.drawable.ingress_battery_device_bar01_mono,
			R.drawable.ingress_battery_device_bar02_mono,
			R.drawable.ingress_battery_device_bar03_mono,
			R.drawable.ingress_battery_device_bar04_mono,
			R.drawable.ingress_battery_device_bar05_mono,
			R.drawable.ingress_battery_device_bar06_mono,
			R.drawable.ingress_battery_device_bar07_mono,
			R.drawable.ingress_battery_device_bar08_mono,
			R.drawable.ingress_battery_device_bar09_mono,
			R.drawable.ingress_battery_device_bar10_mono,
			R.drawable.ingress_battery_device_bar11_mono,
			R.drawable.ingress_battery_device_bar12_mono,
			R.drawable.ingress_battery_device_bar13_mono,
			R.drawable.ingress_battery_device_bar14_mono,
			R.drawable.ingress_battery_device_bar15_mono,
			R.drawable.ingress_battery_device_bar16_mono
		}
	};

	// the resource id of color level icons
	private static final int[] IMAGE_LEVEL_COLOR = {
		R.drawable.ingress_battery_device_level01_color,
		R.drawable.ingress_battery_device_level02_color,
		R.drawable.ingress_battery_device_level03_color,
		R.drawable.ingress_battery_device_level04_color,
		R.drawable.ingress_battery_device_level05_color,
		R.drawable.ingress_battery_device_level06_color,
		R.drawable.ingress_battery_device_level07_color,
		R.drawable.ingress_battery_device_level08_color,
		R.drawable.ingress_battery_device_level09_color,
		R.drawable.ingress_battery_device_level10_color,
		R.drawable.ingress_battery_device_level11_color,
		R.drawable.ingress_battery_device_level12_color,
		R.drawable.ingress_battery_device_level13_color,
		R.drawable.ingress_battery_device_level14_color,
		R.drawable.ingress_battery_device_level15_color,
		R.drawable.ingress_battery_device_level16_color
	};

	// the resource id of monochrome level icons
	private static final int[] IMAGE_LEVEL_MONO = {
		R.drawable.ingress_battery_device_level01_mono,
		R.drawable.ingress_battery_device_level02_mono,
		R.drawable.ingress_battery_device_level03_mono,
		R.drawable.ingress_battery_device_level04_mono,
		R.drawable.ingress_battery_device_level05_mono,
		R.drawable.ingress_battery_device_level06_mono,
		R.drawable.ingress_battery_device_level07_mono,
		R.drawable.ingress_battery_device_level08_mono,
		R.drawable.ingress_battery_device_level09_mono,
		R.drawable.ingress_battery_device_level10_mono,
		R.drawable.ingress_battery_device_level11_mono,
		R.drawable.ingress_battery_device_level12_mono,
		R.drawable.ingress_battery_device_level13_mono,
		R.drawable.ingress_battery_device_level14_mono,
		R.drawable.ingress_battery_device_level15_mono,
		R.drawable.ingress_battery_device_level16_mono
	};

	// the resource id of faction symbol icons
	private static final int[][][] IMAGE_FACTION_SYMBOL = {
		{
			{
				R.drawable.ingress_faction_symbol_a01_blue_color,
				R.drawable.ingress_faction_symbol_a02_blue_color,
				R.drawable.ingress_faction_symbol_a03_blue_color,
				R.drawable.ingress_faction_symbol_a04_blue_color,
				R.drawable.ingress_faction_symbol_a05_blue_color,
				R.drawable.ingress_faction_symbol_a06_blue_color,
				R.drawable.ingress_faction_symbol_a07_blue_color,
				R.drawable.ingress_faction_symbol_a08_blue_color,
				R.drawable.ingress_faction_symbol_a09_blue_color,
				R.drawable.ingress_faction_symbol_a10_blue_color,
				R.drawable.ingress_faction_symbol_a11_blue_color,
				R.drawable.ingress_faction_symbol_a12_blue_color,
				R.drawable.ingress_faction_symbol_a13_blue_color,
				R.drawable.ingress_faction_symbol_a14_blue_color,
				R.drawable.ingress_faction_symbol_a15_blue_color,
				R.drawable.ingress_faction_symbol_a16_blue_color
			},
			{
				R.drawable.ingress_faction_symbol_a01_blue_mono,
				R.drawable.ingress_faction_symbol_a02_blue_mono,
				R.drawable.ingress_faction_symbol_a03_blue_mono,
				R.drawable.ingress_faction_symbol_a04_blue_mono,
				R.drawable.ingress_faction_symbol_a05_blue_mono,
				R.drawable.ingress_faction_symbol_a06_blue_mono,
				R.drawable.ingress_faction_symbol_a07_blue_mono,
				R.drawable.ingress_faction_symbol_a08_blue_mono,
				R.drawable.ingress_faction_symbol_a09_blue_mono,
				R.drawable.ingress_faction_symbol_a10_blue_mono,
				R.drawable.ingress_faction_symbol_a11_blue_mono,
				R.drawable.ingress_faction_symbol_a12_blue_mono,
				R.drawable.ingress_faction_symbol_a13_blue_mono,
				R.drawable.ingress_faction_symbol_a14_blue_mono,
				R.drawable.ingress_faction_symbol_a15_blue_mono,
				R.drawable.ingress_faction_symbol_a16_blue_mono
			}
		},
		{
			{
				R.drawable.ingress_faction_symbol_a01_green_color,
				R.drawable.ingress_faction_symbol_a02_green_color,
				R.drawable.ingress_faction_symbol_a03_green_color,
				R.drawable.ingress_faction_symbol_a04_green_color,
				R.drawable.ingress_faction_symbol_a05_green_color,
				R.drawable.ingress_faction_symbol_a06_green_color,
				R.drawable.ingress_faction_symbol_a07_green_color,
				R.drawable.ingress_faction_symbol_a08_green_color,
				R.drawable.ingress_faction_symbol_a09_green_color,
				R.drawable.ingress_faction_symbol_a10_green_color,
				R.drawable.ingress_faction_symbol_a11_green_color,
				R.drawable.ingress_faction_symbol_a12_green_color,
				R.drawable.ingress_faction_symbol_a13_green_color,
				R.drawable.ingress_faction_symbol_a14_green_color,
				R.drawable.ingress_faction_symbol_a15_green_color,
				R.drawable.ingress_faction_symbol_a16_green_color
			},
			{
				R.drawable.ingress_faction_symbol_a01_green_mono,
				R.drawable.ingress_faction_symbol_a02_green_mono,
				R.drawable.ingress_faction_symbol_a03_green_mono,
				R.drawable.ingress_faction_symbol_a04_green_mono,
				R.drawable.ingress_faction_symbol_a05_green_mono,
				R.drawable.ingress_faction_symbol_a06_green_mono,
				R.drawable.ingress_faction_symbol_a07_green_mono,
				R.drawable.ingress_faction_symbol_a08_green_mono,
				R.drawable.ingress_faction_symbol_a09_green_mono,
				R.drawable.ingress_faction_symbol_a10_green_mono,
				R.drawable.ingress_faction_symbol_a11_green_mono,
				R.drawable.ingress_faction_symbol_a12_green_mono,
				R.drawable.ingress_faction_symbol_a13_green_mono,
				R.drawable.ingress_faction_symbol_a14_green_mono,
				R.drawable.ingress_faction_symbol_a15_green_mono,
				R.drawable.ingress_faction_symbol_a16_green_mono
			}
		}
	};

	/**
	 * Stays -1 until setFaction runs; setBatteryInfo indexes arrays with it before updateLayout's
	 * switch checks it, so a subclass must set FACTION_BLUE or FACTION_GREEN before any refresh.
	 */
	private int mFaction = -1;

	/**
	 * Created on first use by getExtensionKey and reused afterwards.
	 */
	private RegistrationInformation mRegistrationInformation = null;

	/**
	 * Constructor.
	 * 
	 * @param bundle Data bundle
	 */
	public BaseWidgetIngressBatteryAgentInfo(final BaseWidget.WidgetBundle bundle) {
		super(bundle);
	}

	/**
	 * Draws immediately so the widget is not blank until the first scheduled tick, then sets up
	 * the repeating refresh.
	 */
	@Override
	public void onStartRefresh() {
		updateLayout();

		// Cancelling first keeps a single repeating schedule for this key when refresh is started
		// more than once.
		cancelScheduledRefresh(getExtensionKey());
		// 600000 ms is ten minutes; the first tick is due at the current time.
		scheduleRepeatingRefresh(System.currentTimeMillis(), 600000L, getExtensionKey());
	}

	@Override
	public void onStopRefresh() {
		cancelScheduledRefresh(getExtensionKey());
	}

	@Override
	public void onScheduledRefresh() {
		// Each scheduled tick rebuilds every image and text from fresh battery and preference
		// data.
		updateLayout();
	}

	@Override
	public void onDestroy() {
		// Reuses onStopRefresh so a destroyed widget leaves no repeating schedule behind.
		onStopRefresh();
	}

	@Override
	public void onObjectClick(final int type, final int layoutReference) {
		// Only the colour and mono faction symbol views react; clicks anywhere else are ignored.
		if (layoutReference == R.id.imageViewFactionColor
				|| layoutReference == R.id.imageViewFactionMono)
		{
			launchApp();
		}
	}

	private void updateLayout() {
		// A new list is built on each update, so no image or text carries over from the previous
		// refresh.
		WidgetBundleList list = new WidgetBundleList(mContext);

		// The bundle data is filled before the layout is chosen, and setBatteryInfo relies on
		// mFaction already holding a valid faction.
		setBatteryInfo(list);

		switch (mFaction) {
			case FACTION_BLUE:
				// Passes the faction's colour layout, the shared monochrome layout and the same
				// bundle array, so both layouts show identical data.
				showColorLayout(R.layout.ingress_battery_agent_info_blue_color,
					R.layout.ingress_battery_agent_info_mono, list.toArray());
				break;
			case FACTION_GREEN:
				showColorLayout(R.layout.ingress_battery_agent_info_green_color,
					R.layout.ingress_battery_agent_info_mono, list.toArray());
				break;
			// Any other faction value shows nothing, although setBatteryInfo has already run by
			// this point.
			default:
				break;
		}
	}

	/**
	 * Fills the list with the bar, frame, level and faction images plus the codename text, writing
	 * every view id in both its colour and mono form.
	 */
	private void setBatteryInfo(final WidgetBundleList list) {
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver does not subscribe to anything; Android just returns the
		// last sticky battery-changed intent.
		Intent bintent = mContext.getApplicationContext().registerReceiver(null, ifilter);

		// If an extra is missing, scale falls back to 100 and level and plugged to 0, so per
		// becomes 0 and the frame shows as not charging.
		int scale = bintent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int level = bintent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int plugged = bintent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		// Integer percentage; for example level 50 on scale 200 gives 50 * 100 / 200 = 25.
		int per = (level * 100 / scale);
		// Each bar step covers 6.25 percent, written as per * 100 / 625 to stay in integers; 25
		// percent gives 2500 / 625 = 4, 6 percent gives 0 and 7 percent gives 1.
		int lv = per * 100 / 625; // 0 to 16

		// Only 100 percent reaches 16, which would overrun the 16-entry bar arrays, so it is
		// clamped to the last image; 94 to 100 percent therefore all show bar 16.
		lv = lv >= 16 ? 15 : lv; /*for 100%*/

		// The colour bar row follows the faction, while the mono bar always comes from the
		// FACTION_MONO row at the same step.
		list.setImage(R.id.imageViewBarColor, IMAGE_BARS[mFaction][lv]);
		list.setImage(R.id.imageViewBarMono, IMAGE_BARS[FACTION_MONO][lv]);

		// Zero means no power source is attached; any nonzero plug type selects the charging
		// frame.
		if (plugged == 0) {
			list.setImage(R.id.imageViewFrameColor,
				R.drawable.ingress_battery_device_frame_normal_color);
			list.setImage(R.id.imageViewFrameMono,
				R.drawable.ingress_battery_device_frame_normal_mono);
		} else {
			list.setImage(R.id.imageViewFrameColor, 
				R.drawable.ingress_battery_device_frame_charge_color);
			list.setImage(R.id.imageViewFrameMono, 
				R.drawable.ingress_battery_device_frame_charge_mono);
		}

		SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(mContext);
		// get agent level
		String alvstr = prefs.getString(mContext.getString(
			R.string.widget_ingress_settings_agent_info_select_level_key),
			mContext.getString(
				R.string.ingress_settings_agent_info_level_default_value));
		// The stored level must be a decimal string, or parseInt throws; its value is then used
		// directly as an array index.
		int alv = Integer.parseInt(alvstr, 10);

		// get agent codename
		String acn = prefs.getString(mContext.getString(
			R.string.widget_ingress_settings_agent_info_edit_codename_key),
			mContext.getString(
				R.string.ingress_settings_agent_info_codename_default_value));

		// alv must lie in 0 to 15 to fit the 16-entry level and symbol arrays; a stored "0"
		// selects the level01 images.
		list.setImage(R.id.imageViewLevelColor, IMAGE_LEVEL_COLOR[alv]);
		list.setImage(R.id.imageViewLevelMono, IMAGE_LEVEL_MONO[alv]);
		// Indexed by faction, then colour or mono set, then agent level, so the symbol artwork
		// follows the chosen level.
		list.setImage(R.id.imageViewFactionColor,
			IMAGE_FACTION_SYMBOL[mFaction][FACTION_SYMBOL_COLOR][alv]);
		list.setImage(R.id.imageViewFactionMono,
			IMAGE_FACTION_SYMBOL[mFaction][FACTION_SYMBOL_MONO][alv]);

		// The codename is shown as stored, falling back to the default string resource when no
		// value is saved.
		list.setText(R.id.textViewCodename, acn);
	}

	/**
	 * Starts the activity chosen in the settings, but only when launching is enabled and both
	 * names are present.
	 */
	private void launchApp() {
		SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Launching is off unless the preference has been turned on explicitly.
		boolean launchApp = prefs.getBoolean(
			mContext.getString(
				R.string.widget_ingress_settings_faction_symbol_launch_app_key),
			false);
		if (launchApp) {
			String pkgName = prefs.getString(mContext.getString(
				R.string.widget_ingress_settings_faction_symbol_select_app_package_name), "");
			String className = prefs.getString(mContext.getString(
				R.string.widget_ingress_settings_faction_symbol_select_app_class_name), "");

			// An empty package or class name means no app has been chosen, so nothing is started.
			if (!"".equals(pkgName) && !"".equals(className)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// The widget does not start from an Activity context, and Android requires
				// FLAG_ACTIVITY_NEW_TASK to start an activity from any other context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(pkgName, className);
				try {
					mContext.startActivity(intent);
				} catch (Exception e) {
					// launch failures are ignored
				}
			}
		}
	}

	/**
	 * This method flags which faction will be set.
	 * 
	 * @param faction The faction of battery sharing group:<br><ul>
	 * <li>FACTION_BLUE
	 * <li>FACTION_GREEN</ul>
	 */
	protected final void setFaction(final int faction) {
		// Only stores the value; the widget does not redraw until the next refresh calls
		// updateLayout.
		mFaction = faction;
	}

	/**
	 * The same key is used to schedule and to cancel refreshes, so both calls must resolve to this
	 * one value.
	 */
	private String getExtensionKey() {
		if (mRegistrationInformation == null) {
			mRegistrationInformation = new WidgetRegistrationInformation(mContext);
		}
		return mRegistrationInformation.getExtensionKey();
	}

}
