package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Drives the app under Robolectric as Android starts it, against the backend stand-in on loopback. */
final class AppDriver {
    private AppDriver() {
    }

    static String startBackend() {
        return BackendServer.start(new File("stubs/backend/data"));
    }

    /** The screens launched so far, in order, and the stack of those still open (top last). */
    static final List<Activity> screens = new ArrayList<>();
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /**
     * As in a new process: no user, symposium, database connection, broadcast manager (bound to its application), file
     * provider roots (in its data folder), people filter, update flag or reminder's event kept from an earlier test;
     * the database is then the one in this test's own data folder (a fresh install, unless the test wrote it).
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        SPIEUser.clearUserInstance();
        ReflectionHelpers.setStaticField(SPIESymposium.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "db", null);
        DatabaseHelper.peopleFilterQuery = "";
        LoadingActivity.hasMyScheduleUpdates = false;
        MainProgramActivity.notificationEventId = 0;
    }

    /**
     * Starts the app from the manifest's launcher, as Android does, with the given symposium as the stored choice
     * (0: none; the backend stand-in is started by the caller), and follows each activity that it starts and finishes; returns the screens in order.
     */
    static List<Activity> start(int symposiumId) {
        return start(symposiumId, null);
    }

    /** As start(symposiumId), with the extras (a tapped push's data, or null) on the launcher's intent. */
    static List<Activity> start(int symposiumId, Bundle extras) {
        screens.clear();
        stack.clear();
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        if (symposiumId != 0) {
            app.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit().putInt("symposiumId", symposiumId).commit();
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(extras == null ? launcher : launcher.putExtras(extras));
        follow(10000);
        return screens;
    }

    /** Starts the backend and the app with symposium 1001 stored; returns the hub that the start opens. */
    static MainProgramActivity openHub() {
        startBackend();
        return (MainProgramActivity) start(1001).get(1);
    }

    /** The screen on top of the hub's current tab. */
    static Activity shown(MainProgramActivity hub) {
        return ((TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity()).getLocalActivityManager().getCurrentActivity();
    }

    /** Starts the app into the hub (openHub), taps Home's button (by index) and returns the hub. */
    static MainProgramActivity openFromHome(int button) {
        return tapHome(openHub(), button);
    }

    /** Taps Home's button (by index) in the hub, on Home, and returns the hub. */
    static MainProgramActivity tapHome(MainProgramActivity hub, int button) {
        ReflectionHelpers.<List<SPIEHomeButton>>getField(shown(hub), "homeButtons").get(button).performClick();
        follow(1500);
        return hub;
    }

    /** The first column of the query's first row in the app's database (a count), with the arguments bound. */
    static int count(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, values)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Creates, starts and resumes the activity that the intent names over the current one, with the focus; as Android
     * does, a single-task activity still open gets the intent (onNewIntent) with the screens above it closed, and an
     * activity without history is finished once another starts over it.
     */
    static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                Activity top = stack.peekLast().pause().stop().get();
                if ((top.getPackageManager().getActivityInfo(top.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
                    top.finish();
                    stack.removeLast().destroy();
                }
            }
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            for (ActivityController<? extends Activity> open : stack) {
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && open.get().getClass() == type && !open.get().isFinishing()) {
                    while (stack.peekLast() != open) {
                        stack.peekLast().get().finish();
                        stack.removeLast().destroy();
                    }
                    return open.newIntent(intent).restart().resume().windowFocusChanged(true).get();
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.addLast(controller.setup().windowFocusChanged(true));
            screens.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (worker threads post back to it) and, as Android would, launches each activity of the app
     * that is started and closes each that finishes, resuming the one below; returns the top activity once nothing has
     * happened for quietMillis. More than 20 screens started in one go is taken for a loop.
     */
    static Activity follow(long quietMillis) {
        long end = System.currentTimeMillis() + quietMillis;
        int started = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (++started > 20) throw new IllegalStateException("screens started without end: " + screens);
                // another app's screen (the system's permission dialog, a browser) is not run here
                if (next.getComponent() != null) launch(next);
            } else if (stack.size() > 1 && stack.peekLast().get().isFinishing()) {
                stack.removeLast().pause().stop().destroy();
                stack.peekLast().restart().resume().windowFocusChanged(true);
            } else {
                sleep(50);
                continue;
            }
            end = System.currentTimeMillis() + quietMillis;
        }
        return stack.peekLast().get();
    }

    /**
     * As follow(quietMillis), again while the condition does not hold, for at most 20 s: for a screen that a worker
     * thread opens or finishes (a symposium's download), which can come after a quiet spell.
     */
    static Activity follow(long quietMillis, java.util.function.BooleanSupplier until) {
        long end = System.currentTimeMillis() + 20000;
        Activity top = follow(quietMillis);
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) top = follow(quietMillis);
        return top;
    }

    /** Runs the main looper until the condition holds (worker threads post back to it), at most millis. */
    static boolean idleUntil(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(50);
        }
    }

    /** Runs the main looper until the value, which another thread or a loader fills, equals the expected one (at most 10 s), and asserts it. */
    static <T> void assertArrives(T expected, java.util.function.Supplier<T> value) {
        idleUntil(() -> expected.equals(value.get()), 10000);
        assertEquals(expected, value.get());
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Draws the activity's window (with its action bar) into a PNG. */
    static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // as the window's traversal does after a layout; the listeners may add views, so lay out again
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
