/*
 * Content provider that serves only queries: insert and update just notify observers of the given
 * URI and report nothing changed, delete does nothing, and getType returns null. query reads
 * sortby, datetime, liveonline and type from the URI's query parameters, asks the application's
 * SPIESymposium for a matching cursor, and registers the URI on that cursor for change
 * notifications.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class TodayProvider extends ContentProvider {
    final static String TAG = "[SPIE_TodayProvider]";
    static final String AUTHORITY = "content://org.calsaro.conferences.today.data";
    public static final  Uri CONTENT_URI = Uri.parse(AUTHORITY);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri){
        String type = null;

        Log.d(TAG,"getType returning: " + type);

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values){
        Log.d(TAG,"insert uri: " + uri.toString());
        Context context = getContext();
        // Notifying the URI lets observers registered on it, such as cursors returned by query
        // below, reload even though nothing is stored here.
        context.getContentResolver().notifyChange(uri, null);
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
        Log.d(TAG,"update uri: " + uri.toString());
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(TAG,"delete uri: " + uri.toString());
        return 0;
    }

    @Override
    public Cursor  query(Uri uri,
                         String[] projection,
                         String selection,
                         String[] selectionArgs,
                         String sortBy)
    {
        Cursor cursor = null;
        try {

            Context context = getContext();

            String sortby = uri.getQueryParameter("sortby");

            // A missing sortby falls back to 0; the value is passed unchanged to the symposium
            // queries.
            int iSortBy = Integer.parseInt(sortby == null ? "0" : sortby);

            String now = uri.getQueryParameter("datetime");
            String liveOnline = uri.getQueryParameter("liveonline");
            String typeString = uri.getQueryParameter("type");

            int type = 0;

            // A missing type stays 0, and no cursor is built.
            if (typeString != null) {
                type = Integer.parseInt(typeString);
            }

            if (context != null) {
                SPIESymposium sp = ((SPIEConferencesApp) context.getApplicationContext()).getSymposium();

                // Type 1 returns online events when liveonline is exactly "true", and otherwise
                // upcoming events relative to the datetime parameter; type 2 returns today's
                // events from the user's schedule.
                if (type == 1) {
                    if (liveOnline != null && liveOnline.equals("true")) {
                        cursor = sp.getOnlineEvents();
                    }
                    else {
                        cursor = sp.getUpcomingEvents(now, iSortBy);
                    }
                }
                else if (type == 2) {
                    cursor = sp.getMyScheduleTodayEvents(iSortBy);
                }

                // For any other type, cursor is still null here, so this call throws
                // NullPointerException, which the catch below logs before query returns null.
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }

            Log.d(TAG,"query with uri: " + uri.toString());
        }
        catch (NullPointerException ex) {
            Log.d(TAG,ex.toString());
        }

        return cursor;
    }
}
