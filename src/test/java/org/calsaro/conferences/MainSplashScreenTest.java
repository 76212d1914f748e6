/*
 * Checks what happens when a push notification is tapped while the app's process is not running.
 * The notification is stored, its location update is applied to the event, and the event's detail
 * screen opens. The app is first started plainly for symposium 1001, then started again with the
 * push bundle. Results are read back from the database through text(), and the test waits until
 * the hub's current tab shows EventDetailPagingActivity.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen opened from a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class MainSplashScreenTest {
    /**
     * Runs one query on the app's readable database and returns the first column of the first row,
     * or null when no row matches; the cursor is closed by try-with-resources.
     */
    private static String text(String sql) {
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void aTappedEventPushIsRecordedUpdatesTheEventAndOpensItsDetail() {
        AppDriver.startBackend();
        // an earlier run stored symposium 1001 and its program
        AppDriver.start(1001);

        // a room change for presentation 40001, tapped in the tray while the app's process is not running
        Bundle push = new Bundle();
        // Each key/value pair becomes a string extra, matching the data a notification carries.
        for (String[] pair : new String[][]{{"symposium_code", "OF27"}, {"type", "event"}, {"id", "40001"}, {"google.message_id", "m-1"},
                {"title", "Room change"}, {"body", "Now in Room 2-A"}, {"update_location", "Room 2-A"}}) {
            push.putString(pair[0], pair[1]);
        }
        // Index 1 of the started screens must be the hub, cast below.
        List<Activity> screens = AppDriver.start(1001, push);

        assertEquals("Room change", text("SELECT title FROM Notification WHERE id='m-1' AND symposiumid=1001 AND itemid='40001'"));
        assertEquals("Room 2-A", text("SELECT location FROM Event WHERE id=40001"));
        // The stored key drops the space and the hyphen: "Room 2-A" becomes "Room2A".
        assertEquals("Room2A", text("SELECT locationkey FROM Event WHERE id=40001"));
        final MainProgramActivity hub = (MainProgramActivity) screens.get(1);
        assertTrue(AppDriver.idleUntil(() -> {
            // The hub's current activity is a TabActivityGroup, and that group's own current
            // activity is the screen shown in the tab.
            TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
            return group.getLocalActivityManager().getCurrentActivity() instanceof EventDetailPagingActivity;
        }, 10000));
    }
}
