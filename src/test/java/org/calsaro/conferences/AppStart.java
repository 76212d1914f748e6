package org.calsaro.conferences;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the manifest's launcher activity with its Application class, under Robolectric,
 * against the backend stand-in on loopback. Prints each screen reached and saves a screenshot of the last one
 * still open under target/screens/. With -Dsymposium=ID that symposium is the stored choice, as the app keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppDriver.startBackend());
        Application app = RuntimeEnvironment.getApplication();
        String symposium = System.getProperty("symposium");
        if (symposium != null) {
            app.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit()
                    .putInt("symposiumId", Integer.parseInt(symposium)).commit();
        }
        List<Activity> screens = new ArrayList<>();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Activity screen = AppDriver.launch(next);
            screens.add(screen);
            System.out.println("screen: " + screen.getClass().getSimpleName()
                    + (screen.getTitle() != null ? " (" + screen.getTitle() + ")" : ""));
            next = AppDriver.nextStarted(20000);
        }
        Activity last = screens.get(screens.size() - 1);
        for (Activity screen : screens) {
            if (!screen.isFinishing()) last = screen;
        }
        System.out.println("screenshot: " + AppDriver.screenshot(last, "start") + " of " + last.getClass().getSimpleName());
    }
}
