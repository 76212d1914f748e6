/*
 * Read-only content provider that hands out the symposium's message participants as a cursor.
 * query ignores the projection, selection and sortOrder arguments and returns
 * SPIESymposium.getInstance().getMessageParticipants(), registered for change notifications on the
 * request URI. insert, update and delete only log the URI and change nothing.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class MessageParticipantProvider extends ContentProvider {
    static final String TAG = "[SPIE_MessagePeopleProvider]";
    static final String AUTHORITY = "content://org.calsaro.conferences.messagepeople.data";
    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);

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
        // sortby is parsed into sortType and defaults to 0 when absent; a non-numeric value throws
        // NumberFormatException.
        String strSort = uri.getQueryParameter("sortby");

        int sortType = 0;
        if (strSort != null) {
            sortType = Integer.parseInt(strSort);
        }

        Context context = this.getContext();
        // Without a context there is no resolver to register notifications with, so null is
        // returned.
        if (context == null) {
            return null;
        }
        Cursor c = SPIESymposium.getInstance().getMessageParticipants();

        // Registering the request URI lets observers of it, such as CursorLoaders, reload when a
        // change is notified on that URI.
        c.setNotificationUri(context.getContentResolver(), uri);
        Log.d(TAG, "query with uri: " + uri.toString());
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
