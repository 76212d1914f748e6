package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Exhibitors: the Exhibition button lists exhibit 2001's exhibitors, a row opens its detail, a category narrows the list, the floor plan names a booth's exhibitor. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorListActivityTest {
    private static String company(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.exhibitorCompanyTextView)).getText().toString();
    }

    @Test
    public void exhibitionButtonListsExhibitorsAndARowOpensItsDetail() {
        MainProgramActivity hub = AppDriver.openFromHome(2);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        Activity exhibitors = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(ExhibitorListActivity.class, exhibitors.getClass());
        ListView list = exhibitors.findViewById(R.id.exhibitorListView);
        AppDriver.assertArrives(5, () -> list.getAdapter().getCount());
        assertEquals("Acme Lenses Inc.", company(list, 0));
        assertEquals("Fjord Photonics AS", company(list, 4));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, list.getAdapter().getItemId(2));
        AppDriver.follow(1500);
        Activity detail = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(ExhibitorDetailActivity.class, detail.getClass());
        assertEquals("Delta Detectors GmbH", ((TextView) detail.findViewById(R.id.exhibitorCompanyNameTextView)).getText().toString());
        assertEquals("BOOTH 201", ((TextView) detail.findViewById(R.id.exhibitorBoothTextView)).getText().toString());
        group.onBackPressed();
        AppDriver.follow(500);
        // back on the list, which the tab builds anew
        Activity again = group.getLocalActivityManager().getCurrentActivity();
        ListView shown = again.findViewById(R.id.exhibitorListView);

        // sort by category (20) asks for one of the exhibit's categories; "Manufacturing" lists Acme alone
        MenuItem sort = MainProgramActivity.optionsMenu.findItem(R.id.sort);
        hub.onOptionsItemSelected(sort);
        hub.onOptionsItemSelected(sort.getSubMenu().findItem(20));
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[Biomedical Imaging, Manufacturing]", java.util.Arrays.toString(dialog.getItems()));
        dialog.clickOnItem(1);
        assertTrue(AppDriver.idleUntil(() -> shown.getAdapter().getCount() == 1, 5000));
        assertEquals("Acme Lenses Inc.", company(shown, 0));
        assertEquals("Manufacturing", ((TextView) again.findViewById(R.id.exhibitorCategoryTitleTextView)).getText().toString());
    }

    @Test
    public void exhibitFloorPlanNamesTheExhibitorOfATappedBooth() {
        MainProgramActivity hub = AppDriver.openFromHome(2);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();

        // the exhibit's one floor plan opens at once, over the hub
        hub.onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.floorplan));
        AppDriver.follow(1500);
        Activity plan = AppDriver.screens.get(AppDriver.screens.size() - 1);
        assertEquals(LocationFloorplanActivity.class, plan.getClass());
        ImageView image = plan.findViewById(R.id.locationImageView);
        // on a device the plan is fitted to the view once it is laid out; here the layout comes after that
        assertTrue(AppDriver.idleUntil(() -> image.getWidth() > 0, 2000));
        ReflectionHelpers.callInstanceMethod(plan, "loadFloorPlan", ReflectionHelpers.ClassParameter.from(SPIELocale.class, null));
        AppDriver.follow(300);
        // the plan's regions are read on a thread of its own
        assertTrue(AppDriver.idleUntil(() -> ((java.util.Map<?, ?>) ReflectionHelpers.getField(plan, "rects")).containsKey("201"), 5000));

        // a tap on booth 201 (the rect 180,20 60x50 of the plan) names Delta Detectors
        float[] booth = {210, 45};
        ((Matrix) ReflectionHelpers.getField(plan, "matrix")).mapPoints(booth);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, booth[0], booth[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, booth[0], booth[1], 0));
        AppDriver.follow(500);
        assertEquals("Delta Detectors GmbH", ((TextView) plan.findViewById(R.id.calloutEventTitle)).getText().toString());
        assertEquals("BOOTH 201 | Jena, Germany", ((TextView) plan.findViewById(R.id.calloutEventDateTime)).getText().toString());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.callout).getVisibility());
    }
}
