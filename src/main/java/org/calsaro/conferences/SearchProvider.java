/*
 * Read-only content provider that serves search results as a cursor. Only query does any work: it
 * reads the search options from the URI's query parameters and hands them to DatabaseHelper.
 * delete, getType, insert and update all throw UnsupportedOperationException.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SearchProvider extends ContentProvider {

    static final String TAG = "[SPIE_SearchProv]";

    static final String AUTHORITY = "content://org.calsaro.conferences.search.data";
    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);

    public SearchProvider() {
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int sortBy = 0;
        int type = 0;
        int quick = 0;
        int exhibitorId = 0;
        Context c = getContext();
        String searchTerm;


        String sort = uri.getQueryParameter("sortby");
        if(sort == null) {
            sort = "0";
        }
        sortBy = Integer.parseInt(sort);

        String searchType = uri.getQueryParameter("type");
        if(searchType == null) {
            searchType = "0";
        }
        type = Integer.parseInt(searchType);

        String isQuick = uri.getQueryParameter("quick");

        if(isQuick == null) {
            isQuick = "0";
        }
        quick = Integer.parseInt(isQuick);

        String exhibitId = uri.getQueryParameter("exhibitId");

        if(exhibitId == null) {
            exhibitId = "0";
        }
        exhibitorId = Integer.parseInt(exhibitId);

        // A missing term becomes empty, and the term is lowercased before searching.
        searchTerm = uri.getQueryParameter("query");

        if(searchTerm == null) {
            searchTerm = "";
        }

        Cursor cursor;
        // Any nonzero quick value selects the quick search, the only path that uses exhibitId;
        // e.g. ?quick=1&exhibitId=7&query=Laser searches "laser" with exhibitor 7.
        if(quick != 0) {
            cursor = DatabaseHelper.getQuickSearchCursor(c, searchTerm.toLowerCase(), type, sortBy, exhibitorId);
        }
        else {
            cursor = DatabaseHelper.getSearchCursor(c, searchTerm.toLowerCase(), type, sortBy);
        }

        // Registering the request URI lets observers of that URI be told when it is notified of
        // changes.
        if(cursor != null && c != null) {
            cursor.setNotificationUri(c.getContentResolver(), uri);
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s,
                      String[] strings) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


}
