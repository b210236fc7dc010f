/*
 * Stand-in for the watch's host app, a program on the phone that is not available here. It runs
 * under Robolectric, sends the extension the host's events from a text file, one per line, and
 * prints what the extension sends back, with resource names. Each layout shown is inflated and
 * its data applied to the views by id, so a missing layout or view fails loudly.
 *
 * Events: register [width height] | start W | stop W | touch W type x y | click W viewIdName |
 * alarm W | settings | battery level scale plugged | pref key value (key: a string resource name;
 * value true/false is stored as a boolean, anything else as a string). W is a widget's simple
 * class name from the last registration. Lines starting with # are skipped.
 *
 * Run: mvn -q test -Dtest=WatchHost -Devents=stubs/host/sample.events
 */
package watchhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WatchHost {

    public static final String HOST_PACKAGE = "watchhost";

    private static final String WIDGET = "com.sonyericsson.extras.aef.widget.";

    private final Application mApp = RuntimeEnvironment.getApplication();

    private final Resources mRes = mApp.getResources();

    private final Set<Intent> mSent = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());

    /** Widget simple class name to class name, from the last registration. */
    private final Map<String, String> mWidgets = new LinkedHashMap<String, String>();

    private ServiceController<? extends Service> mService;

    private String mSettingsActivity;

    private int mStartId;

    /** The events of the file named by -Devents, each followed by what came back. */
    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("events")))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            for (String out : send(line)) {
                System.out.println("  " + out);
            }
        }
    }

    /** Runs one event and returns what the extension sent back. */
    public List<String> send(final String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        int seen = shadowOf(mApp).getBroadcastIntents().size();
        Map<String, Long> alarms = alarms();
        List<String> out = new ArrayList<String>();
        switch (a[0]) {
            case "register":
                Intent register = new Intent("com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST");
                if (a.length == 3) {
                    register.putExtra("display_width", Integer.parseInt(a[1]));
                    register.putExtra("display_height", Integer.parseInt(a[2]));
                }
                toExtension(register);
                break;
            case "start":
                toExtension(widgetIntent("START_REFRESH_REQUEST", a[1]));
                break;
            case "stop":
                toExtension(widgetIntent("STOP_REFRESH_REQUEST", a[1]));
                break;
            case "touch":
                toExtension(widgetIntent("ONTOUCH", a[1]).putExtra("type", Integer.parseInt(a[2]))
                        .putExtra("x", Integer.parseInt(a[3])).putExtra("y", Integer.parseInt(a[4])));
                break;
            case "click":
                toExtension(widgetIntent("OBJECT_CLICK_EVENT", a[1]).putExtra("type", 0)
                        .putExtra("layout_reference", resource(a[2], "id")));
                break;
            case "alarm":
                fireAlarm(widgetClass(a[1]));
                break;
            case "settings":
                // As on a device, an activity that finishes in onCreate is not started.
                ActivityController<? extends Activity> settings = Robolectric.buildActivity(
                        Class.forName(mSettingsActivity).asSubclass(Activity.class)).create();
                if (settings.get().isFinishing()) {
                    settings.destroy();
                    out.add("settings " + name(mSettingsActivity) + " closed at once");
                } else {
                    settings.start().postCreate(null).resume().visible();
                    out.add("settings " + name(mSettingsActivity) + " open");
                }
                break;
            case "battery":
                Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(a[1]))
                        .putExtra(BatteryManager.EXTRA_SCALE, Integer.parseInt(a[2]))
                        .putExtra(BatteryManager.EXTRA_PLUGGED, Integer.parseInt(a[3]));
                // In this stub the battery event is sent by the app itself as a sticky broadcast,
                // so a receiver registered later for the action still gets the given level; on a
                // device, ACTION_BATTERY_CHANGED is a protected broadcast that only the system
                // sends, not the watch's host app.
                mSent.add(battery);
                mApp.sendStickyBroadcast(battery);
                break;
            case "pref":
                String key = mApp.getString(resource(a[1], "string"));
                if ("true".equals(a[2]) || "false".equals(a[2])) {
                    PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                            .putBoolean(key, Boolean.parseBoolean(a[2])).commit();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                            .putString(key, line.trim().split("\\s+", 3)[2]).commit();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown event: " + line);
        }
        return collect(seen, alarms, out);
    }

    /** Runs an action of the app's own, such as its register request, and returns what came back. */
    public List<String> observe(final Runnable action) {
        int seen = shadowOf(mApp).getBroadcastIntents().size();
        Map<String, Long> alarms = alarms();
        action.run();
        deliver();
        return collect(seen, alarms, new ArrayList<String>());
    }

    private List<String> collect(final int seen, final Map<String, Long> alarms, final List<String> out) {
        List<Intent> broadcasts = shadowOf(mApp).getBroadcastIntents();
        for (Intent intent : broadcasts.subList(seen, broadcasts.size())) {
            if (!mSent.contains(intent)) {
                out.addAll(received(intent));
            }
        }
        Intent activity;
        while ((activity = shadowOf(mApp).getNextStartedActivity()) != null) {
            out.add("activity started: " + activity);
        }
        Map<String, Long> now = alarms();
        for (Map.Entry<String, Long> alarm : now.entrySet()) {
            if (!alarm.getValue().equals(alarms.get(alarm.getKey()))) {
                out.add("alarm set: " + alarm.getKey() + " every " + alarm.getValue() + " ms");
            }
        }
        for (String alarm : alarms.keySet()) {
            if (!now.containsKey(alarm)) {
                out.add("alarm cancelled: " + alarm);
            }
        }
        return out;
    }

    private Intent widgetIntent(final String action, final String widget) {
        return new Intent(WIDGET + action).putExtra("widget_class", widgetClass(widget));
    }

    private String widgetClass(final String widget) {
        String className = mWidgets.get(widget);
        if (className == null) {
            throw new IllegalArgumentException("not registered: " + widget);
        }
        return className;
    }

    private int resource(final String name, final String type) {
        int id = mRes.getIdentifier(name, type, mApp.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no " + type + " " + name);
        }
        return id;
    }

    /** Sends as the host does, then lets the receiver and the service run until all is quiet. */
    private void toExtension(final Intent intent) {
        intent.setPackage(mApp.getPackageName()).putExtra("host_package_name", HOST_PACKAGE);
        mSent.add(intent);
        mApp.sendBroadcast(intent);
        // In this stub the sender runs the main looper and every started service until they are
        // idle, so replies are collected before send returns; on a device, sendBroadcast returns
        // at once and the extension's receiver and service run later, on their own.
        deliver();
    }

    private void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(mApp).getNextStartedService()) != null) {
            if (mService == null) {
                mService = Robolectric.buildService(serviceClass(started), started).create();
            }
            mService.withIntent(started).startCommand(0, ++mStartId);
            if (shadowOf(mService.get()).isStoppedBySelf()) {
                mService.destroy();
                mService = null;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Class<? extends Service> serviceClass(final Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Widget simple name to repeat interval of the scheduled refreshes. */
    private Map<String, Long> alarms() {
        Map<String, Long> alarms = new LinkedHashMap<String, Long>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            Uri data = shadowOf(alarm.operation).getSavedIntent().getData();
            alarms.put(name(data.getSchemeSpecificPart()), alarm.interval);
        }
        return alarms;
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
    }

    private void fireAlarm(final String className) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            if (className.equals(shadowOf(alarm.operation).getSavedIntent().getData()
                    .getSchemeSpecificPart())) {
                // A device delivers a copy; the receiver retargets what it gets.
                toExtension(new Intent(shadowOf(alarm.operation).getSavedIntent()));
                return;
            }
        }
        throw new IllegalStateException("no alarm for " + className);
    }

    private List<String> received(final Intent intent) {
        List<String> out = new ArrayList<String>();
        String action = String.valueOf(intent.getAction());
        if (action.equals(WIDGET + "SHOW_LAYOUT")) {
            StringBuilder line = new StringBuilder(name(intent.getStringExtra("widget_class")) + " shows");
            Parcelable[] data = intent.getParcelableArrayExtra("layout_data");
            List<View> roots = new ArrayList<View>();
            for (int layout : intent.getIntArrayExtra("layouts")) {
                line.append(' ').append(mRes.getResourceEntryName(layout));
                roots.add(LayoutInflater.from(new ContextThemeWrapper(mApp, android.R.style.Theme_DeviceDefault)).inflate(layout, null));
            }
            for (Parcelable p : data) {
                Bundle b = (Bundle) p;
                apply(roots, b);
                line.append(' ').append(mRes.getResourceEntryName(b.getInt("layout_reference")))
                        .append('=');
                if (b.containsKey("text_from extension")) {
                    line.append('"').append(b.getString("text_from extension")).append('"');
                } else {
                    line.append(resourceName(b.getString("widget_image_uri")));
                }
            }
            out.add(line.toString());
        } else if (action.endsWith("EXTENSION_REGISTRATION")) {
            ContentValues ext = intent.getParcelableExtra("extension");
            mSettingsActivity = ext.getAsString("configurationActivity");
            out.add("extension: " + ext.getAsString("name") + ", settings " + name(mSettingsActivity)
                    + ", key " + ext.getAsString("extension_key") + ", icons "
                    + resourceName(ext.getAsString("iconLargeUri")) + " "
                    + resourceName(ext.getAsString("extensionIconUri")) + " "
                    + resourceName(ext.getAsString("extension48PxIconUri")));
            int[] api = intent.getIntArrayExtra("api_levels");
            out.add("api: widget " + api[0] + " (target " + api[1] + "), control " + api[2]
                    + ", notification " + api[3] + ", sensor " + api[4]);
            mWidgets.clear();
            for (ContentValues w : intent.<ContentValues>getParcelableArrayListExtra("widgets")) {
                String className = w.getAsString("class");
                mWidgets.put(name(className), className);
                out.add("widget " + name(className) + " \"" + w.getAsString("name") + "\" "
                        + w.getAsInteger("width") + "x" + w.getAsInteger("height") + " category "
                        + w.getAsInteger("category") + " preview "
                        + resourceName(w.getAsString("previewUri")));
            }
        } else {
            StringBuilder line = new StringBuilder("broadcast " + action + " to " + intent.getPackage());
            Bundle extras = intent.getExtras();
            for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
                Object value = extras.get(key);
                line.append(' ').append(key).append('=').append(value instanceof KeyEvent
                        ? KeyEvent.keyCodeToString(((KeyEvent) value).getKeyCode())
                                + (((KeyEvent) value).getAction() == KeyEvent.ACTION_DOWN ? " down" : " up")
                        : value);
            }
            out.add(line.toString());
        }
        return out;
    }

    /**
     * Puts the datum into the view it names in each shown layout. One set of data serves all the
     * layouts, so a view may be missing from some of them, but not from all.
     */
    private void apply(final List<View> roots, final Bundle b) {
        int id = b.getInt("layout_reference");
        boolean found = false;
        for (View root : roots) {
            View view = root.findViewById(id);
            if (view == null) {
                continue;
            }
            found = true;
            if (b.containsKey("text_from extension")) {
                ((TextView) view).setText(b.getString("text_from extension"));
            } else {
                ((ImageView) view).setImageResource(Integer.parseInt(
                        Uri.parse(b.getString("widget_image_uri")).getLastPathSegment()));
            }
        }
        if (!found) {
            throw new IllegalStateException("no shown layout has view " + mRes.getResourceEntryName(id));
        }
    }

    private String resourceName(final String uri) {
        return uri == null ? "none" : mRes.getResourceEntryName(Integer.parseInt(Uri.parse(uri).getLastPathSegment()));
    }

    private static String name(final String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
