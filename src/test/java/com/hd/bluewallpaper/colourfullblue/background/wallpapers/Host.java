package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a device would; each test begins as a new process. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Host {
    static final String RECORD = "config/wallpapers";
    private static final Map<Field, Object> FIRST = new HashMap<>();

    static {
        for (Class<?> c : new Class<?>[]{AdManager.class, UnityAds.class, FirebaseDatabase.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    FIRST.put(f, read(f));
                }
            }
        }
    }

    private static Object read(Field f) {
        try {
            return f.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void newProcess() throws Exception {
        for (Map.Entry<Field, Object> e : FIRST.entrySet()) {
            if (!Modifier.isFinal(e.getKey().getModifiers())) {
                e.getKey().set(null, e.getValue());
            } else if (e.getValue() instanceof Collection) {
                ((Collection<?>) e.getValue()).clear();
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("bachelor", 0);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static long count(String key) {
        return prefs().getLong(key, 0);
    }

    static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    /** Today's shown-ad count of the placement id stored under the given settings key. */
    static long shown(String placementKey) {
        return count("faucet" + today() + pref(placementKey));
    }

    /** A config line: limits that pass, the given delay, the network of the given settings key. */
    static String line(long seconds, String networkKey, String unit) {
        return "5," + seconds + ",5,0,1,101," + pref(networkKey) + "," + unit;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static ActivityController<walters> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<walters> controller = Robolectric.buildActivity(walters.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Starts the app once (no Play services: its defaults only), publishes its default record
     * changed by edit under the given queue, and starts it again with Play services present.
     */
    static ActivityController<walters> launchWith(long queue, Consumer<receiver> edit) {
        launch();
        publish(queue, edit);
        installPlayServices();
        return launch();
    }

    /** Starts the app with a record whose start ad and app-open ad lines name the given network. */
    static walters launchOn(String networkKey, String startUnit, String openUnit) {
        return launchWith(101, p -> {
            p.kiev21 = line(0, networkKey, startUnit);
            p.kiev22 = line(0, networkKey, openUnit);
        }).get();
    }

    /** Publishes the app's current local config, changed by edit, as the remote record. */
    static void publish(long queue, Consumer<receiver> edit) {
        drip record = new drip();
        record.queue = queue;
        record.people = local();
        edit.accept(record.people);
        FirebaseDatabase.getInstance().getReference(RECORD).setValue(record);
    }

    static receiver local() {
        return new Gson().fromJson(pref("faroe"), receiver.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }
}
