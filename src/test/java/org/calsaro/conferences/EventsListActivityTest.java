package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The program lists: Events from Home (types, sorts, day menu, grid, quick search), query and virtual lists, the Online tab. */
@RunWith(RobolectricTestRunner.class)
public class EventsListActivityTest {
    static MainProgramActivity hub;

    static Activity top() {
        return AppDriver.shown(hub);
    }

    /** Opens the hub from the app's start and taps Home's Events button. */
    static Activity openEvents() {
        hub = AppDriver.openFromHome(0);
        return top();
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Cursor) titles.add(((Cursor) row).getString(((Cursor) row).getColumnIndexOrThrow("title")));
        }
        return titles;
    }

    static final List<String> SESSIONS = Arrays.asList("Fiber Lasers", "Optical Coherence Tomography", "Ultrafast Sources",
            "Poster Session", "Multiphoton Microscopy");

    /** Taps the Events screen's Sessions button and waits for the sessions by date (a loader fills the list); returns the list. */
    static ListView showSessions(Activity events) {
        ((Button) ReflectionHelpers.getField(events, "sessionsButton")).performClick();
        AppDriver.follow(500);
        ListView list = events.findViewById(R.id.eventDetailListView);
        AppDriver.assertArrives(SESSIONS, () -> titles(list));
        return list;
    }

    /** Taps a menu item's submenu entry as the user does: the parent, then the entry. */
    static void choose(int parent, int entry) {
        MenuItem item = MainProgramActivity.optionsMenu.findItem(parent);
        hub.onOptionsItemSelected(item);
        hub.onOptionsItemSelected(item.getSubMenu().findItem(entry));
        AppDriver.follow(500);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void eventTypesSortsDayMenuAndQuickSearchListTheProgram() {
        Activity events = openEvents();
        assertEquals(EventsListActivity.class, events.getClass());
        ListView list = events.findViewById(R.id.eventDetailListView);
        // conferences by date, one row per day that a conference runs
        AppDriver.assertArrives(Arrays.asList("Advanced Laser Sources", "Biomedical Optics and Imaging", "Advanced Laser Sources",
                "Optical Metrology", "Biomedical Optics and Imaging"), () -> titles(list));
        // at 480x800 the type buttons scroll in a bar that leaves the list the rest of the screen, its first row laid out
        assertTrue(AppDriver.idleUntil(() -> list.getHeight() > 0 && list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0, 5000));

        showSessions(events);
        choose(R.id.sort, 6);
        AppDriver.assertArrives(Arrays.asList("Fiber Lasers", "Multiphoton Microscopy", "Optical Coherence Tomography", "Poster Session",
                "Ultrafast Sources"), () -> titles(list));
        choose(R.id.sort, 0);
        AppDriver.assertArrives(SESSIONS, () -> titles(list));
        // the day menu (made on a thread of its own) lists the days and jumps to the first row of the chosen one
        MenuItem days = MainProgramActivity.optionsMenu.findItem(R.id.dayofweek);
        AppDriver.assertArrives(3, () -> days.getSubMenu().size());
        assertEquals("Tuesday", days.getSubMenu().getItem(1).getTitle().toString());
        choose(R.id.dayofweek, 1);
        assertEquals(2, list.getSelectedItemPosition());

        ((Button) ReflectionHelpers.getField(events, "coursesButton")).performClick();
        AppDriver.follow(500);
        AppDriver.assertArrives(Arrays.asList("Introduction to Laser Safety", "Optical Design Fundamentals"), () -> titles(list));

        MenuItem quickSearch = MainProgramActivity.optionsMenu.findItem(R.id.quickSearch);
        quickSearch.expandActionView();
        ((SearchView) quickSearch.getActionView()).setQuery("fiber", false);
        ListView found = events.findViewById(R.id.quickSearchListView);
        assertTrue(AppDriver.idleUntil(() -> titles(found).containsAll(Arrays.asList("Fiber Lasers", "High-power thulium fiber laser at 2 microns",
                "Mode-locked fiber oscillators for imaging")), 5000));
    }

    @Test
    public void gridShowsTheDaysSessionsAndOpensThemAndTheTimeList() {
        Activity events = openEvents();
        showSessions(events);
        choose(R.id.sort, 13);
        SPIEGridView grid = events.findViewById(R.id.gridView);
        assertEquals("MONDAY", ((TextView) events.findViewById(R.id.dayTitle)).getText().toString());
        assertEquals(2, grid.getChildCount());
        assertEquals("Fiber Lasers", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        choose(R.id.dayofweek, 1);
        assertEquals("TUESDAY", ((TextView) events.findViewById(R.id.dayTitle)).getText().toString());
        assertEquals("Ultrafast Sources", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // the last day starts at 8 o'clock as the others do, so its 8:30 session sits 60dp past the 20dp margin
        choose(R.id.dayofweek, 2);
        assertEquals("WEDNESDAY", ((TextView) events.findViewById(R.id.dayTitle)).getText().toString());
        assertEquals(80, ((ViewGroup.MarginLayoutParams) grid.getChildAt(0).getLayoutParams()).leftMargin);
        choose(R.id.dayofweek, 0);

        // a tap on the time strip at 08:30 lists what runs then
        SPIETimeScrollView time = events.findViewById(R.id.timeViewContainer);
        time.layout(0, 0, 3000, 50);
        long now = SystemClock.uptimeMillis();
        time.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 80, 10, 0));
        time.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 80, 10, 0));
        Activity timeList = AppDriver.follow(1000);
        assertEquals(GridEventList.class, timeList.getClass());
        AppDriver.assertArrives(Arrays.asList("Fiber Lasers"), () -> titles(timeList.findViewById(R.id.eventListView)));
        timeList.finish();
        AppDriver.follow(300);

        // with the grid scrolled 200px, the strip follows; a tap 140px in is at 10:40
        SPIESynchronizedScrollView gridScroll = events.findViewById(R.id.gridViewHorizontalScroll);
        gridScroll.scrollTo(200, 0);
        assertEquals(200, time.getScrollX());
        time.layout(0, 0, 300, 50);
        time.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 140, 10, 0));
        time.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 140, 10, 0));
        Activity laterList = AppDriver.follow(1000);
        AppDriver.assertArrives(Arrays.asList("Optical Coherence Tomography"), () -> titles(laterList.findViewById(R.id.eventListView)));
        laterList.finish();
        AppDriver.follow(300);

        grid.getChildAt(0).performClick();
        AppDriver.follow(800);
        Activity detail = top();
        assertEquals(EventDetailPagingActivity.class, detail.getClass());
        assertEquals("Fiber Lasers", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void queryVirtualAndOnlineListsShowTheirEvents() {
        Activity events = openEvents();
        // a "query" link opens the events it names (SPIELinkHandler.displayQueryEventsForURI sends this)
        MainProgramActivity.addToActivityGroup(events, "EventsListURIActivity", new Intent(hub, EventsListURIActivity.class)
                .putExtra("uri", "spieconf://query?type=3&date=2027-03-15&title=Monday%20papers"));
        AppDriver.follow(800);
        Activity query = top();
        assertEquals("Monday papers", query.getTitle().toString());
        AppDriver.assertArrives(Arrays.asList("High-power thulium fiber laser at 2 microns", "Mode-locked fiber oscillators for imaging",
                "OCT angiography of the retina", "Handheld OCT probe for the clinic"), () -> titles(query.findViewById(R.id.eventsURIListView)));

        ((ProgramActivity) query).loadVirtualEventList(18);
        AppDriver.follow(800);
        Activity industry = top();
        assertEquals(VirtualEventListActivity.class, industry.getClass());
        AppDriver.assertArrives(Arrays.asList("Industry Talk: Lidar for Autonomous Vehicles", "Industry Talk: Machine Vision Optics"),
                () -> titles(industry.findViewById(R.id.subEventDetailListView)));

        hub.getTabHost().setCurrentTab(5);
        AppDriver.follow(800);
        Activity online = top();
        assertEquals(ProgramOnlineActivity.class, online.getClass());
        assertTrue(AppDriver.idleUntil(() -> titles(online.findViewById(R.id.onlineListView)).contains("High-power thulium fiber laser at 2 microns"), 5000));
    }

    @Test
    public void specialEventsSortByLocation() {
        Activity events = openEvents();
        ((Button) ReflectionHelpers.getField(events, "specialEventsButton")).performClick();
        AppDriver.follow(500);
        choose(R.id.sort, 18);
        // Ballroom A, Exhibit Hall Stage, Terrace
        AppDriver.assertArrives(Arrays.asList("Plenary: The Future of Photonics", "Career Breakfast", "Industry Talk: Lidar for Autonomous Vehicles",
                "Industry Talk: Machine Vision Optics", "Welcome Reception"), () -> titles(events.findViewById(R.id.eventDetailListView)));
    }
}
