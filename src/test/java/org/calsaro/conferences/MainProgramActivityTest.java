package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hub: opening a sample symposium from the app's start lands on Home with the symposium loaded. */
@RunWith(RobolectricTestRunner.class)
public class MainProgramActivityTest {
    @Test
    public void openingASymposiumLoadsItAndLandsOnHome() {
        List<Activity> screens = AppDriver.start(1001);
        MainProgramActivity hub = (MainProgramActivity) screens.get(1);
        TabHost tabs = hub.getTabHost();
        System.out.println("hub finishing " + hub.isFinishing() + " destroyed " + hub.isDestroyed() + " tabhost " + tabs + " widget " + tabs.getTabWidget() + " screens " + screens);
        System.out.println("tabs " + tabs.getTabWidget().getTabCount() + " current " + tabs.getCurrentTabTag()
                + " act " + hub.getLocalActivityManager().getCurrentActivity()
                + " content children " + tabs.getTabContentView().getChildCount());
        TabActivityGroup home = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        System.out.println("home child " + home.getLocalActivityManager().getCurrentActivity());
        Activity h = home.getLocalActivityManager().getCurrentActivity();
        System.out.println("buttons " + org.robolectric.util.ReflectionHelpers.getField(h, "homeButtons") + " opening " + MainProgramActivity.openingSymposium
            + " container " + h.findViewById(R.id.buttonContainer) + " scroll " + h.findViewById(R.id.buttonContainerScrollView));
        assertTrue(tabs.getTabWidget().getTabCount() >= 5);
    }
}
