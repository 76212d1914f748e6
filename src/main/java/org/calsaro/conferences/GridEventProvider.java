/*
 * Read-only content provider behind GridEventList: query turns the type, ids and date parameters
 * of its URI into a call on the application's symposium and returns that cursor.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class GridEventProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://org.calsaro.conferences.gridevent.data");
    static final String TAG = "[SPIE_GridEventProv]";

    /**
     * The whole content URI rather than a bare authority; GridEventList appends its query string
     * to it.
     */
    static final String AUTHORITY = "content://org.calsaro.conferences.gridevent.data";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Implement this to handle requests to delete one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor c = null;

        String typestr = uri.getQueryParameter("type");

        int type;
        // A missing type parameter means type 0; a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        if (typestr == null) {
            type = 0;
        } else {
            type = Integer.parseInt(typestr);
        }
        String ids = uri.getQueryParameter("ids");

        String date = uri.getQueryParameter("date");

        Context context = getContext();
        if (context != null) {

            c = ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getEventsForIds(type, ids, date);
            // Registering the request URI lets loaders holding this cursor reload when a change is
            // notified on that URI.
            c.setNotificationUri(context.getContentResolver(), uri);
        }
        Log.d(TAG, "query with uri: " + uri.toString());
        // Null when the provider has no context.
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are logged and ignored; the returned 0 reports no rows changed.
        Log.d(TAG, "update uri: " + uri.toString());
        return 0;
    }
}
