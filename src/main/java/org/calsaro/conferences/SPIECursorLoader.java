/*
 * Serves an already-open cursor through the loader framework instead of querying the given URI,
 * and reloads the same cursor when its content changes.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public class SPIECursorLoader extends CursorLoader {
    private final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();

    private Cursor cursor;

    SPIECursorLoader(Context context,Cursor cursor,Uri uri) {
        super(context,uri,null,null,null,null);
        this.cursor = cursor;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = this.cursor;
        if(cursor != null) {
            // Counting forces the cursor's data to be filled here, on the background thread.
            cursor.getCount();
            this.cursor.registerContentObserver(this.mObserver);
        }

        return this.cursor;
    }

    public Cursor getCursor() {
        return this.cursor;
    }
}
