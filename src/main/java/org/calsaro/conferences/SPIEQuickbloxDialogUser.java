/*
 * Records that a chat user belongs to a dialog by writing a row to QuickbloxUserDialog, then tells
 * observers of the message provider that data changed. The object holds the two ids and the
 * context, and save() does the database work in one transaction before sending the notification.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class SPIEQuickbloxDialogUser {

    final String TAG = "[SPIE_SPIEDialogUser]";

    private SQLiteDatabase db;
    private Context context;

    private String dialogId;
    private String quickbloxUserId;

    public SPIEQuickbloxDialogUser(Context context, String dialogId, String quickbloxUserId) {
        super();
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        this.dialogId = dialogId;
        this.quickbloxUserId = quickbloxUserId;
    }

    /**
     * Deletes any row for the same dialog and user pair and then inserts it again, so repeated
     * saves leave one row per pair. The ids are bound as parameters in both statements, and any
     * exception is logged and returns false.
     */
    public boolean save() {

        try {
            System.out.println("Saving Message");

            String sql = "DELETE FROM QuickbloxUserDialog WHERE quickbloxdialogid=? AND quickbloxid=?";
            db.beginTransaction();
            try {
            db.execSQL(sql, new Object[]{this.dialogId, this.quickbloxUserId});
            String sql2 = "INSERT INTO QuickbloxUserDialog (quickbloxid,quickbloxdialogid) VALUES (?,?)";

            SQLiteStatement statement = db.compileStatement(sql2);
            try {

            statement.bindString(1, this.quickbloxUserId);
            statement.bindString(2, this.dialogId);
            statement.execute();
            } finally {
            statement.close();
            }

            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }

            // This runs only if the transaction finished without throwing, so observers registered
            // on MessageProvider.CONTENT_URI are told to re-query only after a commit.
            context.getApplicationContext().getContentResolver().notifyChange(MessageProvider.CONTENT_URI, null);

        } catch (Exception e) {
            Log.e(TAG, e.toString());

            return false;
        }

        return true;
    }
}
