/*
 * Read-only content provider behind the people list URI: query reads the sortby and initial
 * parameters and returns a participant cursor from the SPIESymposium singleton, while insert,
 * update and delete only log and change nothing. An initial of "0" returns the connection contacts
 * instead of one initial group. The cursor's notification URI is set to the request URI, so
 * notifyChange on the people URI, as PeopleFilterActivity does, makes loaders reload.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ParticipantProvider extends ContentProvider {

    static final String TAG = "[SPIE_PeopleProvider]";

    static final String AUTHORITY = "content://org.calsaro.conferences.people.data";

    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri arg0, ContentValues arg1) {
        Log.d(TAG, "insert uri: " + arg0.toString());
        return null;
    }

    @Override
    public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3) {
        Log.d(TAG, "update uri: " + arg0.toString());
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
        String param = uri.getQueryParameter("sortby");
        // A missing sortby becomes 0; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int sortOrderParam = (param == null) ? 0 : Integer.parseInt(param);
        String selectedInitial = uri.getQueryParameter("initial");
        Context ctx = getContext();
        // Without a context no cursor is built and null is returned.
        if (ctx != null) {
            SPIESymposium symposium = SPIESymposium.getInstance();
            if (selectedInitial.equals("0")) {
                cursor = symposium.getConnectionContacts();
            } else {
                cursor = symposium.getParticipantsByInitialCursor(selectedInitial, sortOrderParam);
            }
            cursor.setNotificationUri(ctx.getContentResolver(), uri);
            Log.d(TAG, "query with uri: " + uri.toString());
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
