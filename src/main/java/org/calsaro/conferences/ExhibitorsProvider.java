/*
 * Read-only provider that returns exhibitor cursors from an exhibit of the SPIESymposium
 * singleton. query reads sortby, cat, id, min and max, then picks a category, booth-group or
 * initial-group cursor by the sort value. The result is registered for change notification on the
 * request URI. delete, getType, insert and update throw UnsupportedOperationException. AUTHORITY
 * is the same string as ExhibitorCategoryProvider.AUTHORITY.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExhibitorsProvider extends ContentProvider {


    static final String TAG = "[SPIE_ExhibitorsProv]";

    static final String AUTHORITY = "content://org.calsaro.conferences.exhibitors.data";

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
        //[EXHIBITORS?sortby=integer[&cat=integer][&id=integer][&min=string&max=string]]
        String sortBy = uri.getQueryParameter("sortby");
        String min = uri.getQueryParameter("min");
        String max = "";

        // max is read only when min is present. For example, "?min=A" gives min "A" and max "",
        // while "?max=Z" alone leaves both empty.
        if (min != null) {
            min = uri.getQueryParameter("min");
            max = uri.getQueryParameter("max");

            if (max == null) {
                max = "";
            }
            if (min == null) {
                min = "";
            }
        } else {
            min = "";
        }

        String cat = uri.getQueryParameter("cat");
        // cat, id and sortby each default to 0 when absent; non-numeric values throw
        // NumberFormatException out of query.
        int nCatID = ( cat == null ? 0 : Integer.parseInt(cat));
        String id = uri.getQueryParameter("id");

        int sort = ( sortBy == null ? 0 : Integer.parseInt(sortBy));
        int exhibitID = ( id == null ? 0 : Integer.parseInt(id));
        Cursor cursor = null;

        Context appContext = getContext();
        if (appContext != null) {
            SPIEExhibit exhibit =  SPIESymposium.getInstance().getExhibits().get(exhibitID);
            // An unknown exhibit id logs and returns null here, skipping the log call at the end.
            if (exhibit == null) {
                Log.d(TAG, "query with uri: " + uri.toString());
                return null;
            }

            // Sort 20 lists by category and uses cat but not min or max. Sort 4 groups by booth
            // range. Any other value, including the default 0, groups by initial. The last two use
            // min and max and ignore cat.
            if (sort == 20) {
                cursor = exhibit.getExhibitorsByCategoryCursor(exhibitID, nCatID);
            } else if (sort == 4){
                cursor = exhibit.getExhibitorsByBoothGroupCursor(exhibitID, min, max);
            } else {
                cursor = exhibit.getExhibitorsByInitialGroupCursor(exhibitID, min, max);
            }

            // Set content notification
            cursor.setNotificationUri(appContext.getContentResolver(), uri);
        }
        // Reached with a null cursor when the provider has no context.
        Log.d(TAG, "query with uri: " + uri.toString());
        return cursor;
    }
}
