package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Search, My Meeting (My Schedule and its sync, profile, sign out), notes and tasks, signed in as the sample user. */
@RunWith(RobolectricTestRunner.class)
public class ProgramMyMeetingActivityTest {
    /** Jane Doe, registered for OF27, signs in on the symposia list as the app does, then opens symposium 1001 from it; returns the hub. */
    static MainProgramActivity signInAndOpenHub() {
        AppDriver.startBackend();
        List<Activity> screens = AppDriver.start(0);
        return signInAndOpenHub((SymposiaListActivity) screens.get(screens.size() - 1));
    }

    /** Jane Doe signs in on this symposia list, then opens symposium 1001 from it; returns the hub. */
    private static MainProgramActivity signInAndOpenHub(SymposiaListActivity list) {
        List<Activity> screens = AppDriver.screens;
        SymposiaListActivityTest.signIn(list, "jane.doe@example.org", "Optics2027!");
        // the reply is stored on the request's thread: the id, then the profile row (the user's roles come from it), then
        // the record of loads is cleared
        assertTrue(AppDriver.idleUntil(() -> "100001".equals(MainProgramActivity.spieId)
                && AppDriver.count("SELECT COUNT(*) FROM UserProfile WHERE spieid=?", "100001") == 1
                && AppDriver.count("SELECT COUNT(*) FROM CacheLog") == 0, 10000));
        int opened = screens.size();
        list.openSymposium(1001, false);
        // the download runs on threads of its own; the hub is there once LoadingActivity has finished
        AppDriver.follow(3000, () -> screens.size() > opened && screens.get(screens.size() - 1).isFinishing());
        assertEquals(LoadingActivity.class, screens.get(screens.size() - 1).getClass());
        assertTrue(screens.get(screens.size() - 1).isFinishing());
        return (MainProgramActivity) screens.get(screens.size() - 2);
    }

    /** Clicks a row of the My Meeting tab, back at its root, and returns the screen it opens. */
    static Activity openMyMeetingRow(MainProgramActivity hub, int rowId) {
        hub.getTabHost().setCurrentTab(3);
        AppDriver.follow(300);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        group.goToTop();
        AppDriver.shown(hub).findViewById(rowId).performClick();
        AppDriver.follow(1000);
        return AppDriver.shown(hub);
    }

    private static String section(ListView list) {
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        return row.getString(row.getColumnIndexOrThrow("section"));
    }

    private static int listCount(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFindsEventsAndPeopleAndKeepsTheQueryAsASuggestion() throws Exception {
        MainProgramActivity hub = signInAndOpenHub();
        // the people filter that the People screen sets (its default) applies to people, not to the event count
        DatabaseHelper.updateSearchQueryPeopleFilters(229376);
        hub.getTabHost().setCurrentTab(2);
        AppDriver.follow(500);
        ProgramSearchActivity search = (ProgramSearchActivity) AppDriver.shown(hub);
        ListView list = search.findViewById(R.id.searchListView);
        SearchView field = (SearchView) MainProgramActivity.optionsMenu.findItem(R.id.search).getActionView();
        field.setQuery("laser", false);
        // the list (a loader) and the counts (a thread of their own) arrive apart: the wait covers both
        assertTrue(AppDriver.idleUntil(() -> listCount(list) > 0 && (listCount(list) + " EVENTS").equals(text(search, R.id.searchEventsButton)), 5000));
        assertEquals(listCount(list) + " EVENTS", text(search, R.id.searchEventsButton));
        Cursor first = (Cursor) list.getAdapter().getItem(0);
        assertTrue(first.getString(first.getColumnIndexOrThrow("title")).toLowerCase().contains("laser"));

        search.findViewById(R.id.searchPeopleButton).performClick();
        field.setQuery("kumar", false);
        assertTrue(AppDriver.idleUntil(() -> "1 PERSON".equals(text(search, R.id.searchPeopleButton)) && listCount(list) == 1
                && "Kumar".equals(lastname(list)), 5000));
        assertEquals(1, listCount(list));
        assertEquals("Kumar", lastname(list));

        // the search dialog's query, from another tab, goes to the manifest's default searchable activity as Android
        // sends it; it is run on the Search tab and kept as a recent query
        hub.getTabHost().setCurrentTab(0);
        String searchable = hub.getPackageManager().getApplicationInfo(hub.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        AppDriver.launch(new Intent(Intent.ACTION_SEARCH).setClassName(hub, hub.getPackageName() + searchable).putExtra(SearchManager.QUERY, "rossi"));
        assertEquals(search, AppDriver.shown(hub));
        // the recent query is saved on a thread of its own
        assertTrue(AppDriver.idleUntil(() -> "1 PERSON".equals(text(search, R.id.searchPeopleButton)) && suggestions(hub, "ros") == 1, 5000));
        assertEquals(1, suggestions(hub, "ros"));
    }

    private static String lastname(ListView list) {
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        return row.getString(row.getColumnIndexOrThrow("lastname"));
    }

    /** The number of recent queries that the search dialog suggests for the typed text. */
    private static int suggestions(Activity screen, String typed) {
        try (Cursor c = screen.getContentResolver().query(android.net.Uri.parse("content://" + MySearchSuggestionProvider.AUTHORITY
                + "/search_suggest_query"), null, null, new String[]{typed}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void myScheduleListsSavedItemsPutsThemInTheCalendarSyncsThemAndSharesThem() throws Exception {
        MainProgramActivity hub = signInAndOpenHub();
        // with "Save My Schedule to my calendar" on and the calendar allowed, a saved event goes to the device calendar
        android.preference.PreferenceManager.getDefaultSharedPreferences(hub).edit().putBoolean("save_event_to_calendar_checkbox", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40002, 0));
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM CalendarEvent WHERE eventid=40002"));
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 9002, 1));
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 100006, 2));
        Activity schedule = openMyMeetingRow(hub, R.id.myMeeting_EventsButton);
        assertEquals(ProgramMyScheduleActivity.class, schedule.getClass());
        ListView list = schedule.findViewById(R.id.myScheduleListView);
        assertTrue(AppDriver.idleUntil(() -> listCount(list) == 1, 5000));
        assertEquals("1 EVENT", text(schedule, R.id.myScheduleEventsButton));
        assertEquals("1 EXHIBITOR", text(schedule, R.id.myScheduleExhibitorsButton));
        assertEquals("1 PERSON", text(schedule, R.id.mySchedulePeopleButton));
        schedule.findViewById(R.id.mySchedulePeopleButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> listCount(list) == 1, 5000));

        // pull to refresh: the changes go to the backend, whose schedule comes back synced, with the user's own events
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = schedule.findViewById(R.id.myScheduleSwipeRefreshLayout);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertTrue(AppDriver.idleUntil(() -> !swipe.isRefreshing() && listCount(list) > 1, 10000));
        assertEquals(2, AppDriver.count("SELECT COUNT(*) FROM MySchedule WHERE synced=2 AND status=0 AND itemid IN (40002, 9002)"));

        schedule.onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Brightline Optics") && shared.contains("Herrera"));

        // the exported calendar file (written on a thread of its own) names each event by its title
        java.io.File ics = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "events.ics");
        // as on a device, Downloads lies in the external storage (Robolectric gives them two folders)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(ics.getParentFile().getParentFile().toPath());
        ((ProgramMyScheduleActivity) schedule).exportMyScheduleFiles();
        assertTrue(AppDriver.idleUntil(() -> ics.exists() && ics.length() > 0, 5000));
        assertTrue(org.apache.commons.io.FileUtils.readFileToString(ics, "UTF-8").contains("\nSUMMARY:Mode-locked fiber oscillators for imaging\n"));
        // then the chooser opens with each file, the saved exhibitor's too, handed on as content
        assertTrue(AppDriver.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent files = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        java.util.ArrayList<android.net.Uri> streams = files.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, streams.size());
        for (android.net.Uri stream : streams) assertEquals("content", stream.getScheme());
        assertTrue(org.apache.commons.io.FileUtils.readFileToString(new java.io.File(ics.getParentFile(), "exhibitors.txt"), "UTF-8").contains("Brightline Optics"));
    }

    @Test
    public void myMeetingShowsProfileRatedAndRequestedEventsTripReportAndSettingsAndSignOutClearsTheAccount() {
        MainProgramActivity hub = signInAndOpenHub();
        Activity profile = openMyMeetingRow(hub, R.id.myMeeting_ProfileButton);
        assertEquals("Jane Doe", text(profile, R.id.nameTextView));
        assertEquals("jane.doe@example.org", text(profile, R.id.emailTextView));

        // rated and paper-requested as the event screen stores them
        SPIEEvent event = new SPIEEvent(hub, (long) SPIESymposium.getInstance().getRowIdForEventId(40003));
        event.setRating(4);
        event.updateRequested("40003");
        Activity rated = openMyMeetingRow(hub, R.id.myMeeting_RatingsButton);
        ListView ratedList = rated.findViewById(R.id.ratedListView);
        assertTrue(AppDriver.idleUntil(() -> listCount(ratedList) == 1, 5000));
        // sorted by rating, the liked event is headed "Liked"
        MenuItem sort = MainProgramActivity.optionsMenu.findItem(R.id.sort);
        rated.onOptionsItemSelected(sort);
        rated.onOptionsItemSelected(sort.getSubMenu().findItem(21));
        assertTrue(AppDriver.idleUntil(() -> listCount(ratedList) == 1 && section(ratedList).equals("Liked"), 5000));
        assertEquals("Liked", ((TextView) ratedList.getAdapter().getView(0, null, ratedList).findViewById(R.id.sectionTextView)).getText().toString());
        rated.onOptionsItemSelected(sort);
        rated.onOptionsItemSelected(sort.getSubMenu().findItem(6));
        Activity requests = openMyMeetingRow(hub, R.id.myMeeting_PaperRequestsButton);
        ListView requestList = requests.findViewById(R.id.paperRequestsListView);
        assertTrue(AppDriver.idleUntil(() -> listCount(requestList) == 1, 5000));

        TabActivityGroup myMeeting = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        myMeeting.goToTop();
        Activity meeting = AppDriver.shown(hub);
        // the trip report lists the My Schedule events, with their rating
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40003, 0));
        meeting.findViewById(R.id.myMeeting_TripReportButton).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("\uD83D\uDC4DAttosecond pulse generation in gases"));

        meeting.onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.settings));
        AppDriver.follow(500);
        Activity settings = AppDriver.shown(hub);
        assertEquals(SettingsActivity.class, settings.getClass());
        PreferenceRowView calendar = settings.findViewById(R.id.preference_saveScheduleToCalendar);
        calendar.getSwitch().performClick();
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(hub).getBoolean("save_event_to_calendar_checkbox", false));

        myMeeting.goToTop();
        meeting.findViewById(R.id.myMeeting_SignOut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.follow(1000);
        assertEquals("0", MainProgramActivity.spieId);
        assertEquals(0, AppDriver.count("SELECT COUNT(*) FROM UserProfile"));
        assertEquals(SymposiaListActivity.class, AppDriver.screens.get(AppDriver.screens.size() - 1).getClass());

        // signed in again, the loaded symposium is downloaded anew with her registration: she chairs a session, so Tasks shows
        MainProgramActivity again = signInAndOpenHub((SymposiaListActivity) AppDriver.screens.get(AppDriver.screens.size() - 1));
        assertTrue(SPIESymposium.getInstance().isRegistered());
        again.getTabHost().setCurrentTab(3);
        AppDriver.follow(300);
        assertEquals(View.VISIBLE, AppDriver.shown(again).findViewById(R.id.myMeeting_TasksButton).getVisibility());
    }

    @Test
    public void aNoteIsListedOpenedAndDeleted() {
        MainProgramActivity hub = signInAndOpenHub();
        // as the event screen's note dialog saves it
        SPIENote note = new SPIENote(hub, 1001, 40003, 0, "Questions");
        note.setContent("Ask about the coating");
        note.save();
        Activity notes = openMyMeetingRow(hub, R.id.myMeeting_Notes);
        ListView list = notes.findViewById(R.id.notesListView);
        assertTrue(AppDriver.idleUntil(() -> listCount(list) == 1, 5000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        AppDriver.follow(500);
        Activity open = AppDriver.shown(hub);
        assertEquals(NoteActivity.class, open.getClass());
        assertEquals("Questions", text(open, R.id.noteTitle));
        assertEquals("Ask about the coating", text(open, R.id.noteContent));

        open.findViewById(R.id.noteDeleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.follow(500);
        assertEquals(0, AppDriver.count("SELECT COUNT(*) FROM Note"));
        assertEquals(ProgramNotesActivity.class, AppDriver.shown(hub).getClass());
        ListView after = AppDriver.shown(hub).findViewById(R.id.notesListView);
        assertTrue(AppDriver.idleUntil(() -> listCount(after) == 0, 5000));

        // an exhibitor's note under the same number as the event is neither replaced nor deleted with the event's note
        SPIENote booth = new SPIENote(hub, 1001, 40003, 1, "Booth");
        booth.setContent("Ask for a demo");
        booth.save();
        note.save();
        assertEquals(2, AppDriver.count("SELECT COUNT(*) FROM Note WHERE itemid=40003"));
        note.delete();
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM Note WHERE itemid=40003 AND type=1"));
    }

    @Test
    public void tasksListTheChairsTasksUnderTheirSessionAndATapCompletesOne() {
        MainProgramActivity hub = signInAndOpenHub();
        Activity tasks = openMyMeetingRow(hub, R.id.myMeeting_TasksButton);
        ListView list = tasks.findViewById(R.id.taskItemListView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < listCount(list); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.sectionTextView)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.taskNoteTextView)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.taskTitleTextView)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.taskDetailTextView)).getText()).append('\n');
        }
        // the general chair tasks first, then the session that Jane chairs with its tasks, their texts filled in
        assertTrue(rows.toString(), rows.toString().startsWith("When you arrive\u2026||Check in at the speaker check-in desk|"));
        assertTrue(rows.toString(), rows.toString().contains("\nDuring the conference\u2026|For your session\u2026|Fiber Lasers|"));
        assertTrue(rows.toString(), rows.toString().contains("|Lead Fiber Lasers in Room 101.\n"));
        // the symposium's own badge task, for every role, is listed too
        assertTrue(rows.toString(), rows.toString().contains("|Pick up your badge|Registration desk in the lobby\n"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.taskCompleteCheckBox).performClick();
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM Task WHERE completed=1 AND title='Check in at the speaker check-in desk'"));
        // a completed task stays completed when the tasks are built again
        SPIETaskList.addTasksForUserEvents();
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM Task WHERE completed=1 AND title='Check in at the speaker check-in desk'"));
    }
}
