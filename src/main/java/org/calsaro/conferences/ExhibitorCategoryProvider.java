/*
 * Read-only provider that returns exhibitor-category cursors. query reads companyid and exhibitid,
 * each 0 when absent, and looks up the exhibit in the symposium held by the application object. It
 * asks that exhibit for the company's categories and registers the cursor for change notification
 * on the request URI. delete, getType, insert and update throw UnsupportedOperationException.
 * AUTHORITY is the same string as ExhibitorsProvider.AUTHORITY.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExhibitorCategoryProvider extends ContentProvider {


    static final String TAG = "[SPIE_ExhibitorCat]";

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
        //Get the company id from [EXHIBITORS?companyid=integer]
        String company = uri.getQueryParameter("companyid");
        // A non-numeric companyid or exhibitid throws NumberFormatException out of query.
        int nCompanyID = ( company == null ? 0 : Integer.parseInt(company));

        //[EXHIBITORS?companyid=integer&exhibitid=integer]
        String exhibitIDStr = uri.getQueryParameter("exhibitid");
        int nExhibitID = ( exhibitIDStr == null ? 0 : Integer.parseInt(exhibitIDStr));
        Cursor cursor = null;

        Context appContext = getContext();
        if (appContext != null) {
            // The application context must be SPIEConferencesApp, or this cast throws.
            SPIESymposium symposium = ((SPIEConferencesApp) appContext.getApplicationContext()).getSymposium();
            SPIEExhibit exhibit = symposium.getExhibits().get(nExhibitID);
            // When no exhibit comes back for the id, query returns null.
            if (exhibit != null) {
                cursor  = exhibit.getExhibitorCategories(nCompanyID);

                // Set content notification
                ContentResolver cr = appContext.getContentResolver();
                cursor.setNotificationUri(cr, uri);
            }
        }
        // Logged on every path, including the null results.
        Log.d(TAG, "query with uri: " + uri.toString());
        return cursor;
    }
}
