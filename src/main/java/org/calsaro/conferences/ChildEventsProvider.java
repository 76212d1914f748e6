package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Read-only provider of an event's child events, as the event detail's list queries them: id is
 * the parent event id, sortby the sort, and isreport=true asks for the session chair report rows.
 */
public class ChildEventsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        String sortBy = uri.getQueryParameter("sortby");
        int sort = Integer.parseInt(sortBy == null ? "0" : sortBy);
        int eventId = Integer.parseInt(uri.getQueryParameter("id"));

        // The detail screen has just put the event (or track) in the symposium's cache under this id
        SPIEEvent event = ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getEventForId(eventId);
        Cursor cursor;
        if ("true".equals(uri.getQueryParameter("isreport"))) {
            cursor = event.getSessionReportChildEvents(eventId, sort);
        } else {
            cursor = event.getChildEvents(sort);
        }
        if (cursor != null) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
