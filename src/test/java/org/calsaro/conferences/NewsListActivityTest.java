package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News: the Home button opens the symposium's news, the banner item above the list and the others in it; a row opens its action. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    @Test
    public void newsButtonListsTheNewsUnderItsBanner() {
        MainProgramActivity hub = AppDriver.openFromHome(4);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        Activity news = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(NewsListActivity.class, news.getClass());

        // the banner (type 10) shows "Visit the exhibition"; the list holds the other two, newest first
        assertEquals(View.VISIBLE, news.findViewById(R.id.newsBanner).getVisibility());
        assertEquals("Visit the exhibition", ((TextView) news.findViewById(R.id.newsBannerTitle)).getText().toString());
        ListView list = news.findViewById(R.id.newsListView);
        // the list and the count of news seen come with its loader
        AppDriver.assertArrives(2, () -> list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Plenary speaker announced", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(2, news.getSharedPreferences("SPIE_CONF_PREFS", 0).getInt("seenNewsCount" + SPIESymposium.getInstance().code, 0));

        // the row's action spieconf://event?50001 opens that event
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        AppDriver.follow(1500);
        Activity event = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(EventDetailPagingActivity.class, event.getClass());
        try (Cursor c = DatabaseHelper.cursorForQuery("SELECT id FROM Event WHERE ROWID=" + event.getIntent().getLongExtra("rowId", 0))) {
            assertTrue(c.moveToFirst());
            assertEquals(50001, c.getInt(0));
        }
    }
}
