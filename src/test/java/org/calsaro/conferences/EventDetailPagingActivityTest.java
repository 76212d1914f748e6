/*
 * Drives the event detail the way a user reaches it. The Sessions list of the Events screen opens
 * a paging detail, the detail's child list loads its presentations, and a child row opens the
 * paper. The helpers build on the static hub and list helpers of EventsListActivityTest, so
 * openSession must run before hub() is used. The tests cover paging, the menu bar's My Schedule,
 * note, paper request, share and locate actions, and, for a signed-in attendee, a downloaded
 * poster PDF and the chat invitation. Database effects are checked with SQL counts through
 * AppDriver.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** The event detail, opened from a row of the Events list as the user does: contents, paging and the menu bar. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailPagingActivityTest {
    /** Taps the row once the list (filled by a loader) has it. */
    static void click(ListView list, int row) {
        // Waits up to 5000 ms until the list holds more than row titled rows. titles counts only
        // cursor rows, so the list being non-empty alone is not enough.
        assertTrue(AppDriver.idleUntil(() -> EventsListActivityTest.titles(list).size() > row, 5000));
        // Builds the row's view and passes its position and item id, as a real tap would, so the
        // click listener gets the same id it would on a device.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        AppDriver.follow(800);
    }

    /**
     * Throws if the id is not a TextView on that screen, which makes a wrong id fail loudly.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Events, Sessions, the first session's row. */
    static Activity openSession() {
        // Taps row 0 of the Sessions list, "Fiber Lasers", and returns the screen now on top of
        // the hub's tab.
        click(EventsListActivityTest.showSessions(EventsListActivityTest.openEvents()), 0);
        return EventsListActivityTest.top();
    }

    @Test
    public void aSessionRowOpensItsPresentationsPagesOnAndOpensAPaper() {
        Activity detail = openSession();
        assertEquals(EventDetailPagingActivity.class, detail.getClass());
        assertEquals("Fiber Lasers", text(detail, R.id.titleTextView));
        // The counter pages through the five sessions of the list, this one first.
        assertEquals("1 of 5", text(detail, R.id.eventCountText));
        ListView children = detail.findViewById(R.id.eventsListView);
        AppDriver.assertArrives(Arrays.asList("High-power thulium fiber laser at 2 microns", "Mode-locked fiber oscillators for imaging"),
                () -> EventsListActivityTest.titles(children));

        // Next moves to the second session, and the same child list reloads with that session's
        // presentations.
        detail.findViewById(R.id.nextImageButton).performClick();
        AppDriver.follow(500);
        assertEquals("Optical Coherence Tomography", text(detail, R.id.titleTextView));
        assertEquals("2 of 5", text(detail, R.id.eventCountText));
        AppDriver.assertArrives(Arrays.asList("OCT angiography of the retina", "Handheld OCT probe for the clinic"),
                () -> EventsListActivityTest.titles(children));

        // Child 0 of the second session is "OCT angiography of the retina", so the paper opened is
        // OF102-1.
        click(children, 0);
        Activity paper = EventsListActivityTest.top();
        assertEquals("PAPER OF102-1", text(paper, R.id.codeTextView));
        assertEquals("OCT angiography of the retina", text(paper, R.id.titleTextView));
        String description = text(paper, R.id.descriptionTextView);
        assertTrue(description, description.startsWith("Optical coherence tomography angiography maps the retinal blood flow without dye.")
                && description.contains("Emily Brooks"));
    }

    @Test
    public void menuBarKeepsMyScheduleANoteAndAPaperRequestSharesAndLocates() {
        Activity session = openSession();
        click(session.findViewById(R.id.eventsListView), 0);
        Activity paper = EventsListActivityTest.top();
        // The paper screen's private event field is read by reflection, so the My Schedule flag
        // can be checked on the same object that the buttons change.
        SPIEEvent event = ReflectionHelpers.getField(paper, "event");
        assertEquals(40001, event.getEventId());
        MenuBarFragment bar = ReflectionHelpers.getField(paper, "menuBarFragment");

        // One tap adds the paper to My Schedule and a second tap removes it. The row count goes 1
        // then 0, so removing deletes the row.
        bar.myScheduleBtn.performClick();
        assertTrue(event.isInMySchedule);
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM MySchedule WHERE itemid=? AND status=0", 40001));
        bar.myScheduleBtn.performClick();
        assertFalse(event.isInMySchedule);
        assertEquals(0, AppDriver.count("SELECT COUNT(*) FROM MySchedule WHERE itemid=? AND status=0", 40001));

        bar.noteBtn.performClick();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) note.findViewById(R.id.noteContent)).setText("Ask about the pump diodes");
        note.findViewById(R.id.noteSaveButton).performClick();
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM Note WHERE itemid=? AND content=?", 40001, "Ask about the pump diodes"));

        // not yet published: the tap requests the paper
        ShadowAlertDialog.reset();
        bar.paperRequestBtn.performClick();
        assertTrue(event.isRequested());
        // The request is stored by setting this bit in the paper's Status row.
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM Status WHERE itemid=? AND (status & 4096) > 0", 40001));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MenuItem share = MainProgramActivity.optionsMenu.findItem(R.id.share);
        // Share goes through the hub's options menu. The activity it starts carries the real send
        // intent in EXTRA_INTENT, as a chooser does, and that text names the paper.
        hub().onOptionsItemSelected(share);
        assertTrue(AppDriver.idleUntil(() -> app.peekNextStartedActivity() != null, 5000));
        Intent sent = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("High-power thulium fiber laser at 2 microns"));

        bar.locateBtn.performClick();
        Activity floorplan = AppDriver.follow(800);
        assertEquals(LocationFloorplanActivity.class, floorplan.getClass());
        // Locate passes the paper's room as the floor plan's locationkey.
        assertEquals("Room101", floorplan.getIntent().getStringExtra("locationkey"));
        assertEquals(View.VISIBLE, bar.locateBtn.getVisibility());
    }

    @Test
    public void aRegisteredAttendeeViewsAPublishedPosterInAPdfViewer() throws Exception {
        // Signs in first, then taps Home's first button to reach the Events screen.
        MainProgramActivity hub = AppDriver.tapHome(ProgramMyMeetingActivityTest.signInAndOpenHub(), 0);
        ListView sessions = EventsListActivityTest.showSessions(AppDriver.shown(hub));
        // Finds the poster session by its title instead of a fixed row.
        click(sessions, EventsListActivityTest.titles(sessions).indexOf("Poster Session"));
        click(AppDriver.shown(hub).findViewById(R.id.eventsListView), 0);
        Activity poster = AppDriver.shown(hub);
        assertEquals("Interferometric surface profiling", text(poster, R.id.titleTextView));
        assertEquals("VIEW\nPOSTER", text(poster, R.id.posterViewLink));

        poster.findViewById(R.id.posterViewLink).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(AppDriver.idleUntil(() -> app.peekNextStartedActivity() != null, 10000));
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());
        // the FileProvider's "cache" path: the poster downloaded into the app's cache
        assertEquals("/cache/" + view.getData().getLastPathSegment(), view.getData().getPath());
        byte[] pdf = java.nio.file.Files.readAllBytes(new java.io.File(hub.getCacheDir(), view.getData().getLastPathSegment()).toPath());
        // The downloaded file is checked by its first four bytes, so it is a PDF and not an error
        // page.
        assertEquals("%PDF", new String(pdf, 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
    }

    @Test
    public void aRegisteredAttendeeOpensAPapersChatAndGetsTheWorkspaceInvitation() {
        MainProgramActivity hub = AppDriver.tapHome(ProgramMyMeetingActivityTest.signInAndOpenHub(), 0);
        // the digital forum has begun
        ReflectionHelpers.setField(SPIESymposium.getInstance(), "dfStartDate", "2020-01-01 00:00:00");
        click(EventsListActivityTest.showSessions(AppDriver.shown(hub)), 0);
        click(AppDriver.shown(hub).findViewById(R.id.eventsListView), 0);
        Activity paper = AppDriver.shown(hub);
        assertEquals("C0FIBERLASERS", ((SPIEEvent) ReflectionHelpers.getField(paper, "event")).getChatChannelId());

        paper.findViewById(R.id.openChatBtn).performClick();
        android.app.Dialog chat = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // without the chat app: get it first, then the account and channel steps open
        assertFalse(chat.findViewById(R.id.slackAccountButton).isEnabled());
        chat.findViewById(R.id.slackDownloadButton).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals("market://details?id=com.Slack", app.getNextStartedActivity().getDataString());
        chat.findViewById(R.id.slackAccountButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> app.peekNextStartedActivity() != null, 10000));
        // The invitation link is opened after a background request, so the test waits up to 10 s
        // for it.
        assertTrue(app.getNextStartedActivity().getDataString().endsWith("/chat/invite/OF27"));
    }

    /**
     * The hub stored by EventsListActivityTest.openEvents; it is null until openSession or
     * openEvents has run.
     */
    static MainProgramActivity hub() {
        return EventsListActivityTest.hub;
    }
}
