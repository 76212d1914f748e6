package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Places: the More button lists the symposium's information items; a floor plan lists the events of a tapped room; nearby places open on a map. */
@RunWith(RobolectricTestRunner.class)
public class MoreListActivityTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void floorPlanOfTheVenueListsTheEventsOfATappedRoom() {
        MainProgramActivity hub = AppDriver.openFromHome(3);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        Activity more = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(MoreListActivity.class, more.getClass());
        ListView items = more.findViewById(R.id.infoListView);
        assertEquals(7, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AppDriver.follow(1500);

        Activity places = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(LocationFloorplanListActivity.class, places.getClass());
        ExpandableListView sections = places.findViewById(R.id.locationExpandableListView);
        assertEquals(3, sections.getExpandableListAdapter().getChildrenCount(0));
        // "Level 1 Meeting Rooms" (floorplan_level1.png), the second place of the first section
        sections.performItemClick(null, 2, 0);
        AppDriver.follow(1500);
        Activity plan = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(LocationFloorplanActivity.class, plan.getClass());
        ImageView image = plan.findViewById(R.id.locationImageView);
        // on a device the plan is fitted to the view once it is laid out; here the layout comes after that
        assertTrue(AppDriver.idleUntil(() -> image.getWidth() > 0, 2000));
        ReflectionHelpers.callInstanceMethod(plan, "loadFloorPlan", ReflectionHelpers.ClassParameter.from(SPIELocale.class, null));
        AppDriver.follow(300);
        // the plan's regions are read on a thread of its own
        assertTrue(AppDriver.idleUntil(() -> ((java.util.Map<?, ?>) ReflectionHelpers.getField(plan, "rects")).containsKey("Room101"), 5000));

        // a tap on the middle of Room101 (the rect 20,20 90x70 of the plan)
        float[] room = {65, 55};
        ((android.graphics.Matrix) ReflectionHelpers.getField(plan, "matrix")).mapPoints(room);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, room[0], room[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, room[0], room[1], 0));
        AppDriver.follow(1000);
        // the room's events come from a loader, which then shows the dialog
        assertTrue(AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Room 101", text(dialog.findViewById(R.id.layoutRoot), R.id.dialogTitle));
        ListView events = dialog.findViewById(R.id.dialogListView);
        assertEquals(4, events.getAdapter().getCount());
        assertEquals("High-power thulium fiber laser at 2 microns", text(events.getAdapter().getView(0, null, events), R.id.eventDetailListTitleTextView));
    }

    /** Play services as a device has them (the app asks before it shows a map). */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private static String describe(List<SPIEMarker> markers) {
        StringBuilder all = new StringBuilder();
        for (SPIEMarker m : markers) {
            all.append(m.getIsVenue() ? "venue " : "").append(m.getId()).append(' ').append(m.getLabel()).append(" (")
                    .append(m.getDescription()).append(") ").append(m.getDrawable()).append(' ').append(m.getLatitude()).append('\n');
        }
        return all.toString();
    }

    @Test
    @Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
    public void nearbyPlacesFromThePlacesSearchOpenOnAMap() {
        MainProgramActivity hub = AppDriver.openFromHome(3);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        ListView items = group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.infoListView);
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        AppDriver.follow(1500);
        ExpandableListView sections = group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.locationExpandableListView);

        // "Restaurants" searches the category within 1600 m of the venue: the venue first, then the two places found
        sections.performItemClick(null, 1, 0);
        AppDriver.follow(1500);
        // the map opens when the places search (on the client's own thread) answers
        AppDriver.assertArrives(MapsActivity.class, () -> group.getLocalActivityManager().getCurrentActivity().getClass());
        Activity map = group.getLocalActivityManager().getCurrentActivity();
        assertEquals("Nearby", map.getIntent().getStringExtra("maptype"));
        assertEquals("venue  Optics Frontiers 2027 (Harbor Convention Center)  32.7065\n"
                + "gaslamp-taqueria-san-diego Gaslamp Taqueria (845 reviews) stars40 32.7113\n"
                + "marina-fish-house-san-diego Marina Fish House (1320 reviews) stars45 32.709\n",
                describe(map.getIntent().getParcelableArrayListExtra("markers")));
        group.onBackPressed();
        AppDriver.follow(500);

        // the hotel "Bayfront Suites" (a single place by its id) keeps its own title and description
        sections = group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.locationExpandableListView);
        sections.expandGroup(1);
        sections.performItemClick(null, 4, 0);
        AppDriver.follow(1500);
        AppDriver.assertArrives(MapsActivity.class, () -> group.getLocalActivityManager().getCurrentActivity().getClass());
        map = group.getLocalActivityManager().getCurrentActivity();
        assertEquals("venue  Optics Frontiers 2027 (Harbor Convention Center)  32.7065\n"
                + "bayfront-suites-san-diego Bayfront Suites (Conference hotel)  32.7059\n",
                describe(map.getIntent().getParcelableArrayListExtra("markers")));
    }
}
