/*
 * Turns the ringer sound, ringer vibration, Wi-Fi, Bluetooth and auto-rotation on or off when the
 * widget is touched, and builds a readable summary of those choices. Each subclass passes an index
 * from 0 to 3 to setWidegetIndex. That index picks this widget's layout, name, preview and
 * preference keys from the parallel arrays. onTouch reads five string preferences and maps each to
 * keep, on or off, then applies rotation, sound and vibration, Wi-Fi and Bluetooth in that order.
 * getSettingsString reads the same keys without a widget instance.
 */
package jp.bellezo.SW2idget.extension.widget.mode;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import jp.bellezo.SW2idget.R;
import jp.bellezo.extension.sw2.widget.SimpleBaseWidget;

/**
 * This class provides access to the Mode Switcher widget.
 */
public abstract class BaseWidgetModeSwitcher extends SimpleBaseWidget {

	/**
	 * モード：キープ（動作しない）.
	 */
	private static final int MODE_KEEP = 0;

	/**
	 * モード：オン.
	 */
	private static final int MODE_TURN_ON = 1;

	/**
	 * モード：オフ.
	 */
	private static final int MODE_TURN_OFF = 2;

	/**
	 * Indexes into the four-entry resource arrays below, so only 0 to 3 are valid.
	 */
	protected final int MODE_SWITCHER_WIDGET1 = 0;
	protected final int MODE_SWITCHER_WIDGET2 = 1;
	protected final int MODE_SWITCHER_WIDGET3 = 2;
	protected final int MODE_SWITCHER_WIDGET4 = 3;

	/**
	 * Widget名.
	 */
	private static final int[] WIDGET_NAMES = new int[] { 
		R.string.widget_mode_switcher1_name, R.string.widget_mode_switcher2_name, 
		R.string.widget_mode_switcher3_name, R.string.widget_mode_switcher4_name };

	/**
	 * Widgetプレビュー画像.
	 */
	private static final int[] PREVIEW_URI = new int[] {
			R.drawable.widget_1x1_mode_switcher1, R.drawable.widget_1x1_mode_switcher2, 
			R.drawable.widget_1x1_mode_switcher3, R.drawable.widget_1x1_mode_switcher4 };

	/**
	 * レイアウトID.
	 */
	private static final int[] LAYOUT_ID = new int[] {
			R.layout.mode_switcher1, R.layout.mode_switcher2, 
			R.layout.mode_switcher3, R.layout.mode_switcher4 };

	/**
	 * Each KEY_MODE_ array holds one preference key per widget index. The stored values are
	 * strings that getStringAsInt parses into one of the MODE_ constants.
	 */
	private static final int[] KEY_MODE_SOUND = new int[] {
			R.string.widget_mode_switcher1_settings_sound_key,
			R.string.widget_mode_switcher2_settings_sound_key, 
			R.string.widget_mode_switcher3_settings_sound_key,
			R.string.widget_mode_switcher4_settings_sound_key };

	private static final int[] KEY_MODE_VIBRATOR = new int[] {
			R.string.widget_mode_switcher1_settings_vibrator_key,
			R.string.widget_mode_switcher2_settings_vibrator_key,
			R.string.widget_mode_switcher3_settings_vibrator_key,
			R.string.widget_mode_switcher4_settings_vibrator_key };

	private static final int[] KEY_MODE_WIFI = new int[] {
			R.string.widget_mode_switcher1_settings_wifi_key,
			R.string.widget_mode_switcher2_settings_wifi_key,
			R.string.widget_mode_switcher3_settings_wifi_key,
			R.string.widget_mode_switcher4_settings_wifi_key };

	private static final int[] KEY_MODE_BLUETOOTH = new int[] {
			R.string.widget_mode_switcher1_settings_bluetooth_key,
			R.string.widget_mode_switcher2_settings_bluetooth_key,
			R.string.widget_mode_switcher3_settings_bluetooth_key,
			R.string.widget_mode_switcher4_settings_bluetooth_key };

	private static final int[] KEY_MODE_ROTATION = new int[] {
			R.string.widget_mode_switcher1_settings_rotation_key,
			R.string.widget_mode_switcher2_settings_rotation_key,
			R.string.widget_mode_switcher3_settings_rotation_key,
			R.string.widget_mode_switcher4_settings_rotation_key };

	/**
	 * Constructor for creating a Mode Switcher widget.
	 * 
	 * @param bundle
	 *            the WidgetBundle
	 */
	public BaseWidgetModeSwitcher(final BaseWidget.WidgetBundle bundle) {
		super(bundle);
	}

	/**
	 * Widgetインデックス.
	 */
	private int mWidgetIndex;

	/**
	 * 描画処理.
	 */
	@Override
	public void onStartRefresh() {
		// mWidgetIndex stays 0 until setWidegetIndex runs, so subclasses must set it in their
		// constructor.
		showLayout(LAYOUT_ID[mWidgetIndex]);
	}

	/**
	 * イベント処理.
	 */
	@Override
	public void onTouch(final int type, final int x, final int y) {
		// Preferences are read again on every touch, so a setting change takes effect on the next
		// tap. A missing or unparsable value becomes MODE_KEEP, which leaves that function alone.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		int sound_mode = getStringAsInt(mContext, prefs, KEY_MODE_SOUND[mWidgetIndex], MODE_KEEP);
		int vibrator_mode = getStringAsInt(mContext, prefs, KEY_MODE_VIBRATOR[mWidgetIndex], MODE_KEEP);
		int wifi_mode = getStringAsInt(mContext, prefs, KEY_MODE_WIFI[mWidgetIndex], MODE_KEEP);
		int bluetooth_mode = getStringAsInt(mContext, prefs, KEY_MODE_BLUETOOTH[mWidgetIndex], MODE_KEEP);
		int rotation_mode = getStringAsInt(mContext, prefs, KEY_MODE_ROTATION[mWidgetIndex], MODE_KEEP);

		// The rotation, Wi-Fi and Bluetooth steps catch their own exceptions, so a failure in one
		// does not stop the later steps. The sound and vibrator step has no catch.
		setRotation(rotation_mode);
		setSoundVibratorState(sound_mode, vibrator_mode);
		setWifiState(wifi_mode);
		setBluetooth(bluetooth_mode);
	}
	
	/**
	 * Call this right after super in each subclass constructor. It fixes the index that every
	 * other instance method reads and passes this index's name and preview resources to setConfig.
	 */
	protected final void setWidegetIndex(int widgetIndex) {
		mWidgetIndex = widgetIndex;
		setConfig(1, 1, WIDGET_NAMES[mWidgetIndex],
				PREVIEW_URI[mWidgetIndex], 0);
	}

	/**
	 * テレホンとバイブレータを設定.
	 * @param modeSound
	 * @param modeVibrator
	 */
	private void setSoundVibratorState(final int modeSound, final int modeVibrator) {
		// AudioManager is fetched only when at least one of the two settings asks for a change.
		if (modeSound != MODE_KEEP || modeVibrator != MODE_KEEP) {
			AudioManager manager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			// When only one setting is given, a helper changes it relative to the current ringer
			// mode. When both are given, the pair sets the ringer outright.
			if (modeSound != MODE_KEEP && modeVibrator == MODE_KEEP) {
				setSoundState(manager, modeSound);
			} else if (modeSound == MODE_KEEP && modeVibrator != MODE_KEEP) {
				setVibratorState(manager, modeVibrator);
			} else {
				// Sound on with vibrator on gives a normal ringer with ringer vibration on. Sound
				// on with vibrator off gives a normal ringer with vibration off. Sound off gives
				// vibrate mode if the vibrator is on, and silent otherwise.
				if (modeSound == MODE_TURN_ON) {
					if (modeVibrator == MODE_TURN_ON) {
						manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						manager.setVibrateSetting(
								AudioManager.VIBRATE_TYPE_RINGER,
								AudioManager.VIBRATE_SETTING_ON);
					} else {
						manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						manager.setVibrateSetting(
								AudioManager.VIBRATE_TYPE_RINGER,
								AudioManager.VIBRATE_SETTING_OFF);
					}
				} else {
					if (modeVibrator == MODE_TURN_ON) {
						manager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					} else {
						manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					}
				}
			}
		}
	}

	private void setSoundState(AudioManager manager, final int mode) {
		// Sound-only change. Turning sound on from vibrate mode gives a normal ringer with
		// vibration on; from silent it gives a normal ringer with vibration off, so the earlier
		// vibration state carries over. Turning sound off in normal mode picks vibrate or silent
		// from shouldVibrate. Any other mode makes no change.
		switch (manager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			if (mode == MODE_TURN_ON) {
				manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				manager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, 
						AudioManager.VIBRATE_SETTING_OFF);
			}
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			if (mode == MODE_TURN_ON) {
				manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				manager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, 
						AudioManager.VIBRATE_SETTING_ON);
			}
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			if (mode != MODE_TURN_ON) {
				if (manager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER)) {
					manager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} else {
					manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
			}
			break;
		}
	}

	/**
	 * Vibration-only change. In silent mode, on switches to vibrate. In vibrate mode, off switches
	 * to silent. In normal mode the ringer stays normal and only the ringer vibrate setting is
	 * flipped.
	 */
	private void setVibratorState(AudioManager manager, final int mode) {
		switch (manager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			if (mode == MODE_TURN_ON) {
				manager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			}
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			if (mode != MODE_TURN_ON) {
				manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			if (mode == MODE_TURN_ON) {
				manager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_ON);
			} else {
				manager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_OFF);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The current Wi-Fi state is checked first, so no call is made when it already matches.
	 * Exceptions from WifiManager are caught and ignored, and the tap then changes nothing.
	 */
	private void setWifiState(final int mode) {
		if (mode != MODE_KEEP) {
			WifiManager wmanager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			switch (mode) {
			case MODE_TURN_ON:
				try {
					if (!wmanager.isWifiEnabled()) {
						wmanager.setWifiEnabled(true);
					}
				} catch (Exception e) {
				}
				break;
			case MODE_TURN_OFF:
				try {
					if (wmanager.isWifiEnabled()) {
						wmanager.setWifiEnabled(false);
					}
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	private void setBluetooth(final int mode) {
		if (mode != MODE_KEEP) {
			// getDefaultAdapter returns null when the device has no Bluetooth, and nothing is done
			// in that case.
			BluetoothAdapter bmanager = BluetoothAdapter.getDefaultAdapter();
			if (bmanager != null) {
				switch (mode) {
				case MODE_TURN_ON:
					try {
						if (!bmanager.isEnabled()) {
							bmanager.enable();
						}
					} catch (Exception e) {
					}
					break;
				case MODE_TURN_OFF:
					try {
						if (bmanager.isEnabled()) {
							bmanager.disable();
						}
					} catch (Exception e) {
					}
					break;
				}
			}
		}
	}
	
	private void setRotation(final int mode) {
		if (mode != MODE_KEEP) {
			try {
				ContentResolver cResolver = mContext.getContentResolver();
				// getInt without a default throws when the setting is absent, and the outer catch
				// then skips the change. A value of 0 means auto-rotate is off and any other value
				// means it is on.
				final int value = Settings.System.getInt(cResolver,
					Settings.System.ACCELEROMETER_ROTATION);
				switch (mode) {
				case MODE_TURN_ON:
					if (value == 0) {
						Settings.System.putInt(cResolver,
							Settings.System.ACCELEROMETER_ROTATION, 1);
					}
					break;
				case MODE_TURN_OFF:
					if (value != 0) {
						Settings.System.putInt(cResolver,
							Settings.System.ACCELEROMETER_ROTATION, 0);
					}
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resolves the key resource to its string and reads that string preference. It parses the
	 * value as decimal and returns defValue if the value is missing or not a number. For example,
	 * "2" gives 2 and "x" gives defValue.
	 */
	private static int getStringAsInt(Context c, SharedPreferences prefs,
			int resId, final int defValue) {
		String str = prefs.getString(c.getString(resId), null);
		int val = defValue;
		if (str != null) {
			try {
				val = Integer.parseInt(str, 10);
			} catch (NumberFormatException e) {
				val = defValue;
			}
		}
		return val;
	}

	/**
	 * For each mode other than KEEP, appends the mark, the function name, the connector and the on
	 * or off word. The separator goes before every entry except the first one in the builder.
	 */
	private static void appendModeState(Context c, int funcName,
			final int mode, StringBuilder builder) {
		if (mode != MODE_KEEP) {
			if (builder.length() != 0) {
				builder.append(c
						.getString(R.string.mode_switcher_settings_separator));
			}
			builder.append(c.getString(R.string.mode_switcher_settings_mark));
			builder.append(c.getString(funcName));
			builder.append(c
					.getString(R.string.mode_switcher_settings_connector));
			switch (mode) {
			case MODE_TURN_ON:
				builder.append(c
						.getString(R.string.mode_switcher_mode_turn_on));
				break;
			case MODE_TURN_OFF:
				builder.append(c
						.getString(R.string.mode_switcher_mode_turn_off));
				break;
			}
		}
	}
	
	/**
	 * Static, so it can be called with only a Context; widgetIndex must be 0 to 3. For example,
	 * Wi-Fi on and rotation off give two entries joined by the separator. When all five are KEEP,
	 * it returns the generic summary string.
	 */
	public static String getSettingsString(Context c, int widgetIndex) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		int sound_mode = getStringAsInt(c, prefs, KEY_MODE_SOUND[widgetIndex], MODE_KEEP);
		int vibrator_mode = getStringAsInt(c, prefs, KEY_MODE_VIBRATOR[widgetIndex], MODE_KEEP);
		int wifi_mode = getStringAsInt(c, prefs, KEY_MODE_WIFI[widgetIndex], MODE_KEEP);
		int bluetooth_mode = getStringAsInt(c, prefs, KEY_MODE_BLUETOOTH[widgetIndex], MODE_KEEP);
		int rotation_mode = getStringAsInt(c, prefs, KEY_MODE_ROTATION[widgetIndex], MODE_KEEP);
		String result = "";
		if (sound_mode != MODE_KEEP || vibrator_mode != MODE_KEEP
				|| wifi_mode != MODE_KEEP || bluetooth_mode != MODE_KEEP 
				|| rotation_mode != MODE_KEEP) {
			StringBuilder builder = new StringBuilder();
			appendModeState(c, R.string.mode_switcher_function_sound,
					sound_mode, builder);
			appendModeState(c, R.string.mode_switcher_function_vibrator,
					vibrator_mode, builder);
			appendModeState(c, R.string.mode_switcher_function_wifi,
					wifi_mode, builder);
			appendModeState(c, R.string.mode_switcher_function_bluetooth,
					bluetooth_mode, builder);
			appendModeState(c, R.string.mode_switcher_function_rotation,
					rotation_mode, builder);
			result = builder.toString();
		} else {
			result = c
					.getString(R.string.widget_mode_switcher_settings_summary);
		}
		return result;
	}
}
