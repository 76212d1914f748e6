package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen opened from a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class MainSplashScreenTest {
    private static String text(String sql) {
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void aTappedEventPushIsRecordedUpdatesTheEventAndOpensItsDetail() {
        AppDriver.startBackend();
        AppDriver.start(1001);

        // a room change for presentation 40001, as the push's data reaches the launcher activity
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), MainSplashScreen.class)
                .putExtra("symposium_code", "OF27").putExtra("type", "event").putExtra("id", "40001")
                .putExtra("google.message_id", "m-1").putExtra("title", "Room change").putExtra("body", "Now in Room 2-A")
                .putExtra("update_location", "Room 2-A");
        AppDriver.launch(tapped);
        AppDriver.follow(3000);

        assertEquals("Room change", text("SELECT title FROM Notification WHERE id='m-1' AND symposiumid=1001 AND itemid='40001'"));
        assertEquals("Room 2-A", text("SELECT location FROM Event WHERE id=40001"));
        assertEquals("Room2A", text("SELECT locationkey FROM Event WHERE id=40001"));
        // a second hub, opened by the splash over the first
        MainProgramActivity opened = null;
        for (Activity screen : AppDriver.screens) {
            if (screen instanceof MainProgramActivity) opened = (MainProgramActivity) screen;
        }
        final MainProgramActivity hub = opened;
        assertTrue(hub != AppDriver.screens.get(1));
        assertTrue(AppDriver.idleUntil(() -> {
            TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
            return group.getLocalActivityManager().getCurrentActivity() instanceof EventDetailPagingActivity;
        }, 10000));
    }
}
