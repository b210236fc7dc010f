/*
 * Draws a watch widget that shows the battery percentage, a 16-step charge bar, whether the phone
 * is charging, and whether Wi-Fi and GPS are on. Each drawing is built twice, once in faction
 * colors and once in monochrome. onStartRefresh draws at once and starts a ten-minute repeating
 * refresh, and each tick calls updateLayout again. updateLayout reads fresh system state into a
 * new WidgetBundleList through setBatteryInfo and setDeviceInfo, then hands it to showColorLayout.
 * mFaction picks the row of every faction-indexed table, so a subclass must call setFaction with a
 * valid index before the first refresh.
 */
package jp.bellezo.SW2idget.extension.widget.ingress;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.SW2idget.extension.registration.WidgetRegistrationInformation;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;
import jp.bellezo.extension.sw2.widget.WidgetBundleList;

/**
 * Abstract so that each subclass picks its faction through setFaction, usually from its
 * constructor.
 */
public abstract class BaseWidgetIngressBatteryDevice extends SimpleBaseWidget {

	// faction
	protected static final int FACTION_BLUE = 0;
	/**
	 * The faction constants are row indexes into the image tables below, so their values must
	 * match the order of the rows.
	 */
	protected static final int FACTION_GREEN = 1;
	/**
	 * Private, so subclasses get only the two colored factions as named constants. The monochrome
	 * row is always drawn into the mono views alongside the chosen faction.
	 */
	private static final int FACTION_MONO = 2;
	/**
	 * Charge bar frames: one row per faction and 16 columns indexed by the bar step lv (0 to 15)
	 * from setBatteryInfo.
	 */
	private static final int[][] IMAGE_BARS = {
			// FACTION_BLUE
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
			// FACTION_GREEN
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
			// FACTION_MONO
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

	/**
	 * Level images are the same for every faction, so this table is one-dimensional and indexed
	 * only by lv.
	 */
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
	/**
	 * Monochrome counterpart of IMAGE_LEVEL_COLOR, also indexed by lv.
	 */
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

	/**
	 * Hundreds digit per faction. Column 0 is a blank image for readings below 100, and column 1
	 * is the "1" shown at 100.
	 */
	private static final int[][] IMAGE_PERCENT1 = {
			// FACTION_BLUE
			{
					R.drawable.ingress_battery_device_hundred_none,
					R.drawable.ingress_battery_device_hundred_blue
			},
			// FACTION_GREEN
			{
					R.drawable.ingress_battery_device_hundred_none,
					R.drawable.ingress_battery_device_hundred_green
			},
			// FACTION_MONO
			{
					R.drawable.ingress_battery_device_hundred_none,
					R.drawable.ingress_battery_device_hundred_mono
			},
	};

	/**
	 * Digits 0 to 9 per faction, used for both the tens and the ones position of the percentage.
	 */
	private static final int[][] IMAGE_PERCENT2 = {
			// FACTION_BLUE
			{
					R.drawable.ingress_battery_device_number0_blue,
					R.drawable.ingress_battery_device_number1_blue,
					R.drawable.ingress_battery_device_number2_blue,
					R.drawable.ingress_battery_device_number3_blue,
					R.drawable.ingress_battery_device_number4_blue,
					R.drawable.ingress_battery_device_number5_blue,
					R.drawable.ingress_battery_device_number6_blue,
					R.drawable.ingress_battery_device_number7_blue,
					R.drawable.ingress_battery_device_number8_blue,
					R.drawable.ingress_battery_device_number9_blue
			},
			// FACTION_GREEN
			{
					R.drawable.ingress_battery_device_number0_green,
					R.drawable.ingress_battery_device_number1_green,
					R.drawable.ingress_battery_device_number2_green,
					R.drawable.ingress_battery_device_number3_green,
					R.drawable.ingress_battery_device_number4_green,
					R.drawable.ingress_battery_device_number5_green,
					R.drawable.ingress_battery_device_number6_green,
					R.drawable.ingress_battery_device_number7_green,
					R.drawable.ingress_battery_device_number8_green,
					R.drawable.ingress_battery_device_number9_green
			},
			// FACTION_MONO
			{
					R.drawable.ingress_battery_device_number0_mono,
					R.drawable.ingress_battery_device_number1_mono,
					R.drawable.ingress_battery_device_number2_mono,
					R.drawable.ingress_battery_device_number3_mono,
					R.drawable.ingress_battery_device_number4_mono,
					R.drawable.ingress_battery_device_number5_mono,
					R.drawable.ingress_battery_device_number6_mono,
					R.drawable.ingress_battery_device_number7_mono,
					R.drawable.ingress_battery_device_number8_mono,
					R.drawable.ingress_battery_device_number9_mono
			}
	};

	/**
	 * Percent sign, indexed directly by faction, with the mono entry last.
	 */
	private static final int[] IMAGE_PERCENT3 = {
			R.drawable.ingress_battery_device_percent_blue,
			R.drawable.ingress_battery_device_percent_green,
			R.drawable.ingress_battery_device_percent_mono
	};

	/**
	 * Wi-Fi icon per faction, indexed like IMAGE_PERCENT3.
	 */
	private static final int[] IMAGE_WIFI = {
			R.drawable.ingress_battery_device_device_wifi_blue,
			R.drawable.ingress_battery_device_device_wifi_green,
			R.drawable.ingress_battery_device_device_wifi_mono
	};

	/**
	 * GPS icon per faction, indexed like IMAGE_PERCENT3.
	 */
	private static final int[] IMAGE_GPS = {
			R.drawable.ingress_battery_device_device_gps_blue,
			R.drawable.ingress_battery_device_device_gps_green,
			R.drawable.ingress_battery_device_device_gps_mono
	};

	// member
	private int mFaction = -1;
	/**
	 * Created lazily by getExtensionKey and kept for later calls.
	 */
	private RegistrationInformation mRegistrationInformation = null;

	/**
	 * mFaction stays -1 after construction. Any refresh before setFaction would index the tables
	 * with -1 and throw ArrayIndexOutOfBoundsException.
	 */
	public BaseWidgetIngressBatteryDevice(BaseWidget.WidgetBundle bundle) {
		super(bundle);
	}

	@Override
	public void onStartRefresh() {
		// Draws right away so the widget has content before the first scheduled tick.
		updateLayout();

		// Cancels any schedule under the same key first, so a repeated start replaces the old
		// schedule instead of adding a second one.
		cancelScheduledRefresh(getExtensionKey());
		// update every 10 mins
		scheduleRepeatingRefresh(System.currentTimeMillis(), 10 * 60 * 1000,
				getExtensionKey());
	}

	@Override
	public void onStopRefresh() {
		// Uses the same key as onStartRefresh, so it removes exactly the schedule set there.
		cancelScheduledRefresh(getExtensionKey());
	}

	@Override
	public void onScheduledRefresh() {
		updateLayout();
	}

	@Override
	public void onDestroy() {
		// Reuses onStopRefresh so a destroyed widget leaves no repeating refresh behind.
		onStopRefresh();
	}


	private void updateLayout() {
		// A new list for each refresh. Both helpers fill it with images for separate view ids, so
		// the order of the two calls does not change the result.
		WidgetBundleList list = new WidgetBundleList(mContext);
		setBatteryInfo(list);
		setDeviceInfo(list);

		// Passes both the color and the mono layout with the same image list, which sets each
		// layout's own view ids.
		showColorLayout(R.layout.ingress_battery_device_color,
				R.layout.ingress_battery_device_mono,
				list.toArray()
		);
	}

	private void setBatteryInfo(WidgetBundleList list) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns the
		// last battery intent without keeping a receiver registered.
		Intent intent = mContext.getApplicationContext().registerReceiver(null, filter);

		// If an extra is missing, the defaults give scale 100 and level 0, which reads as 0%.
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		// Integer division truncates. For example, level 57 and scale 100 give 57, and level 199
		// and scale 200 give 99.
		int percent = level * 100 / scale;
		int per = percent;
		// 16 steps of 6.25% each
		int lv = per * 100 / 625;
		// At 100%, lv is 10000 / 625 = 16, one past the last column, so it is clamped to 15. At
		// 57%, lv is 5700 / 625 = 9 after truncation, which is the tenth image.
		if (lv >= 16) {
			lv = 15;
		}
		// Splits the percentage into digits. 57 gives ones 7, tens 5, hundreds 0, and 100 gives 0,
		// 0, 1.
		int per_0 = per % 10;
		per /= 10;
		int per_1 = per % 10;
		per /= 10;
		int per_2 = per;

		// The color view uses the faction row, and the mono view always uses the mono row at the
		// same step.
		list.setImage(R.id.imageViewBarColor, IMAGE_BARS[mFaction][lv]);
		list.setImage(R.id.imageViewBarMono, IMAGE_BARS[FACTION_MONO][lv]);

		// EXTRA_PLUGGED is 0 when running on battery. Any other plug type gets the charging frame.
		if (plugged == 0) {
			list.setImage(R.id.imageViewFrameColor, R.drawable.ingress_battery_device_frame_normal_color);
			list.setImage(R.id.imageViewFrameMono, R.drawable.ingress_battery_device_frame_normal_mono);
		} else {
			list.setImage(R.id.imageViewFrameColor, R.drawable.ingress_battery_device_frame_charge_color);
			list.setImage(R.id.imageViewFrameMono, R.drawable.ingress_battery_device_frame_charge_mono);
		}

		list.setImage(R.id.imageViewLevelColor, IMAGE_LEVEL_COLOR[lv]);
		list.setImage(R.id.imageViewLevelMono, IMAGE_LEVEL_MONO[lv]);

		// The hundreds slot always gets an image: a blank below 100 and a "1" at 100.
		list.setImage(R.id.imageViewPercentColor3, IMAGE_PERCENT1[mFaction][per_2]);
		list.setImage(R.id.imageViewPercentMono3, IMAGE_PERCENT1[FACTION_MONO][per_2]);
		// Below 10% the tens slot is blanked, so 7% shows as "7" and not "07". At 100% the test
		// passes and per_1 is 0, which gives "100".
		if (percent > 9) {
			list.setImage(R.id.imageViewPercentColor2, IMAGE_PERCENT2[mFaction][per_1]);
			list.setImage(R.id.imageViewPercentMono2, IMAGE_PERCENT2[FACTION_MONO][per_1]);
		} else {
			list.setImage(R.id.imageViewPercentColor2, R.drawable.ingress_battery_device_number_none);
			list.setImage(R.id.imageViewPercentMono2, R.drawable.ingress_battery_device_number_none);
		}
		// The ones digit is always drawn, so 0% still shows "0".
		list.setImage(R.id.imageViewPercentColor1, IMAGE_PERCENT2[mFaction][per_0]);
		list.setImage(R.id.imageViewPercentMono1, IMAGE_PERCENT2[FACTION_MONO][per_0]);

		// The percent sign does not depend on the reading, only on the faction.
		list.setImage(R.id.imageViewPercentColor0, IMAGE_PERCENT3[mFaction]);
		list.setImage(R.id.imageViewPercentMono0, IMAGE_PERCENT3[FACTION_MONO]);
	}

	private void setDeviceInfo(WidgetBundleList list) {
		boolean b_wifi = false;
		boolean b_gps = false;

		// Any exception, including a null manager from getSystemService, leaves Wi-Fi reported as
		// off.
		try {
			WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			b_wifi = wm.isWifiEnabled();
		} catch (Exception e) {
			b_wifi = false;
		}

		try {
			// Checks only the GPS provider, so network-based location alone does not count as on.
			LocationManager lm = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
			b_gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			b_gps = false;
		}

		// With both on, Wi-Fi fills slot 1 and GPS fills slot 2.
		if(b_wifi && b_gps) {
			list.setImage(R.id.imageViewDeviceColor1, IMAGE_WIFI[mFaction]);
			list.setImage(R.id.imageViewDeviceColor2, IMAGE_GPS[mFaction]);
			list.setImage(R.id.imageViewDeviceMono1, IMAGE_WIFI[FACTION_MONO]);
			list.setImage(R.id.imageViewDeviceMono2, IMAGE_GPS[FACTION_MONO]);
		} else if(b_wifi || b_gps) {
			if(b_wifi) {
				list.setImage(R.id.imageViewDeviceColor1, R.drawable.ingress_battery_device_device_none);
				list.setImage(R.id.imageViewDeviceColor2, IMAGE_WIFI[mFaction]);
				list.setImage(R.id.imageViewDeviceMono1, R.drawable.ingress_battery_device_device_none);
				list.setImage(R.id.imageViewDeviceMono2, IMAGE_WIFI[FACTION_MONO]);
			}
			if(b_gps) {
				list.setImage(R.id.imageViewDeviceColor1, R.drawable.ingress_battery_device_device_none);
				list.setImage(R.id.imageViewDeviceColor2, IMAGE_GPS[mFaction]);
				list.setImage(R.id.imageViewDeviceMono1, R.drawable.ingress_battery_device_device_none);
				list.setImage(R.id.imageViewDeviceMono2, IMAGE_GPS[FACTION_MONO]);
			}
		}else {
			// With neither on, both slots in both layouts are blanked, so no icon from an earlier
			// refresh stays on screen.
			list.setImage(R.id.imageViewDeviceColor1, R.drawable.ingress_battery_device_device_none);
			list.setImage(R.id.imageViewDeviceColor2, R.drawable.ingress_battery_device_device_none);
			list.setImage(R.id.imageViewDeviceMono1, R.drawable.ingress_battery_device_device_none);
			list.setImage(R.id.imageViewDeviceMono2, R.drawable.ingress_battery_device_device_none);
		}
	}

	/**
	 * No range check is made. Only FACTION_BLUE and FACTION_GREEN give colored rows, and 2 would
	 * draw the mono images into the color layout.
	 */
	protected final void setFaction(int faction) {
		mFaction = faction;
	}

	/**
	 * Builds the registration information on first use and then reuses it, so scheduling and
	 * cancelling always use the same key.
	 */
	private String getExtensionKey() {
		if (mRegistrationInformation == null) {
			mRegistrationInformation = new WidgetRegistrationInformation(
					mContext);
		}
		return mRegistrationInformation.getExtensionKey();
	}

}
