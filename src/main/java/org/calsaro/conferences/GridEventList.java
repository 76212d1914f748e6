/*
 * Activity listing events for one date, narrowed by the ids and type extras of its intent, with a
 * sort submenu. A sort choice stores currentSort and restarts loader 1007. onCreateLoader turns
 * ids, type and date into a query URI on GridEventProvider and attaches the events adapter to the
 * list, and onLoadFinished feeds the resulting cursor into that adapter. The filter and sort
 * values live in static fields shared by every instance.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GridEventList extends ProgramActivity {
    final String TAG = "[SPIE_GridEventList]";
    public static SPIEListView listView = null;
    /**
     * These filter fields are static, so another instance can overwrite them; onResume reloads
     * them from this instance's intent before querying.
     */
    static int type;
    /**
     * Holds a sort submenu item id; it starts at 0, the sort-by-time id, and carries over to later
     * instances.
     */
    static int currentSort;
    static String date;
    static String ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_event_list);

        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        ids = intent.getStringExtra("ids");
        type = intent.getIntExtra("type", 0);

        listView = findViewById(R.id.eventListView);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.SPIE_PRIMARY_COLOR)));
            String title;
            // Types 0, 1, 2, 7 and 10 get their own titles; any other value falls back to a
            // generic one.
            switch (type) {
                case 0:
                    title = "Conferences";
                    break;
                case 1:
                    title = "Courses";
                    break;
                case 2:
                    title = "Special Events";
                    break;
                case 7:
                    title = "Sessions";
                    break;
                case 10:
                    title = "My Schedule Events";
                    break;
                default:
                    title = "Events";
            }
            setTitle(title);
            actionBar.setSubtitle(DatabaseHelper.formatDateString(this, date, null));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        ids = intent.getStringExtra("ids");
        type = intent.getIntExtra("type", 0);
        setUpMenu();
        // Reloads the list with the remembered sort each time the activity comes back.
        handleSort(currentSort);
    }

    @Override
    public void setUpMenu () {
        super.setUpMenu();
        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.showMenuOption(R.id.sort);
        MenuItem item = MainProgramActivity.optionsMenu.findItem(R.id.sort);
        SubMenu subMenu = item.getSubMenu();
        // Item ids 0, 6, 7 and 18 are the values handed to handleSort, stored as currentSort and
        // later copied into the adapter's sortBy.
        subMenu.add(0,0,0,
                symposium.localizeString(R.string.sort_by_time, null));
        subMenu.add(0,6,1,
                symposium.localizeString(R.string.sort_by_title, null));
        subMenu.add(0,7,2,
                symposium.localizeString(R.string.sort_by_type, null));
        subMenu.add(0,18,3,
                symposium.localizeString(R.string.sort_by_location, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.search:
                onSearchRequested();
                return true;
            // Opening the sort menu only records parentMenu, so the next item chosen is read as a
            // sort option.
            case R.id.sort:  {
                break; }
            default: {
                // An item counts as a sort choice only right after the sort menu was opened;
                // otherwise it is left unhandled and parentMenu is unchanged.
                if (parentMenu == R.id.sort) {
                    handleSort(item.getItemId());
                    break; }
                return false;
            }
        }
        // After a sort choice this stores the chosen item id, so a following unrelated item is not
        // mistaken for another sort.
        parentMenu = item.getItemId();
        return true;
    }

    public void handleSort(int item) {
        currentSort = item;
        sortEventsBy();
    }

    @SuppressWarnings({"unchecked"})
    protected void sortEventsBy() {
        // The callbacks passed are MainProgramActivity.activity rather than this object, so loader
        // events go to whichever activity that field holds.
        getLoaderManager().restartLoader(1007, null, (LoaderManager.LoaderCallbacks)MainProgramActivity.activity);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        Loader<Cursor> loader = null;

        switch (id) {
            case 1007: {
                // Create a new CursorLoader with the following query parameters.
                if (eventsCursorAdapter == null) {
                    eventsCursorAdapter = new EventsCursorAdapter(this, null, R.layout.event_detail_list_item_with_myschedule, 0, GridEventProvider.AUTHORITY);
                } else {
                    ((EventsCursorAdapter) eventsCursorAdapter).sortBy = currentSort;
                }
                String uristring = GridEventProvider.AUTHORITY;
                try {
                    // For example ids "3,4" and type 1 give ?ids=3%2C4&type=1&date= followed by
                    // date, which is not encoded.
                    uristring = GridEventProvider.AUTHORITY
                            + "?ids=" + URLEncoder.encode(ids,"UTF-8") + "&type=" +  type + "&date=" + date;
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the bare authority is queried with no filter parameters.
                    Log.e(TAG, e.toString() );
                    uristring = GridEventProvider.AUTHORITY;
                }

                // Attached here so the list uses the adapter that the loaded cursor will be
                // swapped into.
                listView.setAdapter(eventsCursorAdapter);
                loader = new CursorLoader(this,
                        // Query the content URI for the current routine.
                        Uri.parse(uristring),
                        null,
                        null,
                        null,
                        null);
                break; }
            default:
                loader = super.onCreateLoader(id, bundle);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        switch (loader.getId()) {
            case 1007: {
                // Section header flags are worked out from the new cursor before it is swapped in.
                eventsCursorAdapter.showSectionView = getSectionViewLogicalArray(data);
                eventsCursorAdapter.swapCursor(data);
                break;
            }
            default:
                super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        switch (loader.getId()) {
            case 1007:
                // This is called when the last Cursor provided to onLoadFinished()
                // above is about to be closed.  We need to make sure we are no
                // longer using it.
                eventsCursorAdapter.swapCursor(null);
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

}
