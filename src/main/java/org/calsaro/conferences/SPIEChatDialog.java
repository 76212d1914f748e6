/*
 * Represents one chat dialog row in the QuickbloxDialog table, keyed by its dialog id and holding
 * its name, last-update time and unread flag. One constructor loads those values from the table;
 * the other starts from a given name without reading. The setters change only memory until save()
 * rewrites the row and notifies observers of MessageProvider.CONTENT_URI.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class SPIEChatDialog {
    final String TAG = "[SPIE_SPIEChatDialog]";
    private SQLiteDatabase db;
    private String dialogId;
    private String name;
    private long dateUpdatedMessages;
    private boolean hasUnreadMessages;
    private Context context;

    SPIEChatDialog(Context context, String dialogId){
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();

        this.dialogId = dialogId;
        this.context = context;

        String sql = "SELECT name,dateupdatedmessages,hasunreadmessages FROM QuickbloxDialog WHERE quickbloxdialogid=?";
        // If no row matches, the fields keep their defaults: a null name, 0 update time and no
        // unread messages.
        Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(dialogId)});
        if (cursor.moveToFirst()) {
            this.name = cursor.getString(cursor.getColumnIndex("name"));
            this.dateUpdatedMessages = cursor.getLong(cursor.getColumnIndex("dateupdatedmessages"));
            // The flag is stored as 1 or 0; any other stored value reads as false.
            this.hasUnreadMessages = (cursor.getInt(cursor.getColumnIndex("hasunreadmessages")) == 1 ? true : false);
        }
        cursor.close();
    }

    /**
     * Reads nothing from the database, so the update time stays 0 and the unread flag false until
     * they are set.
     */
    SPIEChatDialog(Context context, String dialogId, String name){
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();

        this.dialogId = dialogId;
        this.name = name;
        this.context = context;
    }

    /**
     * Replaces the row with a delete followed by an insert in one transaction. Returns false,
     * after logging, on any exception.
     */
    public boolean save() {
        boolean okay = true;

        try {
            // A null name is saved as an empty string, because bindString does not accept null.
            if (this.name == null) this.name = "";
            String del_sql = "DELETE FROM QuickbloxDialog WHERE quickbloxdialogid=?";
            db.beginTransaction();
            try {
            db.execSQL(del_sql, new Object[]{dialogId});
            String sql = "INSERT INTO QuickbloxDialog (quickbloxdialogid,name,hasunreadmessages,dateupdatedmessages) VALUES (?,?,?,?)";
            SQLiteStatement dialogStatement = db.compileStatement(sql);
            dialogStatement.bindString(1, this.dialogId);
            dialogStatement.bindString(2, this.name);
            dialogStatement.bindString(3, (this.hasUnreadMessages ? "1" : "0"));
            dialogStatement.bindLong(4, this.dateUpdatedMessages);
            dialogStatement.execute();
            dialogStatement.close();

            db.setTransactionSuccessful();
            } finally {
            // If any step threw before setTransactionSuccessful, ending the transaction also rolls
            // back the delete. The old row then survives, and the outer catch returns false
            // without notifying.
            db.endTransaction();
            }

            Context applicationContext = context.getApplicationContext();
            // Runs only after a committed write, so listeners on the message content URI reload
            // after the dialog changes.
            applicationContext.getContentResolver().notifyChange(MessageProvider.CONTENT_URI,null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            okay = false;
        }

        return okay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateUpdatedMessages() {
        return dateUpdatedMessages;
    }

    public void setDateUpdatedMessages(long dateUpdatedMessages) {
        this.dateUpdatedMessages = dateUpdatedMessages;
    }

    public void setHasUnreadMessages(boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
    }

    public boolean getHasUnreadMessages() { return this.hasUnreadMessages;}
}
