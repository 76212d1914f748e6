/*
 * Read-only provider that returns the presentations for one location, taken from the application's
 * symposium using the locationkey and upcoming URI parameters.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class LocationEventsProvider extends ContentProvider {
    static final String TAG = "[SPIE_LocationEventsP]";

    /**
     * Insert, delete, update and getType all throw UnsupportedOperationException; only query
     * works.
     */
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

        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // other value means false.
        Boolean upcoming = Boolean.parseBoolean(uri.getQueryParameter("upcoming"));

        // May be null when the URI has no locationkey; it is passed on unchanged.
        String locationkey = uri.getQueryParameter("locationkey");

        Context context = getContext();
        if (context != null) {

            c = ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getPresentationsForLocation(locationkey, upcoming);
            // Lets a loader observing this URI reload when a change is notified on it.
            c.setNotificationUri(context.getContentResolver(), uri);
        }
        Log.d(TAG, "query with uri: " + uri.toString());
        // Null when the provider has no context.
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Implement this to handle requests to update one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

}
