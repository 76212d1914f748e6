/*
 * Stores and loads the link between a numeric chat user id and a symposium and person, kept in the
 * QuickbloxUser table. One constructor reads an existing row and the other takes all three values
 * directly. save() writes the current values back, replacing any row with the same id. Both
 * constructors take the writable database from the DatabaseHelper singleton, so save() works
 * whichever constructor built the object.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class SPIEQuickBloxUser {

    final String TAG = "[SPIE_SPIEQuickBloxUser]";

    private SQLiteDatabase db;

    private int quickbloxId;
    private int symposiumId;
    private int personId;

    /**
     * Loads the symposium and person for the given id; if no row matches, both fields keep the int
     * default 0, so getPersonId then returns 0.
     */
    SPIEQuickBloxUser(Context context, int quickbloxId) {
        super();
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.quickbloxId = quickbloxId;

        Cursor cursor = db.rawQuery("SELECT quickbloxid,symposiumid,personid"+
                " FROM QuickbloxUser"+
                " WHERE quickbloxid="+quickbloxId,null);
        // Only the first matching row is read, so if several rows share the id the rest are
        // ignored.
        if (cursor.moveToFirst()) {
            this.symposiumId = cursor.getInt(cursor.getColumnIndex("symposiumid"));
            this.personId = cursor.getInt(cursor.getColumnIndex("personid"));
        }
    }

    SPIEQuickBloxUser(Context context, int quickbloxId, int symposiumId, int personId) {
        super();
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.quickbloxId = quickbloxId;
        this.symposiumId = symposiumId;
        this.personId = personId;
    }

    /**
     * Deletes and inserts in one transaction, so saving the same id twice leaves one row rather
     * than two. Any exception is logged and gives false; because setTransactionSuccessful is then
     * skipped, endTransaction rolls back the delete as well.
     */
    public boolean save() {

        try {
            String sql = "DELETE FROM QuickbloxUser WHERE quickbloxid="+this.quickbloxId;
            db.beginTransaction();
            try {
            db.execSQL(sql);
            String sql2 = "INSERT INTO QuickbloxUser (quickbloxid,personid,symposiumid) VALUES (?,?,?)";

            SQLiteStatement statement = db.compileStatement(sql2);
            try {

            statement.bindLong(1, this.quickbloxId);
            statement.bindLong(2, this.personId);
            statement.bindLong(3, this.symposiumId);
            statement.execute();
            } finally {
            statement.close();
            }

            // This is reached only after both the delete and the insert succeeded, so
            // endTransaction commits them together.
            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;
    }

    public int getPersonId() {
        return personId;
    }
}
