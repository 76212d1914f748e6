/*
 * Read-only content provider serving the messages of one chat dialog, chosen by the dialogId query
 * parameter of the request URI. query asks MessagingService for that dialog's message cursor and
 * registers it for change notifications on the URI, which is how MessageDialogActivity's loader
 * receives its rows. insert, update and delete only log and change nothing.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class MessageProvider extends ContentProvider {
    static final String TAG = "[SPIE_MessageProvider]";
    static final String AUTHORITY = "content://org.calsaro.conferences.messageschat.data";

    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);
    private MessagingService messagingService = MessagingService.messagingService();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Log.d(TAG, "insert uri: " + uri.toString());

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        Log.d(TAG, "update uri: " + uri.toString());

        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        Log.d(TAG, "delete uri: " + uri.toString());

        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        // Null when the URI has no dialogId parameter; it is passed to messageCursorForDialog as
        // is.
        String dialogId = uri.getQueryParameter("dialogId");

        Context context = this.getContext();
        // Without a context the method returns null without asking MessagingService.
        if (context != null) {
            cursor = messagingService.messageCursorForDialog(dialogId);
            cursor.setNotificationUri(context.getContentResolver(), uri);
            Log.d(TAG, "query with uri: " + uri.toString());
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
