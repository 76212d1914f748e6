package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Read-only provider for the events under one event (a session's presentations, a conference's
 * sessions...), as the event detail lists them; only query returns data, and the other operations throw.
 */
public class ChildEventsProvider extends ContentProvider {

    static final String TAG = "[SPIE_ChildEventsProv]";

    static final String AUTHORITY = "content://org.calsaro.conferences.childevents.data";

    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        //[CHILDEVENTS?type=integer&sortby=integer&id=integer[&isreport=true]]
        String sortBy = uri.getQueryParameter("sortby");
        String id = uri.getQueryParameter("id");
        int sort = ( sortBy == null ? 0 : Integer.parseInt(sortBy));
        int eventId = ( id == null ? 0 : Integer.parseInt(id));
        Cursor cursor = null;

        Context appContext = getContext();
        if (appContext != null) {
            // The parent's own type picks its children's query; a session chair's report adds the
            // report columns.
            SPIEEvent event = SPIESymposium.getInstance().getEventForId(eventId);
            if ("true".equals(uri.getQueryParameter("isreport"))) {
                cursor = event.getSessionReportChildEvents(eventId, sort);
            } else {
                cursor = event.getChildEvents(sort);
            }

            // Set content notification
            if (cursor != null) {
                cursor.setNotificationUri(appContext.getContentResolver(), uri);
            }
        }
        Log.d(TAG, "query with uri: " + uri.toString());
        return cursor;
    }
}
