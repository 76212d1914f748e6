/*
 * With "save to my calendar" on, adding an event to My Schedule starts PermissionsActivity asking
 * for READ_CALENDAR. The first request is refused, and the test checks that the pending events
 * list empties and nothing is written. The second request, for another event, is granted. After
 * that grant, both events must appear in CalendarEvent.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved event with "save to my calendar" on asks for the calendar through PermissionsActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    /**
     * Saving must succeed (true), the activity on top after the follow must be
     * PermissionsActivity, and its first requested permission must be READ_CALENDAR; it is
     * returned so the test can deliver the answer.
     */
    private static PermissionsActivity savedEventAsksForTheCalendar(MainProgramActivity hub, int eventId) {
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, eventId, 0));
        Activity ask = AppDriver.follow(500);
        assertEquals(PermissionsActivity.class, ask.getClass());
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CALENDAR, asked[0]);
        return (PermissionsActivity) ask;
    }

    @Test
    public void refusedDropsThePendingEventsAndAllowedWritesThemToTheCalendar() {
        MainProgramActivity hub = AppDriver.openHub();
        // commit() writes synchronously, so the flag is in place before the toggle below reads it.
        PreferenceManager.getDefaultSharedPreferences(hub).edit().putBoolean("save_event_to_calendar_checkbox", true).commit();

        PermissionsActivity ask = savedEventAsksForTheCalendar(hub, 40002);
        // The answer is delivered directly with the hub's request code; the shadow application has
        // not granted the permission at this point.
        ask.onRequestPermissionsResult(MainProgramActivity.READ_CALENDAR_REQUEST, new String[] {Manifest.permission.READ_CALENDAR},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Once refused, the permissions screen finishes and the hub is back on top.
        assertEquals(hub, AppDriver.follow(500));
        assertTrue(MainProgramActivity.getEventsToSync().isEmpty());
        assertEquals(0, AppDriver.count("SELECT COUNT(*) FROM CalendarEvent"));

        ask = savedEventAsksForTheCalendar(hub, 40003);
        // Both read and write are granted before the result arrives, so the calendar writes that
        // follow are permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ask.onRequestPermissionsResult(MainProgramActivity.READ_CALENDAR_REQUEST, new String[] {Manifest.permission.READ_CALENDAR},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(hub, AppDriver.follow(500));
        // The event saved before the refusal is written too once access is granted, not only the
        // one that triggered this request.
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM CalendarEvent WHERE eventid=40002"));
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM CalendarEvent WHERE eventid=40003"));
    }
}
