package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The action log: an exhibitor visit logged once and synced to the backend's Logging call. */
@RunWith(RobolectricTestRunner.class)
public class SPIEActionLogTest {
    private static int synced(String sql) {
        try (Cursor c = DatabaseHelper.cursorForQuery(sql)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Opens the exhibitor's detail screen as the lists do (a one-item collection by row id). */
    private static void visit(Activity from, int exhibitorId) {
        long rowId = SPIESymposium.getInstance().getRowIdForExhibitorId(exhibitorId);
        SPIEItemCollection items = new SPIEItemCollection();
        items.add(rowId, 0, 0);
        AppDriver.launch(new Intent(from, ExhibitorDetailActivity.class).putExtra("rowId", rowId).putExtra("itemCollection", items));
    }

    @Test
    public void exhibitorVisitIsLoggedOnceAndSynced() {
        MainProgramActivity hub = AppDriver.openHub();
        // a registered attendee during the symposium's digital forum window
        SPIESymposium symposium = SPIESymposium.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        ReflectionHelpers.setField(symposium, "dfStartDate", sdf.format(day.getTime()));
        day.add(Calendar.DAY_OF_YEAR, 2);
        ReflectionHelpers.setField(symposium, "dfEndDate", sdf.format(day.getTime()));
        ReflectionHelpers.setField(symposium, "regStatus", SPIEUserTypes.AttendeeType.TECHNICAL.getValue());

        visit(hub, 9001);
        String row = "SELECT synced FROM ActionLog WHERE actiontype='0' AND target='9001' AND eventid=2001";
        assertTrue(AppDriver.idleUntil(() -> synced(row) == 2, 10000));

        // a second visit adds no row; a visit to another exhibitor is synced on its own
        visit(hub, 9001);
        visit(hub, 9003);
        assertTrue(AppDriver.idleUntil(() -> synced("SELECT synced FROM ActionLog WHERE actiontype='0' AND target='9003'") == 2, 10000));
        assertEquals(1, SPIEActionLog.countForActionType(0, "9001"));

        // an action with data keeps each value in its own column
        SPIEActionLog.logAction(1, "9001", 2001, "giveaway");
        try (Cursor c = DatabaseHelper.cursorForQuery("SELECT data,eventid FROM ActionLog WHERE actiontype='1' AND target='9001'")) {
            assertTrue(c.moveToFirst());
            assertEquals("giveaway", c.getString(0));
            assertEquals(2001, c.getInt(1));
        }
    }
}
