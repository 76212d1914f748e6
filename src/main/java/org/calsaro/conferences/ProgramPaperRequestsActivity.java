/*
 * Lists events from the events provider queried with type=23, sorted by publication or by title
 * through a submenu. Submenu choices are detected with the same parentMenu tracking as the notes
 * screen. Each resume sets up the menu and restarts loader 1001. onCreateLoader builds the adapter
 * and the query URI from the static currentSort, so the chosen sort persists across instances of
 * this screen. onLoadFinished sets the section flags, swaps in the cursor and toggles the empty
 * message.
 */
package org.calsaro.conferences;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public class ProgramPaperRequestsActivity extends ProgramActivity {
    /**
     * Starts at 23, which is not one of the submenu ids (22 or 6), so the subtitle uses
     * getSortLabel(23) until the user picks a sort.
     */
    static int currentSort = 23;
    /**
     * Records the id of the last menu item tapped, so the tap that follows the sort item can be
     * recognised as a submenu choice.
     */
    int parentMenu;
    private SPIEListView listView;
    private EventsCursorAdapter requestsAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_requests_activity);
        listView=(SPIEListView)findViewById(R.id.paperRequestsListView);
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
        setSortOptions();
        MainProgramActivity.showMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.setActionBarTitles("Paper Requests", getSortLabel(currentSort));
    }

    private void setSortOptions() {
        MenuItem sortItem = MainProgramActivity.optionsMenu.findItem(R.id.sort);
        SubMenu sortMenu = sortItem.getSubMenu();
        sortMenu.clear();
        // The item ids 22 and 6 double as sort codes: the id of the chosen item becomes
        // currentSort.
        sortMenu.add(0, 22, 2, symposium.localizeString(R.string.sort_by_published, null));
        sortMenu.add(0, 6, 2, symposium.localizeString(R.string.sort_by_title, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.share:
                shareNotes();
                break;

            case R.id.sort:
                parentMenu = item.getItemId();
                break;

            default:
                // A submenu choice stores the new sort, restarts the loader so onCreateLoader
                // rebuilds the query, and updates the subtitle.
                if (parentMenu == R.id.sort) {
                    currentSort = item.getItemId();
                    getLoaderManager().restartLoader(1001, null, (LoaderManager.LoaderCallbacks) activity);
                    MainProgramActivity.setActionBarTitles("Paper Requests", getSortLabel(currentSort));
                }
                break;
        }
        parentMenu = item.getItemId();
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpMenu();
        getLoaderManager().restartLoader(1001, null, (LoaderManager.LoaderCallbacks) this.activity);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String authority = "content://org.calsaro.conferences.events.data";
        requestsAdapter = new EventsCursorAdapter(getParent(),
                null,
                R.layout.event_detail_list_item_with_myschedule,
                ProgramPaperRequestsActivity.currentSort,
                authority);
        // For example, choosing title sort (6) gives "...events.data?type=23&sortby=6".
        String loaderUri = authority + "?type=23&sortby=" + ProgramPaperRequestsActivity.currentSort;
        listView.setAdapter(requestsAdapter);
        return new CursorLoader(this, Uri.parse(loaderUri), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> myLoader, Cursor c) {
        // The section-header flags are computed from the new cursor before it is swapped into the
        // adapter.
        requestsAdapter.showSectionView = getSectionViewLogicalArray(c);
        requestsAdapter.swapCursor(c);
        TextView noRequestsTextView = (TextView) findViewById(R.id.noPaperRequestsTextView);
        // A null cursor or one with no rows both show the "no requests" message.
        if (c != null && c.getCount() > 0) {
            noRequestsTextView.setVisibility(View.GONE);
        } else {
            // No content for paper requests, show the message
            noRequestsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        requestsAdapter.swapCursor(null);
    }
}
