package org.calsaro.conferences;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Wraps one QuickbloxMessage row, keyed by quickbloxid.
 */
public class SPIEChatMessage {
    final String TAG = "[SPIE_SPIEChatMessage]";
    private SQLiteDatabase db;
    private String messageId;
    private int senderId;
    private String dialogId;
    private long dateUpdated;
    private Context context;
    private String message;

    /**
     * The sent date from the chat message is stored unchanged as updatedate.
     */
    SPIEChatMessage(Context context, QBChatMessage chatMessage) {
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();

        this.messageId = chatMessage.getId();
        this.senderId = chatMessage.getSenderId();
        this.dialogId = chatMessage.getDialogId();
        this.dateUpdated = chatMessage.getDateSent();
        this.message = chatMessage.getBody();
        this.context = context;
    }

    SPIEChatMessage(Context context, String messageId, int senderId,String dialogId, long dateUpdated, String message){
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();

        this.messageId = messageId;
        this.senderId = senderId;
        this.dialogId = dialogId;
        this.dateUpdated = dateUpdated;
        this.message = message;
        this.context = context;
    }

    /**
     * Deleting before inserting means that saving the same id twice leaves a single row.
     */
    public boolean save() {
        boolean okay = true;

        try {
            System.out.println("Saving Message");
            String del_sql = "DELETE FROM QuickbloxMessage WHERE quickbloxid=?";
            db.beginTransaction();
            try {
            db.execSQL(del_sql, new Object[]{this.messageId});
            String sql = "INSERT INTO QuickbloxMessage (quickbloxid,senderid,quickbloxdialogid,updatedate,body) VALUES (?,?,?,?,?)";
            SQLiteStatement dialogStatement = db.compileStatement(sql);
            // bindString rejects null, so a null id, dialog id or body ends in the catch and the
            // method returns false.
            dialogStatement.bindString(1, this.messageId);
            dialogStatement.bindLong(2,this.senderId);
            dialogStatement.bindString(3, this.dialogId);
            dialogStatement.bindLong(4, this.dateUpdated);
            dialogStatement.bindString(5,this.message);
            dialogStatement.execute();
            dialogStatement.close();

            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }

            // The dialog is loaded from its row before it is rewritten, so its stored name is kept
            // when it is marked unread.
            SPIEChatDialog dialog = new SPIEChatDialog(context, dialogId);
            dialog.setHasUnreadMessages(true);
            dialog.save();

            Context applicationContext = context.getApplicationContext();
            applicationContext.getContentResolver().notifyChange(MessageProvider.CONTENT_URI,null);
            // Both the message list and the people list are notified of the change.
            applicationContext.getContentResolver().notifyChange(Uri.parse("content://org.calsaro.conferences.messagepeople.data"),null);


        } catch (Exception e) {
            Log.e(TAG, e.toString());
            okay = false;
        }

        return okay;
    }
}
