/*
 * Serves the notes list: query fetches a notes cursor from the app's shared symposium object,
 * sorted by an optional "sortby" parameter. It tags the cursor with the request uri, so a change
 * notice on that uri makes observers reload. Insert, update and delete only log the uri and report
 * no rows, and getType reports no type.
 */
package org.calsaro.conferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class NotesProvider extends ContentProvider {

    public static final Uri CONTENT_URI =
            Uri.parse("content://org.calsaro.conferences.notes.data");


    static final String AUTHORITY = "content://org.calsaro.conferences.notes.data";

    static final String TAG = "[SPIE_NotesProvider]";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(TAG, "insert uri: " + uri.toString());

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        Log.d(TAG, "update uri: " + uri.toString());

        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        Log.d(TAG, "delete uri: " + uri.toString());

        return 0;
    }


    @Override
    public Cursor query(Uri uri, String[] arg1, String arg2,
                        String[] arg3, String arg4) {

      Cursor c = null;
      try {
          String sortBy = uri.getQueryParameter("sortby");
          // A missing parameter sorts by 0, and "sortby=3" sorts by 3; a non-numeric value throws,
          // is caught below and leaves a null result.
          int sort = (sortBy == null) ? 0 : Integer.parseInt(sortBy);

          Context context = getContext();
          if (context != null) {
              SPIEConferencesApp app = (SPIEConferencesApp) context.getApplicationContext();
              SPIESymposium symposium = app.getSymposium();
              c = symposium.getNotes(sort);
              // Ties the cursor to the queried uri, so notifyChange on that uri reaches this
              // cursor's observers.
              c.setNotificationUri(context.getContentResolver(), uri);

          }

          Log.d(TAG, "query with uri: " + uri.toString());

      } catch (Exception ex) {
          Log.e(TAG, ex.getMessage());
      }

      // Null when there is no context or the lookup failed.
      return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
