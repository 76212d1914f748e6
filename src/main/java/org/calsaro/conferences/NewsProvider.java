/*
 * Serves news as a read-only content provider. query fetches the news cursor from the
 * application's SPIESymposium and registers the request URI for change notifications. insert,
 * update and delete only log and report no change, and getType returns null.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

public class NewsProvider extends ContentProvider {
    /**
     * Holds the full content URI string, scheme included, matching the URI that NewsListActivity
     * loads and NewsCursorAdapter stores.
     */
    static final String AUTHORITY = "content://org.calsaro.conferences.news.data";
    static final String TAG = "[SPIE_NewsProvider]";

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
                // The application object must be SPIEConferencesApp; a failed cast is caught
                // below.
                SPIESymposium symposium = ((SPIEConferencesApp) context.getApplicationContext()).getSymposium();

                cursor = symposium.getNews();

                // make sure that potential listeners are getting notified
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }

            Log.d(TAG, "query with uri: " + uri.toString());
        } catch (Exception ex) {
            // Any exception is logged, and the query returns null or whatever cursor was set
            // before the failure.
            Log.e(TAG, ex.getMessage());
        }

        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // content://org.calsaro.conferences.news.data
        return null;
    }
}
