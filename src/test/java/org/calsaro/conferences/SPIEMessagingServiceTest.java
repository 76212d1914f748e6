/*
 * Drives the two push services and the reminder they lead to, end to end in one Robolectric app.
 * push() builds a data bundle in the shape a Firebase message arrives in and hands it straight to
 * a freshly set-up SPIEMessagingService. The first test then follows the result through the Event
 * and Notification tables, the reminder alarm in ShadowAlarmManager, the settings switch that
 * cancels and restores it, the notification the fired alarm posts, and the hub's handling of a tap
 * on it. Each step reads state the one before it left: the database, the alarms and the hub's open
 * tab. The second test sends a chat push to PushListenerService.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/** Notifications: a push updating an event, the reminder it reschedules, the settings switch, the ringer reset, the chat push. */
@RunWith(RobolectricTestRunner.class)
public class SPIEMessagingServiceTest {
    /** A program update for presentation 40001 of OF27, as the backend pushes it. */
    private static void push(String messageId, String start, String location) {
        // Keys are read back by RemoteMessage: "google.message_id" becomes the Notification row id
        // checked as 'm-1', and the "gcm.notification.title" value is the "Program update" title
        // the test expects to be stored.
        Bundle push = new Bundle();
        push.putString("google.message_id", messageId);
        push.putString("from", "backend");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.notification.title", "Program update");
        push.putString("symposium_code", "OF27");
        push.putString("type", "event");
        push.putString("id", "40001");
        push.putString("style", "2");
        // The new start is given in the symposium's local time, which is why the test formats it
        // with the America/Los_Angeles zone.
        push.putString("update_start", start);
        push.putString("update_location", location);
        // setupService runs the service's creation before the call, and the message is delivered
        // on the test thread rather than through Firebase.
        Robolectric.setupService(SPIEMessagingService.class).onMessageReceived(new RemoteMessage(push));
    }

    /**
     * Scans every scheduled alarm and keeps the last one whose saved intent carries eventId 40001.
     * An alarm without that extra reads as 0 and never matches, and null comes back when no alarm
     * matches, which is how a cancelled reminder shows.
     */
    private static ShadowAlarmManager.ScheduledAlarm reminderFor40001(ShadowAlarmManager alarms) {
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("eventId", 0) == 40001) reminder = a;
        }
        return reminder;
    }

    @Test
    public void pushMovesAnEventItsReminderFiresAndOpensMySchedule() {
        MainProgramActivity hub = AppDriver.openHub();
        Application app = RuntimeEnvironment.getApplication();
        // The event must be in My Schedule before the push arrives; the test expects the toggle to
        // report true when it adds the event.
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40001, 0));

        // the push moves presentation 40001 (in My Schedule) to two days from now, symposium time
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 2);
        // The pushed string has whole seconds, so milliseconds are cleared to keep
        // start.getTimeInMillis() equal to the time the app parses back; otherwise the exact
        // trigger checks below would be off by up to 999 ms.
        start.set(Calendar.MILLISECOND, 0);
        push("m-1", sdf.format(start.getTime()), "Room 202-B");
        AppDriver.follow(500);

        try (Cursor c = DatabaseHelper.cursorForQuery("SELECT startdatetime,location,locationkey FROM Event WHERE id=40001")) {
            assertTrue(c.moveToFirst());
            assertEquals(sdf.format(start.getTime()), c.getString(0));
            assertEquals("Room 202-B", c.getString(1));
            // The test expects the key to be the location with the space and hyphen removed: "Room
            // 202-B" becomes "Room202B".
            assertEquals("Room202B", c.getString(2));
        }
        try (Cursor c = DatabaseHelper.cursorForQuery("SELECT symposiumid,title,itemid FROM Notification WHERE id='m-1'")) {
            assertTrue(c.moveToFirst());
            // The push names the symposium by its code OF27, and the stored row is expected to
            // hold its numeric id 1001.
            assertEquals(1001, c.getInt(0));
            assertEquals("Program update", c.getString(1));
            assertEquals("40001", c.getString(2));
        }

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = reminderFor40001(alarms);
        assertNotNull(reminder);
        // The reminder is due 15 minutes before the start: 15 * 60000 = 900000 ms earlier.
        assertEquals(start.getTimeInMillis() - 15 * 60000, reminder.triggerAtTime);

        // My Meeting > Settings: schedule notifications off cancels the reminder, on sets it again
        hub.getTabHost().setCurrentTab(3);
        AppDriver.follow(300);
        // The options menu is held in a static field of MainProgramActivity, so the Settings item
        // is looked up there and handed to the activity shown in the current tab.
        AppDriver.shown(hub).onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.settings));
        AppDriver.follow(500);
        PreferenceRowView notify = AppDriver.shown(hub).findViewById(R.id.preference_schedule_notifications);
        // The switch starts on, so the first click turns notifications off and must remove the
        // alarm entirely; the second click must schedule it again at the same time.
        notify.getSwitch().performClick();
        assertNull(reminderFor40001(alarms));
        notify.getSwitch().performClick();
        reminder = reminderFor40001(alarms);
        assertEquals(start.getTimeInMillis() - 15 * 60000, reminder.triggerAtTime);

        // Firing sends the alarm's saved intent, and the notification is then looked up under the
        // event id 40001.
        alarms.fireAlarm(reminder);
        AppDriver.follow(300);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(40001);
        assertNotNull(n);
        assertEquals("'High-power thulium fiber laser at 2 microns' will begin in 15 minutes", n.extras.getString(Notification.EXTRA_TITLE));

        // tapped with a special event's detail open on Home, it opens My Schedule in the My Meeting tab and the
        // presentation's detail over it, each with its own title; Back shows My Schedule with its menu
        hub.getTabHost().setCurrentTab(0);
        // A different detail screen is opened on Home first, so the tap must both switch tabs and
        // replace what is shown.
        SPIELinkHandler.showEventDetail(hub, 50001);
        AppDriver.follow(1000);
        assertEquals("Special Event", String.valueOf(hub.getActionBar().getTitle()));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // onNewIntent is protected, so it is called by reflection with the tap's saved intent, as
        // a delivery to the running hub.
        ReflectionHelpers.callInstanceMethod(hub, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, tap));
        AppDriver.follow(1500);
        assertEquals(3, hub.getTabHost().getCurrentTab());
        assertEquals(EventDetailPagingActivity.class, AppDriver.shown(hub).getClass());
        assertEquals("Presentation", String.valueOf(hub.getActionBar().getTitle()));
        hub.onBackPressed();
        AppDriver.follow(500);
        assertEquals(ProgramMyScheduleActivity.class, AppDriver.shown(hub).getClass());
        assertEquals("My Schedule", String.valueOf(hub.getActionBar().getTitle()));
        // A visible sort item shows that Back restored My Schedule's own menu, not only its
        // screen.
        assertTrue(MainProgramActivity.optionsMenu.findItem(R.id.sort).isVisible());

        // outside the span of the scheduled events the ringer goes back to normal
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer is made silent first, so the following assertion proves that the receiver
        // changed it.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        new AlarmReceiverForRingerMode().onReceive(app, new Intent(app, AlarmReceiverForRingerMode.class));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void chatPushIsShownAsNewMessage() {
        Bundle push = new Bundle();
        push.putString("from", "chat");
        push.putString("message", "Arjun: see you at the poster");
        // Chat pushes go to a separate service; its title is fixed and its text is the "message"
        // value, posted under notification id 1.
        Robolectric.setupService(PushListenerService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull(n);
        assertEquals("New Message", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Arjun: see you at the poster", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
