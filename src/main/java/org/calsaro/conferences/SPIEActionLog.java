/*
 * Records user actions in the ActionLog table through DatabaseHelper.db, keyed by action type,
 * target and event id. logAction upserts a row: it first increments count and inserts only when no
 * row matched. Sync state moves through the synced column: startActionSync marks rows that are not
 * synced (0) as syncing (1) and returns their targets, and finishActionSync moves those rows to
 * synced (2) on success or back to 0 on failure, so the two calls are meant to be paired. The
 * count methods read the same table.
 */
package org.calsaro.conferences;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class SPIEActionLog {
    public static void logAction(int actionType, String target, int eventId) {
        logAction(actionType, target, eventId, null); //optional parameter data not specified so assume null
    }

    public static void logAction(int actionType, String target, int eventId, String data) {

        String stmt;
        String insertStmt;

        // Without data, the data column is left untouched on update and is not set on insert.
        if(data == null){
            stmt = "UPDATE ActionLog SET count=count+1 WHERE actiontype=? AND target=? AND eventId=?";
            insertStmt =  "INSERT INTO ActionLog (actiontype,target,eventid) VALUES (?,?,?)";
        } else {
            stmt = "UPDATE ActionLog SET count=count+1, data=? WHERE actiontype=? AND target=? AND eventId=?";
            insertStmt =  "INSERT INTO ActionLog (data,actiontype,target,eventid) VALUES (?,?,?,?)";
        }

        SQLiteStatement logStatement = DatabaseHelper.db.compileStatement(stmt);

        try {
            int index = 1;

            // In both the update and the insert, data is the first placeholder, so binding it
            // first shifts the remaining indices to 2 through 4.
            if(data != null){
                logStatement.bindString(index++, data);
            }
            logStatement.bindLong(index++, actionType);
            logStatement.bindString(index++, target);
            logStatement.bindLong(index++, eventId);

            int affected = logStatement.executeUpdateDelete();
            // executeUpdateDelete returns the number of rows changed, so 0 means this action type,
            // target and event id have not been logged yet.
            if (affected == 0) {
                // no row, so insert
                logStatement = DatabaseHelper.db.compileStatement(insertStmt);
                index = 1;
                if(data != null){
                    logStatement.bindString(index++, data);
                }
                logStatement.bindLong(index++, actionType);
                logStatement.bindString(index++, target);
                logStatement.bindLong(index++, eventId);
                logStatement.executeInsert();
            }
        } catch (Error e) {
            Log.e(TAG, "logActionFailed: " + e.toString());
        } finally {
            // Closes whichever statement logStatement refers to last: the update, or the insert
            // when one was needed.
            logStatement.close();
        }
    }

    public static void deleteAction(int actionType, String target) {
        // Removes every row for the type and target, across all event ids.
        String stmt = "DELETE FROM ActionLog WHERE actiontype=? AND target=?";
        SQLiteStatement delStatement = DatabaseHelper.db.compileStatement(stmt);
        try {
            int index = 1;
            delStatement.bindLong(index++, actionType);
            delStatement.bindString(index++, target);
            delStatement.executeUpdateDelete();
        } catch (Error e) {
            Log.e(TAG, "LogActionFailed: " + e.toString());
        } finally {
            delStatement.close();
        }
        return;
    }

    public static int countForActionType(int actionType, String target) {
        // Counts matching rows, not the sum of their count columns, so an action logged three
        // times for one target and event still counts once.
        String stmt = "SELECT COUNT(*) FROM ActionLog WHERE actiontype=? AND target=?";
        SQLiteStatement countStatement = DatabaseHelper.db.compileStatement(stmt);
        try {
            int index = 1;
            countStatement.bindLong(index++, actionType);
            countStatement.bindString(index++, target);
            long count = countStatement.simpleQueryForLong();
            return (int)count;
        } catch (Error e) {
            Log.e(TAG, "CountActionFailed: " + e.toString());
            return 0;
        } finally {
            countStatement.close();
        }
    }


    public static int CountForNotSyncedActionsOfType(int actionType)
    {
        // Counts rows still in state 0, the ones the next startActionSync would pick up.
        String stmt = "SELECT COUNT(*) FROM ActionLog WHERE actiontype=? AND synced=?";
        SQLiteStatement countStatement = DatabaseHelper.db.compileStatement(stmt);
        try {
            countStatement.bindLong(1, actionType);
            countStatement.bindLong(2, 0);   // Is not synced
            long count = countStatement.simpleQueryForLong();
            return (int)count;
        } catch (Error e) {
            Log.e(TAG, "CountSyncedFailed: " + e.toString());
            return 0;
        } finally {
            countStatement.close();
        }
    }


    public static String startActionSync(int actionType)
    {
        String stmt = "UPDATE ActionLog SET synced=? WHERE synced=? AND actiontype=?";
        SQLiteStatement syncStatement = DatabaseHelper.db.compileStatement(stmt);

        // Rows for this type move from 0 to 1; rows left in 1 by an earlier start without a finish
        // stay in 1.
        syncStatement.bindLong(1, 1);       // Syncing
        syncStatement.bindLong(2, 0);       // Is not synced
        syncStatement.bindLong(3, actionType);

        syncStatement.toString();
        syncStatement.executeUpdateDelete();

        // Reads every row now in state 1, including rows left over from an earlier unfinished
        // sync.
        String sStatement = "SELECT target FROM ActionLog WHERE synced=1 AND actiontype=" + actionType;
        Cursor cursor = DatabaseHelper.db.rawQuery(sStatement, null);
        ArrayList<Integer> items = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Targets are read as integers, so targets 12 and 40 come back as "12,40", and no
                // rows gives an empty string.
                items.add(cursor.getInt(0));
            }
            cursor.close();
        }

        return TextUtils.join(",", items);
    }

    public static void finishActionSync(boolean success, int actionType)
    {
        // On failure the rows go back to 0 so the next startActionSync retries them.
        int state = (success)? 2 : 0;   // 2 - Synced, 0 - Is not
        String stmt = "UPDATE ActionLog SET synced=? WHERE synced=? AND actiontype=?";
        SQLiteStatement syncStatement = DatabaseHelper.db.compileStatement(stmt);

        syncStatement.bindLong(1, state);
        // Only rows marked by startActionSync are changed; rows still in 0 stay unsynced for the
        // next round.
        syncStatement.bindLong(2, 1);       // Was syncing without result
        syncStatement.bindLong(3, actionType);

        syncStatement.executeUpdateDelete();
    }

    private static String TAG = "[SPIE_ActionLog]";
}
