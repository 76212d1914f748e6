/*
 * Opens a sample symposium's hub from the app's start through AppDriver, then checks what loading
 * stored in the database and how the hub behaves. Tests add and remove My Schedule entries
 * directly through MainProgramActivity, read the results with SQL counts, push screens onto a
 * tab's activity group, and drive the About screen's reload. One test stops the backend and
 * restarts it in a finally block, so later tests in the same process still reach it.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The hub: opening a sample symposium from the app's start, My Schedule conflicts and the tabs' screen stacks. */
@RunWith(RobolectricTestRunner.class)
public class MainProgramActivityTest {
    @Test
    public void openingASymposiumLoadsItAndLandsOnHome() {
        MainProgramActivity hub = AppDriver.openHub();
        // The screen at index 2 of the start is the loading screen, which comes before the hub.
        assertEquals(LoadingActivity.class, AppDriver.screens.get(2).getClass());
        assertEquals(6, hub.getTabHost().getTabWidget().getTabCount());
        Activity home = AppDriver.shown(hub);
        assertEquals(ProgramHomeActivity.class, home.getClass());
        assertEquals("Optics Frontiers 2027", ((TextView) home.findViewById(R.id.programEventTitleTextView)).getText().toString());
        // Home's buttons are kept in a private list, read by reflection; there are five.
        assertEquals(5, ((List<?>) org.robolectric.util.ReflectionHelpers.getField(home, "homeButtons")).size());
        assertTrue(AppDriver.count("SELECT COUNT(*) FROM Event WHERE symposiumid=1001 AND type=7") > 1);
        assertTrue(AppDriver.count("SELECT COUNT(*) FROM Participant") > 1);
        assertTrue(AppDriver.count("SELECT COUNT(*) FROM Exhibitor") > 1);
        assertTrue(DatabaseHelper.symposiumIsLoaded(1001));

        // the next start, with the backend stopped, opens the downloaded symposium: its update check finds nothing
        BackendServer.stop();
        try {
            // Index 1 of the screens that start opens is the hub. follow returning that same hub
            // shows that nothing, such as a loading screen, opened after it.
            MainProgramActivity offline = (MainProgramActivity) AppDriver.start(1001).get(1);
            assertEquals(offline, AppDriver.follow(500));
            assertEquals("Optics Frontiers 2027", ((TextView) AppDriver.shown(offline).findViewById(R.id.programEventTitleTextView)).getText().toString());
            // a tab shown sets up its screen's title and menu
            offline.getTabHost().setCurrentTabByTag("ProgramOnlineActivity");
            assertEquals("Recently Published", offline.getActionBar().getTitle().toString());
        } finally {
            // Restarted in finally, so a failing assertion does not leave later tests without the
            // backend.
            AppDriver.startBackend();
        }
    }

    @Test
    public void myScheduleEventMakesAnOverlappingEventConflict() {
        MainProgramActivity hub = AppDriver.openHub();
        // presentation 40001, 2027-03-15 08:00-08:20; 40002 starts at 08:20
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40001, 0));
        // The date is passed as an int in yyyymmdd form.
        int[] day = MainProgramActivity.getConflicts(20270315);
        // Reading the array as twelve slots per hour, index 96 is 08:00 and index 100 is 08:20.
        // The slot where 40002 starts still counts as taken, and 08:25 (index 101) is free.
        assertEquals(1, day[8 * 12]);
        assertEquals(1, day[8 * 12 + 4]);
        assertEquals(0, day[8 * 12 + 5]);

        // the conflicts screen of 40001 lists session 20101 (08:00-10:00) once it is in My Schedule too
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 20101, 0));
        Activity conflicts = AppDriver.launch(new Intent(hub, ConflictsActivity.class).putExtra("id", 40001));
        ListView list = conflicts.findViewById(R.id.conflictsListView);
        // Conflicts load in the background, so the test waits up to 10 s for exactly one row.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        assertEquals(20101, ((Cursor) list.getAdapter().getItem(0)).getInt(((Cursor) list.getAdapter().getItem(0)).getColumnIndexOrThrow("id")));
        MainProgramActivity.toggleMyScheduleStatus(hub, 20101, 0);
        assertFalse(MainProgramActivity.toggleMyScheduleStatus(hub, 40001, 0));
        // With nothing left in My Schedule for the day, getConflicts returns null rather than an
        // array of zeros.
        assertNull(MainProgramActivity.getConflicts(20270315));
    }

    @Test
    public void screensPushedWithTheSameIdComeBackInOrder() {
        MainProgramActivity hub = AppDriver.openHub();
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        Activity home = group.getLocalActivityManager().getCurrentActivity();
        // Both pushes use the id "News". The stack still keeps them as two screens, so each back
        // press removes one, the second ending on Home.
        MainProgramActivity.addToActivityGroup(home, "News", new Intent(hub, NewsListActivity.class));
        Activity news = group.getLocalActivityManager().getCurrentActivity();
        MainProgramActivity.addToActivityGroup(news, "News", new Intent(hub, NewsListActivity.class));
        assertEquals(NewsListActivity.class, group.getLocalActivityManager().getCurrentActivity().getClass());
        group.onBackPressed();
        assertEquals(NewsListActivity.class, group.getLocalActivityManager().getCurrentActivity().getClass());
        group.onBackPressed();
        assertEquals(ProgramHomeActivity.class, group.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void manualRefreshFromTheAboutScreenDownloadsTheSymposiumAgainAndFlagsChangedScheduledEvents() {
        MainProgramActivity hub = AppDriver.openHub();
        // 40001 was stored in another room before; 40002 is as the backend has it
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40001, 0));
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40002, 0));
        // Makes 40001 differ from the backend's copy, so the reload has a change to flag.
        DatabaseHelper.ExecSQLQuery("UPDATE Event SET title='stale', locationkey='Room999' WHERE id=40001");
        // a break of the other symposium's conference, stored when that symposium was opened
        DatabaseHelper.ExecSQLQuery("INSERT INTO Event (id,parentid,title,type,symposiumid) VALUES (61001,11101,'Coffee Break',24,1002)");

        // A plain menu item with the help id is enough for the hub's handler to open the About
        // screen.
        hub.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.help));
        AppDriver.follow(1000);
        Activity about = AppDriver.screens.get(AppDriver.screens.size() - 1);
        assertEquals(AboutActivity.class, about.getClass());
        about.findViewById(R.id.about_reload_event_button).performClick();
        android.app.AlertDialog prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The reload runs only after the confirmation dialog's positive button is pressed.
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.follow(3000);
        assertEquals(LoadingActivity.class, AppDriver.screens.get(AppDriver.screens.size() - 1).getClass());
        // The reload runs in the background, so the test waits up to 20 s for the backend's title
        // to be written back.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.count("SELECT COUNT(*) FROM Event WHERE id=40001 AND title='High-power thulium fiber laser at 2 microns'") == 1, 20000));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.count("SELECT COUNT(*) FROM MySchedule WHERE type=0 AND updated=1") > 0, 20000));
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM MySchedule WHERE type=0 AND updated=1 AND itemid=40001"));
        // Only 40001 is flagged: 40002 matches the backend and stays unflagged.
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM MySchedule WHERE type=0 AND updated=1"));
        // the flags are set once every file is loaded: this symposium's breaks again, and the other symposium's break stays
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM Event WHERE id=61001"));
    }
}
