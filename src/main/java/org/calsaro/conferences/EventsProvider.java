/*
 * Read-only content provider that turns query URI parameters into event cursors taken from the
 * SPIESymposium singleton. query reads sortby, type and id (defaulting to 0, 0 and ""). When a
 * customQuery parameter is present with any value, it also reparses the whole URI into a
 * SPIEConfSchemeTypeQuery. It then picks one symposium method by type and sort and registers the
 * result for change notification on the request URI. delete and update report zero rows, getType
 * returns an empty string, and insert throws.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

public class EventsProvider extends ContentProvider {

    static final String TAG = "[SPIE_EventsProv]";

    static final String AUTHORITY = "content://org.calsaro.conferences.events.data";

    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY);

    public EventsProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return "";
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
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String sortBy = uri.getQueryParameter("sortby");
        // A sortby that is not an integer throws NumberFormatException out of query.
        int sort = Integer.parseInt( sortBy == null ? "0" : sortBy);
        Cursor cursor = null;

        String cat = uri.getQueryParameter("type");
        // The same holds for a non-numeric type parameter.
        int cType = Integer.parseInt(cat != null ? cat : "0");
        String cId = uri.getQueryParameter("id");
        if (cId == null) {
            cId = "";
        }

        String customQ = uri.getQueryParameter("customQuery");
        SPIEConfSchemeTypeQuery query = null;

        // Any value, even an empty one, turns the custom query on. A parse failure leaves query
        // null, so the request falls through to the plain getEventCursor call.
        if (customQ != null) {
            try {
                URI req = new URI(uri.toString());
                query = new SPIEConfSchemeTypeQuery(req);

                } catch (URISyntaxException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Events come from the shared symposium instance
        Context appContext = getContext();
        // Without a context no lookup is made and query returns null.
        if (appContext != null) {
            SPIESymposium theSymposium = SPIESymposium.getInstance();

            // Branch order matters. Type -1 with sort 22 gives online events, type 23 gives paper
            // requests for any sort, and type 6 gives presentations for the id. Only after those
            // is the custom query used, then the plain type/sort cursor. For example, type=23 with
            // customQuery=1 still takes the paper-request branch.
            if (cType == -1 && sort == 22) {
                // Online Only events section
                cursor = theSymposium.getOnlineEvents();
            } else if (cType == 23) {
                // paper request section
                cursor = theSymposium.getPaperRequestEvents(sort);
            } else if (cType == 6) {
                cursor = theSymposium.getPresentationsById(cId);
            } else if (query != null) {
                cursor = theSymposium.getEventCursor(cType,sort,query);
            } else {
                cursor = theSymposium.getEventCursor(cType,sort);
            }

            // Set content notification
            ContentResolver cr = appContext.getContentResolver();

            if (null != cr && null != cursor) {
                // Registered on the request URI, so a notifyChange that covers this URI prompts
                // observers of the cursor, such as a CursorLoader, to reload.
                cursor.setNotificationUri(cr, uri);
            }
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
