/*
 * Shows a list of events chosen by a URI passed in the launching intent's "uri" extra. onResume
 * parses that extra into a SPIEConfSchemeTypeQuery, sets the screen title from it and restarts
 * loader 1001. onCreateLoader then builds a new EventsCursorAdapter and a CursorLoader on an
 * EventsProvider URI made from the query's filter, currentSort and customQuery=1. onLoadFinished
 * hands the cursor to the adapter and hides the progress bar, and onLoaderReset detaches it.
 * queryScheme must be set before the loader is created, because onCreateLoader reads it.
 */
package org.calsaro.conferences;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

public class EventsListURIActivity  extends ProgramActivity{
    URI uri;
    SPIEConfSchemeTypeQuery queryScheme;
    /**
     * Static, so every instance of this activity shares it, and each onCreate replaces it with the
     * view from its own layout.
     */
    private static SPIEListView listView;
    private ProgressBar loading;
    private EventsCursorAdapter eventsAdapter = null;
    /**
     * Passed to the adapter and sent to the provider as the sortby parameter.
     */
    private int currentSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list_uriactivity);

        listView = findViewById(R.id.eventsURIListView);
        loading  = findViewById(R.id.loadingProgressBar);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                showEventDetail(id, itemCollection);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // onCreateLoader reads queryScheme, so it has to be set here before the loader
            // restarts.
            try {
                uri = new URI(extras.getString("uri"));
                queryScheme = new SPIEConfSchemeTypeQuery(uri);

                setTitle(queryScheme.getTitle());
            } catch (URISyntaxException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // restartLoader rather than initLoader, so each resume drops the old loader and calls
        // onCreateLoader again with the current intent's query.
        getLoaderManager().restartLoader(1001, null, (LoaderManager.LoaderCallbacks) activity);
    }
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // A fresh adapter with no cursor is made for each loader; onLoadFinished gives it the
        // data.
        eventsAdapter = new EventsCursorAdapter(activity, null, R.layout.event_detail_list_item_with_myschedule, currentSort, EventsProvider.AUTHORITY);
        // The string ends in, for example, "&sortby=3&customQuery=1" when currentSort is 3.
        // EventsProvider sees customQuery and rebuilds a SPIEConfSchemeTypeQuery from this whole
        // URI.
        String prefsString = EventsProvider.AUTHORITY+ queryScheme.cursorFilter() + "&sortby=" + currentSort + "&customQuery=1";
        
        listView.setAdapter(eventsAdapter);
        return new CursorLoader(this, Uri.parse(prefsString), null, null, null, null);
    }

    public void onLoadFinished (Loader<Cursor> loader, Cursor data) {
        // The section flags are computed from the same cursor before the swap, so they are already
        // in place when rows bind.
        eventsAdapter.showSectionView = getSectionViewLogicalArray(data);
        eventsAdapter.swapCursor(data);
        loading.setVisibility(View.GONE);

        // A null cursor is still swapped in and the spinner hidden; the toast only reports the
        // failure.
        if (data == null) {
            Toast.makeText(activity, "The event list couldn't be loaded.", Toast.LENGTH_SHORT).show();
        }

    }
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor so the list stops reading a cursor the loader is releasing.
        eventsAdapter.swapCursor(null);
    }
}
