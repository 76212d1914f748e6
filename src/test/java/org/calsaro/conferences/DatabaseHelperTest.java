/*
 * Sets up the database in a fresh process, writes two symposia from tab-separated text, then
 * checks that they are found by id and listed with their codes. The loading screen and the backend
 * are brought up first, before any database call.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merged DatabaseHelper: schema set-up and the symposia list written from the backend's TSV. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void symposiaWrittenFromTsvAreListedAndFound() {
        // the app's base URLs are fixed when newProcess first loads LoadingActivity: they point at the stand-in
        AppDriver.startBackend();
        AppDriver.newProcess();
        // The schema is set up before any symposium is written into it.
        assertTrue(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).setupDatabase());
        // Rows are split by a newline and fields by tabs. The second row leaves several fields
        // empty and is still stored, as the lookups and the count of two below show.
        DatabaseHelper.writeSymposiaToDb(
                "501\t0\tAA27\tFirst\tSan Diego\tHall\tSub\t2027-03-15 00:00:00\t2027-03-17 00:00:00\tDesc\t2001\t"
                + "2027-03-16 17:00:00\t2027-03-18 00:00:00\t3\t1\t1\t2027-03-18 00:00:00\t2027-04-30 00:00:00\t-117.1\t32.7\t\tTrue\n"
                + "502\t0\tBB27\tSecond\tMunich\tHall\tSub\t2027-06-21 00:00:00\t2027-06-23 00:00:00\tDesc\t0\t\t\t1\t1\t0\t\t\t11.5\t48.1\t\tFalse");

        assertTrue(DatabaseHelper.symposiumExists(501));
        assertTrue(DatabaseHelper.symposiumExists(502));
        // An id absent from the text is not found, so the lookup matches by id rather than
        // succeeding once any row exists.
        assertFalse(DatabaseHelper.symposiumExists(503));
        try (Cursor cursor = DatabaseHelper.getSymposiaCursor()) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("AA27", cursor.getString(cursor.getColumnIndexOrThrow("code")));
        }
    }
}
