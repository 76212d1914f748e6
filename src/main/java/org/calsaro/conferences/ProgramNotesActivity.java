/*
 * Lists the user's notes from the notes content provider, sorts them by date or by title, and
 * opens a note when it is tapped. onResume calls setUpMenu, which rebuilds the sort submenu, and
 * then calls sortNotes. sortNotes stores the sort and restarts loader 1014. onCreateLoader creates
 * a fresh adapter and a CursorLoader whose URI carries the sort, and onLoadFinished swaps in the
 * cursor and picks which empty-state view to show. Because currentSort is static, the chosen sort
 * persists across instances of this screen within the process.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class ProgramNotesActivity extends ProgramActivity {
    public Activity activity = null; // reference to activity passed to CursorAdapter
    NotesCursorAdapter notesAdapter = null;
    /**
     * The sort code: 0 sorts by date and 6 by title, matching the submenu item ids added in
     * setSortOptions.
     */
    static private int currentSort = 0;
    private SPIEListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_notes_activity);

        listView = (SPIEListView) findViewById(R.id.notesListView);
        activity = this;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadNote(id);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        setUpMenu();
        // Reloading on every resume makes notes created or edited in NoteActivity appear when the
        // user returns.
        sortNotes(currentSort);
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        setSortOptions();
        MainProgramActivity.showMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.dayofweek);
        // The subtitle set here from getSortLabel is then overwritten by sortNotes for codes 0 and
        // 6.
        MainProgramActivity.setActionBarTitles("Notes", getSortLabel(currentSort));
    }

    private void setSortOptions() {
        MenuItem sortItem = MainProgramActivity.optionsMenu.findItem(R.id.sort);
        SubMenu sortMenu = sortItem.getSubMenu();
        // The submenu belongs to the shared options menu, so it is cleared before it is rebuilt;
        // otherwise each resume would add duplicate entries.
        sortMenu.clear();
        sortMenu.add(0, 0, 0, symposium.localizeString(R.string.sort_by_date, null));
        sortMenu.add(0, 6, 1, symposium.localizeString(R.string.sort_by_title, null));
    }

    public void sortNotes(int sort){

        // Any other code leaves the subtitle as it is, but it is still stored and passed to the
        // loader.
        if (sort == 0) {
            MainProgramActivity.setActionBarTitles("Notes", "Sorted by date");
        } else if (sort == 6) {
            MainProgramActivity.setActionBarTitles("Notes", "Sorted by title");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadNote(id);
            }
        });

        currentSort = sort;
        // restartLoader discards the existing loader 1014, so onCreateLoader runs again with the
        // new currentSort. The cast relies on this activity serving as the LoaderCallbacks, which
        // its loader overrides provide.
        getLoaderManager().restartLoader(1014, null, (LoaderManager.LoaderCallbacks) activity);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A new adapter is made and attached for every load. For example, currentSort 6 gives the
        // query "...notes.data?sortby=6".
        notesAdapter = new NotesCursorAdapter(activity, null, R.layout.notes_list_item);
        String loaderUri = "content://org.calsaro.conferences.notes.data?sortby=" + currentSort;

        listView.setAdapter(notesAdapter);
        return new CursorLoader(this, Uri.parse(loaderUri), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> myLoader, Cursor c) {
        notesAdapter.swapCursor(c);

        TextView noNotesText = (TextView) findViewById(R.id.noNotesTextView);
        ImageView initialImage = (ImageView) findViewById(R.id.initialNoNotesImage);
        SharedPreferences sharedPref = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);

        // The "initialNotesImageCheck" preference stays 0 until a load first returns at least one
        // note. While it is 0, an empty list shows the image; after that, an empty list shows the
        // text instead.
        int initialImageCheck = sharedPref.getInt("initialNotesImageCheck", 0);
        if(initialImageCheck == 0) {
            // Display initial no notes image on first run
            initialImage.setVisibility(View.VISIBLE);
        } else {
            initialImage.setVisibility(View.GONE);
            noNotesText.setVisibility(View.VISIBLE);
        }

        // Whenever there are notes, both empty-state views are hidden and the flag is set
        // permanently to 1.
        if(c.getCount() > 0) {
            noNotesText.setVisibility(View.GONE);
            initialImage.setVisibility(View.GONE);
            // Update shared prefs
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("initialNotesImageCheck", 1);
            editor.apply();
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        notesAdapter.swapCursor(null);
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
                if (parentMenu == R.id.sort) {
                    int sortType = item.getItemId();
                    sortNotes(sortType);
                    SPIEAnalytics.logSort("Notes", sortType, 0);
                }
                break;
        }
        parentMenu = item.getItemId();

        return result;
    }

    /**
     * The tapped row's id is passed as "noteId" so NoteActivity can open that note.
     */
    void loadNote(long rowId) {
        Intent intent = new Intent(activity, NoteActivity.class);
        intent.putExtra("noteId", rowId);
        MainProgramActivity.addToActivityGroup(activity, "NoteActivity", intent);
    }
}
