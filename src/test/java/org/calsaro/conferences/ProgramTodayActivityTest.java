/*
 * Moves the sample symposium and the events of its first day onto today's date, then checks the
 * Today tab against those rows. The hub opens first; the database is then rewritten and a fresh
 * symposium built from it is made the app's current one, before the tab is shown. The test also
 * saves one event to My Schedule and checks the My Events switch. Last, it opens My Schedule from
 * My Meeting and returns to Today, checking that a session saved there is queued for sync.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Today tab, on a day of the conference. */
@RunWith(RobolectricTestRunner.class)
public class ProgramTodayActivityTest {
    @Test
    public void todayListsTheDaysEventsAndMine() {
        MainProgramActivity hub = AppDriver.openHub();
        // the sample conference's first day and its digital forum moved to today; it ends tomorrow, as a conference
        // counts as past from 11 pm on its last day
        SQLiteDatabase db = DatabaseHelper.getInstance(hub).getWritableDatabase();
        db.execSQL("UPDATE Symposium SET startdate=date('now')||' 00:00:00', enddate=date('now','+1 day')||' 00:00:00', dfstartdate=NULL WHERE id=1001");
        // substr(...,11) keeps the time part after the ten-character date, so "2027-03-15
        // 09:00:00" becomes today's date plus " 09:00:00"; only events that both start and end on
        // that day are moved.
        db.execSQL("UPDATE Event SET startdatetime=date('now')||substr(startdatetime,11), enddatetime=date('now')||substr(enddatetime,11) "
                + "WHERE startdatetime LIKE '2027-03-15%' AND enddatetime LIKE '2027-03-15%'");
        // Built after the updates so it reads the moved dates; it must be set and opened before
        // the Today tab loads.
        SPIESymposium today = new SPIESymposium(hub, 1001);
        ((SPIEConferencesApp) RuntimeEnvironment.getApplication()).setSymposium(today);
        today.open();
        // Gives My Events a saved entry to list.
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40001, 0));

        hub.getTabHost().setCurrentTab(1);
        AppDriver.follow(800);
        Activity screen = AppDriver.shown(hub);
        assertEquals(ProgramTodayActivity.class, screen.getClass());
        // The conference is under way today.
        assertEquals(View.GONE, screen.findViewById(R.id.upcomingImage).getVisibility());
        ListView allEvents = screen.findViewById(R.id.allEventsListView);
        // The list loads asynchronously, so the wait covers it.
        assertTrue(AppDriver.idleUntil(() -> EventsListActivityTest.titles(allEvents).containsAll(Arrays.asList("Fiber Lasers",
                "High-power thulium fiber laser at 2 microns", "Introduction to Laser Safety", "Welcome Reception")), 5000));
        List<String> all = EventsListActivityTest.titles(allEvents);
        screen.findViewById(R.id.showMyEventsButton).performClick();
        AppDriver.follow(500);
        AppDriver.assertArrives(Arrays.asList("High-power thulium fiber laser at 2 microns"),
                () -> EventsListActivityTest.titles(screen.findViewById(R.id.myEventsListView)));
        // A session outside the moved rows stays off today's list.
        assertTrue(all.toString(), !all.contains("Ultrafast Sources"));

        // My Schedule's list made since, a session saved from Today's list still goes to the calendar
        android.preference.PreferenceManager.getDefaultSharedPreferences(hub).edit().putBoolean("save_event_to_calendar_checkbox", true).commit();
        assertEquals(ProgramMyScheduleActivity.class, ProgramMyMeetingActivityTest.openMyMeetingRow(hub, R.id.myMeeting_EventsButton).getClass());
        hub.getTabHost().setCurrentTab(1);
        AppDriver.follow(800);
        screen.findViewById(R.id.showAllEventsButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> EventsListActivityTest.titles(allEvents).contains("Fiber Lasers"), 5000));
        int row = EventsListActivityTest.titles(allEvents).indexOf("Fiber Lasers");
        allEvents.getAdapter().getView(row, null, allEvents).findViewById(R.id.myScheduleImageButton).performClick();
        // The tap on the row's My Schedule button queues the session for sync.
        assertTrue(MainProgramActivity.getEventsToSync().contains(20101));
    }
}
