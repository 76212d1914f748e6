/*
 * Shows the list of recently published events. Each resume restarts loader 1001, whose
 * CursorLoader queries the events provider with type=-1 and sortby=22. onLoadFinished hands the
 * cursor to an EventsCursorAdapter, computes the section-header flags and toggles the empty
 * message. Tapping a row opens the event detail through showEventDetail, with the inherited
 * itemCollection.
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
import android.widget.TextView;

public class ProgramOnlineActivity extends ProgramActivity {
    private SPIEListView listView;
    private EventsCursorAdapter onlineAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_online_activity);
        listView=(SPIEListView)findViewById(R.id.onlineListView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showEventDetail(id, itemCollection);
            }
        });

    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        MainProgramActivity.hideMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.setActionBarTitles("Recently Published", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader is restarted on every resume so the list reflects newly published events. The
        // callbacks object is the inherited activity field, which this class never assigns.
        getLoaderManager().restartLoader(1001, null, (LoaderManager.LoaderCallbacks) this.activity);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String authority = "content://org.calsaro.conferences.events.data";
        // The adapter takes the parent activity as its context and uses sort code 22, the same
        // code as the sortby in the loader URI.
        onlineAdapter = new EventsCursorAdapter(getParent(),
                null,
                R.layout.event_detail_list_item_with_myschedule,
                22,
                authority);
        listView.setAdapter(onlineAdapter);
        return new CursorLoader(this, Uri.parse(authority + "?type=-1&sortby=22"), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> myLoader, Cursor c) {
        onlineAdapter.swapCursor(c);
        onlineAdapter.showSectionView = getSectionViewLogicalArray(c);
        TextView noOnlineTextView = (TextView) findViewById(R.id.noOnlineTextView);
        // A null cursor or one with no rows both show the "no content" message.
        if (c != null && c.getCount() > 0) {
            noOnlineTextView.setVisibility(View.GONE);
        } else {
            // No content for online, show the message
            noOnlineTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        onlineAdapter.swapCursor(null);
    }
}
