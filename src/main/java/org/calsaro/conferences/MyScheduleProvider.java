/*
 * Read-only content provider for the user's schedule. query picks people, events or exhibitors
 * from the SPIESymposium singleton using the URI's type parameter and a numeric sortby parameter,
 * then registers the URI for change notification on the result. insert, update and delete only log
 * the URI and report that nothing changed, and getType returns null.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

public class MyScheduleProvider extends ContentProvider {
    /**
     * Despite its name, this holds the full content URI string, scheme included, which CONTENT_URI
     * parses.
     */
    static final String AUTHORITY = "content://org.calsaro.conferences.myschedule.data";
    static final String TAG = "[SPIE_MyScheduleProv]";

    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);

    @Override
    public boolean onCreate() {
        // init
        return true;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Log.d(TAG, "insert uri: " + uri.toString());

        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Log.d(TAG, "update uri: " + uri.toString());

        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        Log.d(TAG, "delete uri: " + uri.toString());
        return 0;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        try {
            Context context = this.getContext();
            if (context != null) {
                String sortByOption = uri.getQueryParameter("sortby");
                // A missing sortby means 0; a non-numeric value throws NumberFormatException,
                // which is caught below so the query returns null.
                int sortOption = sortByOption == null ? 0 : Integer.parseInt(sortByOption);
                String typeParam = uri.getQueryParameter("type");

                SPIESymposium symposium = SPIESymposium.getInstance();

                // Example: ?type=events&sortby=2 calls getMyScheduleEvents(2). Any type other than
                // people or events falls through to exhibitors, and no type at all leaves the
                // cursor null.
                if (typeParam != null) {
                    switch (typeParam) {
                        case "people":
                            cursor = symposium.getMySchedulePeople(sortOption);
                            break;
                        case "events":
                            cursor = symposium.getMyScheduleEvents(sortOption);
                            break;
                        default:
                            cursor = symposium.getMyScheduleExhibitors(sortOption);
                            break;
                    }
                }

                // Watching the request URI lets a loader on it requery when notifyChange is called
                // for that URI.
                if (cursor != null) {
                    // make sure that potential listeners are getting notified
                    cursor.setNotificationUri(context.getContentResolver(), uri);
                }

                Log.d(TAG, "query with uri: " + uri.toString());
            }
        } catch (Exception ex) {
            // Any failure is only logged, and null is returned to the caller.
            Log.e(TAG, ex.getMessage());
        }

        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
