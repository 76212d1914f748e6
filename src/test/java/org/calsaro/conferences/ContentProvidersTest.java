/*
 * Checks that each list's content provider answers a query on the URI that list builds, after the
 * hub has loaded the sample symposium. A helper runs each query with no projection, selection or
 * sort order, fails if the resolver returns no cursor, and returns the row count. Some calls also
 * assert how many rows come back; the others only require a cursor.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's content providers, queried through the ContentResolver with the URIs the lists use. */
@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {
    private static int rows(String uri) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Try-with-resources closes the cursor once it is counted, and the URI is the failure
        // message, so a provider that returns no cursor is named in the report.
        try (Cursor c = resolver.query(Uri.parse(uri), null, null, null, null)) {
            assertNotNull(uri, c);
            return c.getCount();
        }
    }

    @Test
    public void listsQueryEveryProviderByItsAuthority() {
        MainProgramActivity hub = AppDriver.openHub();
        SPIESymposium symposium = SPIESymposium.getInstance();
        // Presentation 40001 goes into My Schedule first, so the My Schedule query below finds
        // exactly that one row.
        assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40001, 0));
        String root = ProgramActivity.AUTHORITY_ROOT;

        assertTrue(rows(EventsProvider.AUTHORITY + "?type=7&sortby=0") > 0);
        assertTrue(rows(symposium.getExhibits().get(2001).getLoaderURL().toString()) > 0);
        assertTrue(rows(ParticipantProvider.AUTHORITY + "?initial=D&sortby=3") > 0);
        assertEquals(1, rows(MyScheduleProvider.AUTHORITY + "?type=events&sortby=0"));
        // No count is asserted here: the query only has to return a cursor.
        rows(TodayProvider.AUTHORITY + "?type=2&sortby=0");
        // sortby is optional there, as in the other providers
        rows(TodayProvider.AUTHORITY + "?type=2");
        rows(SearchProvider.AUTHORITY + "?type=0&sortby=0&query=fiber&quick=1");
        rows(NotesProvider.AUTHORITY + "?sortby=0");
        assertTrue(rows(root + ".news.data") > 0);
        rows(MessageProvider.AUTHORITY + "?dialogId=none");
        rows(MessageParticipantProvider.AUTHORITY);
        assertTrue(rows(root + ".locationevents.data?locationkey=Room101&upcoming=false") > 0);
        // The grid provider takes row ids rather than event ids, so session 20101 is turned into
        // its row id first.
        assertTrue(rows(GridEventProvider.AUTHORITY + "?ids=" + symposium.getRowIdForEventId(20101) + "&type=7&date=2027-03-15 00:00:00") > 0);
        rows(root + ".exhibitorcategory.data?companyid=9001&exhibitid=2001");
        // a session's presentations, as its detail lists them
        assertTrue(rows(ProgramActivity.CHILD_EVENTS_URL + "?type=7&sortby=0&id=20101") > 1);
        assertTrue(rows(ProgramActivity.CHILD_EVENTS_URL + "?type=7&sortby=0&id=20101&isreport=true") > 1);
    }
}
