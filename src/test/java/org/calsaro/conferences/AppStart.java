package org.calsaro.conferences;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the manifest's launcher activity with its Application class, under Robolectric,
 * against the backend stand-in on loopback. Prints each screen reached and saves a screenshot of the last one
 * still open under target/screens/. With -Dsymposium=ID that symposium is the stored choice, as the app keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppDriver.startBackend());
        List<Activity> screens = AppDriver.start(Integer.parseInt(System.getProperty("symposium", "0")));
        Activity last = screens.get(screens.size() - 1);
        for (Activity screen : screens) {
            System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
            if (!screen.isFinishing()) last = screen;
        }
        System.out.println("screenshot: " + AppDriver.screenshot(last, "start") + " of " + last.getClass().getSimpleName());
    }
}
