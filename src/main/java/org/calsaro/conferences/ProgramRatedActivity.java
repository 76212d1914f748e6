/*
 * Lists the events the user has rated, sorted by title or by rating, through a CursorLoader that
 * queries the events content URI with type=19 and the current sort id. onCreate wires item clicks
 * to the event detail screen, and setUpMenu rebuilds the sort submenu and the action bar titles
 * each time the screen resumes. Picking a sort item stores its id in the static currentSort and
 * restarts loader 1001. onCreateLoader then builds a fresh adapter and URI from that value, and
 * onLoadFinished swaps in the cursor and shows or hides the empty-list message.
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

public class ProgramRatedActivity extends ProgramActivity{
    private EventsCursorAdapter ratedAdapter = null;
    private SPIEListView listView;
    /**
     * Id of the last selected menu item; it lets the next selection tell whether it came from the
     * sort submenu.
     */
    int parentMenu;
    // 6 = sort by title
    static int currentSort = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_rated_activity);

        listView = (SPIEListView) findViewById(R.id.ratedListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Opens the event detail for the clicked row's id, using the itemCollection
                // inherited from ProgramActivity.
                showEventDetail(id, itemCollection);
            }
        });
    }

    @Override
    public void setUpMenu(){
        super.setUpMenu();
        setSortOptions();
        MainProgramActivity.showMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.setActionBarTitles("Rated", getSortLabel(currentSort));
    }

    private void setSortOptions(){
        SubMenu sortSubMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
        // Cleared first so that calling setUpMenu again on every resume does not add the two sort
        // items twice.
        sortSubMenu.clear();
        // item ids are the sort types: 6 = title, 21 = rating
        sortSubMenu.add(0, 6, 2, symposium.localizeString(R.string.sort_by_title, null));
        sortSubMenu.add(0, 21, 2, symposium.localizeString(R.string.sort_by_rating, null));
    }

    @Override
    public  boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.share:
                shareNotes();
                break;
            case R.id.sort:
                // Tapping the Sort parent only records its id; the actual sort choice arrives as a
                // separate selection afterwards.
                parentMenu = item.getItemId();
                break;
            default:
                // A submenu item is applied only when the previous selection was the Sort parent,
                // so unrelated menu ids are never treated as sort types.
                if(parentMenu == R.id.sort) {
                    currentSort = item.getItemId();
                    // Restarting, rather than initialising, forces onCreateLoader to run again so
                    // the new currentSort ends up in the query URI.
                    getLoaderManager().restartLoader(1001, null, (LoaderManager.LoaderCallbacks)activity);
                    MainProgramActivity.setActionBarTitles("Rated",getSortLabel(currentSort));
                }
                break;
        }
        // Recorded after every selection, so a sort choice is followed by the next tap being
        // judged against this item's id.
        parentMenu = item.getItemId();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpMenu();
        // Restarted on every resume so ratings changed on other screens show up in this list.
        getLoaderManager().restartLoader(1001, null, (LoaderManager.LoaderCallbacks)activity);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // now create and retrieve the loader
        ratedAdapter = new EventsCursorAdapter(this.getParent(), null, R.layout.event_detail_list_item_with_myschedule, currentSort, "content://org.calsaro.conferences.events.data");
        // For example, sorting by rating gives the query string type=19&sortby=21.
        String uri = "content://org.calsaro.conferences.events.data?type=19&sortby=" + currentSort;
        listView.setAdapter(ratedAdapter);
        return new CursorLoader(this, Uri.parse(uri), null, null, null, null);
    }


    @Override
    public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor) {
        // Section header flags are worked out from the new cursor before the adapter switches to
        // it.
        ratedAdapter.showSectionView = getSectionViewLogicalArray(cursor);
        ratedAdapter.swapCursor(cursor);
           TextView noRatingsTextView = (TextView) findViewById(R.id.noRatingsTextView);
        // A null cursor and an empty one both show the no-ratings message.
        if (cursor!= null && cursor.getCount() > 0) {
            noRatingsTextView.setVisibility(View.GONE);
        } else {
            noRatingsTextView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> objectLoader) {
        // Drops the adapter's cursor when the loader is reset, so the list no longer refers to
        // data that is about to be released.
        ratedAdapter.swapCursor(null);
    }
}
