/*
 * Shows the conference participant list, grouped by a row of initial buttons, and an action-bar
 * quick search that swaps that list for a result list. Sort id 3 groups by name and 8 by
 * affiliation. loadInitialLayout builds the buttons for a sort, loadPeopleListByInitial highlights
 * one, and handlePeopleSort restarts loader 1000, whose URI carries the selected initial and the
 * sort to the people provider. Query text of two or more characters restarts loader 1011 against
 * the search URI, and onLoadFinished hands each cursor to its adapter and item collection. Many
 * fields are static, so selected initials, scroll offsets and the query outlive the instance;
 * onPause stores open-search state in the intent so that onResume can reopen it.
 */
package org.calsaro.conferences;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SearchView;

public class ParticipantListActivity extends ProgramActivity {

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private static final String INITIAL_SCROLL_POSITION = "scrollPosition";
    private static final String SELECTED_NAME_INITIAL = "selectedNameInitial";
    private static final String SELECTED_AFFILIATION_INITIAL = "selectedAffiliationInitial";

    /**
     * Public and static, so it refers to the list view of the most recently created instance.
     */
    public static SPIEListView listView;

    /**
     * Button currently highlighted in each initials row; reassigned when loadInitialLayout
     * rebuilds the row or a button is tapped.
     */
    Button selectedPersonNameGroupButton = null;
    Button selectedPersonAffiliationGroupButton = null;

    /**
     * Horizontal offset of the initials row, captured in onPause and onSaveInstanceState and
     * applied once after the next layout pass.
     */
    private static int initialScrollPosition;

    /**
     * selectedInitial is the value the people loader URI uses; the name and affiliation fields
     * remember each sort's choice separately, so switching sorts restores it. An empty value makes
     * the first button the selected one.
     */
    private static String selectedInitial = "";
    private static String selectedNameInitial = "";
    private static String selectedAffiliationInitial = "";

    /**
     * Static, so it survives recreation; 8 selects grouping by affiliation.
     */
    static int currentSort = 3; // sort by name

    /**
     * Saved list scroll state, restored once in onLoadFinished while scrollToPosition is set, and
     * cleared when a new initial is tapped so that group starts at the top.
     */
    private static Parcelable listViewState;

    ParticipantCursorAdapter peopleAdapter = null;
    private static SPIEListView searchListView;
    private static LinearLayout peopleListLayout;
    ParticipantCursorAdapter searchAdapter;
    HorizontalScrollView peopleHorizontalScrollView;

    /**
     * Search state carried through the intent extras across pause and resume: returnToSearch
     * reopens the search view, lastQuery is replayed into it, and searchIndex and searchPos
     * restore the result scroll.
     */
    boolean returnToSearch = false;
    private static String query = "";
    private String lastQuery;
    private int searchIndex;
    private int searchPos;
    private static int currSearchSort;
    /**
     * Set just before opening the filter screen so that the next onPause leaves the search view
     * and its extras untouched.
     */
    private boolean openingSearchIgnorePause = false;

    /**
     * Items of the latest quick search cursor, used to open a person's detail from a result row.
     */
    SPIEItemCollection quickSearchItemCollection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_participant_list);

        // load the people filter for search
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "SPIE_CONF_PREFS", Context.MODE_PRIVATE);
        // The default 229376 (0x38000) matches the default PeopleFilterActivity reads; the stored
        // mask is given to DatabaseHelper before any search runs.
        int peopleFilter = prefs.getInt("peopleFilter", 229376);
        DatabaseHelper.updateSearchQueryPeopleFilters(peopleFilter);

        listView = (SPIEListView)findViewById(R.id.peopleListView);

        peopleHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.peopleInitialsHorizontalScrollView);

        // On recreation, restore the list scroll state, the row offset, the sort and the selected
        // name initial; the fallback sort 3 matches the field's initial value.
        if (savedInstanceState != null) {
            listViewState = savedInstanceState.getParcelable("listViewState");
            initialScrollPosition = savedInstanceState.getInt(INITIAL_SCROLL_POSITION, 0);
            currentSort = savedInstanceState.getInt("currentSort", 3);
            selectedNameInitial = savedInstanceState.getString(SELECTED_NAME_INITIAL);
        }

        // The offset can only be applied once the row has been laid out and sized, so the listener
        // scrolls a single time and then removes itself.
        peopleHorizontalScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                peopleHorizontalScrollView.removeOnLayoutChangeListener(this);
                peopleHorizontalScrollView.smoothScrollTo(initialScrollPosition, 0);
            }
        });

        // loadInitialLayout must run first: it builds the buttons and stores the selected one for
        // the sort, which loadPeopleListByInitial then highlights and loads.
        loadInitialLayout(currentSort);
        if (currentSort == 3) {
            loadPeopleListByInitial(selectedPersonNameGroupButton);
        } else {
            loadPeopleListByInitial(selectedPersonAffiliationGroupButton);
        }

        symposium.resetMyScheduleUpdateStatus();

        // Views whose visibility is toggled when the search action expands or collapses.
        peopleListLayout = (LinearLayout)findViewById(R.id.peopleLinearLayout);
        searchListView = (SPIEListView)findViewById(R.id.quickSearchListView);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPersonDetail(id, quickSearchItemCollection);
            }
        });
        // Quick search starts sorted by name regardless of the main list's sort.
        currSearchSort  = 3;
        // Adapter created once without a cursor; loader 1011 swaps its results in and out.
        searchAdapter = new ParticipantCursorAdapter(activity, null, R.layout.people_list_item, "content://org.calsaro.conferences.search.data");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Extras are written by onPause when search was open; getString returns null for a missing
        // "query" key.
        Bundle intentBundle = getIntent().getExtras();
        if(intentBundle != null) {
            query = intentBundle.getString("query");
            returnToSearch = intentBundle.getBoolean("returnToSearch");
            searchIndex = intentBundle.getInt("listIndex");
            searchPos = intentBundle.getInt("listPos");
            lastQuery = query;
        }

        // Lets the next people load restore listViewState.
        scrollToPosition = true;
        setUpMenu();
        // Expanding the action view runs onMenuItemActionExpand, which replays lastQuery into the
        // search view.
        if (returnToSearch) { // put search bar into action bar
            MenuItem searchItem = MainProgramActivity.optionsMenu.findItem(R.id.quickSearch);
            searchItem.expandActionView();
        }
    }


    @Override
    public void setUpMenu() {
        super.setUpMenu();

        // set title for action bar

        MainProgramActivity.hideMenuOption(R.id.share);

        MainProgramActivity.setActionBarTitles(symposium.localizeString("People", null), getSortLabel(currentSort));

        // set up sort button for action bar

        SubMenu sortMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
        // Cleared first because setUpMenu runs on every resume; the item ids 3 and 8 are the sort
        // values that onOptionsItemSelected passes to handleSort.
        sortMenu.clear();
        sortMenu.add(Menu.NONE, 3, Menu.NONE,
                symposium.localizeString(R.string.sort_by_name, null));
        sortMenu.add(Menu.NONE, 8, 1,
                symposium.localizeString(R.string.sort_by_affiliation, null));

        MainProgramActivity.showMenuOption(R.id.quickSearch);
        MainProgramActivity.showMenuOption(R.id.filters);

        final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String searchString) {
                query = searchString;
                handlePeopleSearch(currSearchSort);
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                query = newText;

                // block on 2 or more characters

                if (query.length() < 2) {
                    searchAdapter.swapCursor(null);
                    getLoaderManager().destroyLoader(1011);
                }
                else {
                    handlePeopleSearch(currSearchSort);
                }
                return true;
            }
        };

        final SearchView searchView = (SearchView)MainProgramActivity.optionsMenu
                .findItem(R.id.quickSearch).getActionView();
        searchView.setOnQueryTextListener(queryTextListener);

        MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).setOnActionExpandListener(
            new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    searchView.onActionViewExpanded();

                    // While search is expanded the initials row and people list are hidden and
                    // only the result list shows.
                    peopleListLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);

                    // search selected, so enable sort menu and set up for sorting quick search results

                    MainProgramActivity.showMenuOption(R.id.sort);
                    SubMenu sortMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
                    sortMenu.clear();
                    sortMenu.add(Menu.NONE, 3, 1,
                             symposium.localizeString(R.string.sort_by_name, null));
                    sortMenu.add(Menu.NONE, 8, 1,
                             symposium.localizeString(R.string.sort_by_affiliation, null));

                    // Submitting the saved query re-runs the search; onLoadFinished then restores
                    // the saved result position.
                    if (returnToSearch) {
                        searchView.setQuery(lastQuery, true);
                    }

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing resets every search field so a later resume does not reopen
                    // search.
                    peopleListLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);

                    query = "";
                    lastQuery = query;
                    returnToSearch = false;
                    searchIndex = 0;
                    searchPos = 0;

                    return true;
                }
            }
        );
    }

    /**
     * Lower-cases the query, strips backslash, asterisk and percent characters and doubles single
     * quotes, then restarts loader 1011 with the result and the sort order. For example "O'Brien*"
     * becomes "o''brien". restartLoader discards the previous query's load, so only the newest
     * text produces results.
     */
    public void handlePeopleSearch(int sortOrder) {
        String cleanedQuery = (query.toLowerCase())
                .replaceAll("[\\\\*%]", "")
                .replaceAll("'", "''");

        Bundle args = new Bundle();
        args.putInt("sortby", sortOrder);
        args.putInt("type", 1);
        args.putString("query", cleanedQuery);
        getLoaderManager().restartLoader(1011, args, (LoaderManager.LoaderCallbacks<Cursor>)activity);
    }

    /**
     * Rebuilds the initials row for sortBy from the symposium's initials cursor and picks the
     * selected button by matching the initial remembered for that sort; when that is empty the
     * first non-blank initial wins and is stored. Spacers are then added at both ends so the edge
     * buttons can scroll toward the middle.
     */
    public void loadInitialLayout(final int sortBy) {

        HorizontalScrollView sv = (HorizontalScrollView)findViewById(R.id.peopleInitialsHorizontalScrollView);
        sv.setVisibility(View.VISIBLE);

        final Cursor initialsCursor;

        LinearLayout initialsLayout = (LinearLayout)findViewById(R.id.peopleInitialsContainer);
        // Removing from the last child down keeps the indexes of the remaining children unchanged
        // during the loop.
        for (int i = initialsLayout.getChildCount() - 1; i >= 0; i--) {
            initialsLayout.removeView(initialsLayout.getChildAt(i));
        }

        if (sortBy == 3) {
            initialsCursor = symposium.getParticipantInitials();
            // Start from the sort's own remembered initial, so switching sorts keeps each sort's
            // selection.
            selectedInitial = selectedNameInitial;
        } else {
            initialsCursor = symposium.getParticipantAffiliationInitials();
            selectedInitial = selectedAffiliationInitial;
        }

        Button initialButton = null;
        int width = 0;

        for (int i = 0; i < initialsCursor.getCount(); i++) {

            initialsCursor.moveToPosition(i);
            String initial = initialsCursor.getString(0).trim();

            // Blank initials get no button.
            if (initial.length() > 0) {

                initialButton = (Button)View.inflate(activity, R.layout.group_button, null);
                initialButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                initialButton.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                initialButton.setText(initial);

                // A tap moves the highlight to this button for the current sort, clears the saved
                // list scroll so the new group starts at the top, and reloads the list for the
                // tapped initial.
                initialButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Button button = (Button) v;
                        ParticipantListActivity.listViewState = null;
                        selectedInitial = button.getText().toString();
                        Button oldButton;
                        if (sortBy == 3) {
                            oldButton = selectedPersonNameGroupButton;
                            selectedPersonNameGroupButton = button;
                            selectedNameInitial = selectedInitial;
                        } else {
                            oldButton = selectedPersonAffiliationGroupButton;
                            selectedPersonAffiliationGroupButton = button;
                            selectedAffiliationInitial = selectedInitial;
                        }
                        // Keeps onLoadFinished from restoring the old list scroll after this
                        // reload.
                        scrollToPosition = false;
                        oldButton.setTextColor(Color.WHITE);
                        button.setTextColor(spiePrimaryColor);
                        selectedInitial = (String)button.getText();
                        loadPeopleListByInitial(button);
                    }
                });

                // With an empty selection the first button matches and sets selectedInitial, so
                // later buttons no longer match; one button ends up selected per build.
                if (selectedInitial.length() == 0 || selectedInitial.equals(initial)) {
                    initialButton.setTextColor(spiePrimaryColor);
                    initialButton.setBackgroundColor(Color.WHITE);
                    if (sortBy == 3) {
                        selectedPersonNameGroupButton = initialButton;
                        selectedNameInitial = initial;
                    } else {
                        selectedPersonAffiliationGroupButton = initialButton;
                        selectedAffiliationInitial = initial;
                    }
                    selectedInitial = initial;
                    peopleHorizontalScrollView.smoothScrollTo(initialButton.getLeft(), initialButton.getTop());
                }
                initialsLayout.addView(initialButton);
            }
        }

        // Spacer width is half of what remains of the display width after one button, measured
        // unconstrained because the row has not been laid out yet; e.g. 1080 pixels and a
        // 120-pixel button give (1080 - 120) / 2 = 480-pixel spacers.
        if (initialButton != null) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            initialButton.measure(unspecified, unspecified);
            width = initialButton.getMeasuredWidth();
            int blank = (MainProgramActivity.minDisplayWidthPixels - width) / 2;
            initialsLayout.addView(spacer(blank), 0);
            initialsLayout.addView(spacer(blank), initialsLayout.getChildCount());
        }
    }

    /**
     * Resets every button in the row to the normal background, marks selectedButton as selected,
     * scrolls the row to it and reloads the list for its text. The instanceof check skips the
     * spacers. selectedButton must be non-null, so loadInitialLayout needs to have produced at
     * least one button.
     */
    public void loadPeopleListByInitial(Button selectedButton) {

        String newSelectedInitial = selectedButton.getText().toString();
        LinearLayout initialsLayout = (LinearLayout)findViewById(R.id.peopleInitialsContainer);

        for (int i = 0; i < initialsLayout.getChildCount(); i++) {
            View v = (View)initialsLayout.getChildAt(i);
            if (v instanceof Button) {
                v.setBackgroundResource(R.drawable.event_button);
            }
        }
        selectedButton.setBackgroundResource(R.drawable.event_button_selected);
        setScrollPositionForButton(selectedButton, peopleHorizontalScrollView);
        selectedInitial = newSelectedInitial;

        // handlePeopleSort triggers loader 1000, which reads selectedInitial when it builds its
        // URI, so the field is set just before.
        handlePeopleSort();

        // Row ids are resolved through itemCollection, which onLoadFinished rebuilds from each
        // people cursor.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPersonDetail(id, itemCollection);
            }
        });
    }


    /**
     * parentMenu records the last item handled, so that a later submenu item (id 3 or 8) arriving
     * while it equals R.id.sort is treated as a sort choice in the default branch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.quickSearch:
            case R.id.search:
                onSearchRequested();
                parentMenu = item.getItemId();
                return true;
            case R.id.filters:
                View v =  View.inflate(this, R.layout.activity_people_filter, null);
                Resources resources = getResources();
                String packageName = getPackageName();
                intent = new Intent(this,
                        PeopleFilterActivity.class);
                // Keeps onPause from collapsing the search view while the filter screen is in
                // front.
                openingSearchIgnorePause = true;
                startActivity(intent);
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Filters", 0);
                parentMenu = item.getItemId();
                return true;
            case R.id.sort:
                parentMenu = item.getItemId();
                return true;
            default:
                if (parentMenu == R.id.sort) {
                    int sort = item.getItemId();
                    SPIEAnalytics.logSort("People", sort, 0);
                    handleSort(sort);
                    parentMenu = item.getItemId();
                    return true;
                } else {
                    return false;
                }
        }
    }


    /**
     * Applies the sort to whichever list is visible: quick search results are re-queried in the
     * new order, while the main list rebuilds its initials row for the new grouping and reloads.
     * loadInitialLayout receives sortBy directly, so updating currentSort after it is enough for
     * the loader URI.
     */
    public void handleSort(int sortBy) {
        if (searchListView.getVisibility() == View.VISIBLE) {
            currSearchSort = sortBy;
            handlePeopleSearch(currSearchSort);
        } else {
            loadInitialLayout(sortBy);
            currentSort = sortBy;
            handlePeopleSort();
        }

    }


    /**
     * Refreshes the action-bar sort label and restarts loader 1000, which reads selectedInitial
     * and currentSort when building its URI.
     */
    public void handlePeopleSort() {

        MainProgramActivity.setActionBarTitles(symposium.localizeString("People", null), getSortLabel(currentSort));
        getLoaderManager().restartLoader(1000, null, (LoaderManager.LoaderCallbacks<Cursor>)activity);
    }

    /**
     * Builds the provider URI for loader 1000 (people by initial) or 1011 (quick search); any
     * other id gets null. Each 1000 load attaches a new empty people adapter, which onLoadFinished
     * fills. For example, initial B under sort 8 gives ...people.data?initial=B&sortby=8. The
     * search text is URI-encoded because it can hold spaces or quotes.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri uri;
        String uriString;
        switch (id) {
            case 1000:
                peopleAdapter = new ParticipantCursorAdapter(activity, null, R.layout.people_list_item);
                uriString = "content://org.calsaro.conferences.people.data" + "?initial=" + selectedInitial + "&sortby=" + currentSort;
                listView.setAdapter(peopleAdapter);
                break;
            case 1011:
                uriString = "content://org.calsaro.conferences.search.data" + "?type=1&sortby=" + currSearchSort + "&query=" + Uri.encode(args.getString("query")) + "&quick=1";
                searchListView.setAdapter(searchAdapter);
                // When a saved search is reopened the keyboard is hidden so the restored results
                // stay visible.
                if (returnToSearch) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
                }
                break;
            default:
                return null;
        }

        uri = Uri.parse(uriString);
        return new CursorLoader(this, uri, null, null, null, null);
    }

    /**
     * Routes each finished cursor by loader id to its adapter and to the item collection used for
     * detail clicks.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {
            case 1000:
                itemCollection = new SPIEItemCollection(cursor);
                peopleAdapter.swapCursor(cursor);
                // Scroll state is restored only on the first load after a resume, not after
                // tapping an initial.
                if (scrollToPosition) {
                    if (listViewState != null) {
                        listView.onRestoreInstanceState(listViewState);
                    }
                    scrollToPosition = false;
                }
                break;
            case 1011:
                quickSearchItemCollection = new SPIEItemCollection(cursor);
                searchAdapter.swapCursor(cursor);
                // Restores the result scroll from the index and offset onPause put into the
                // intent.
                if (returnToSearch) {
                    searchListView.setSelectionFromTop(searchIndex, searchPos);
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
                }
                break;
        }
    }


    /**
     * Detaches each cursor from its adapter when the loader releases it, so the adapter stops
     * reading from it.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 1000:
                peopleAdapter.swapCursor(null);
                break;
            case 1011:
                searchAdapter.swapCursor(null);
                break;
        }
    }


    /**
     * Stores list scroll, row offset, per-sort initials and the sort, and copies the scroll values
     * into the static fields as well.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        listViewState = listView.onSaveInstanceState();
        savedInstanceState.putParcelable("listViewState", listViewState);
        initialScrollPosition = peopleHorizontalScrollView.getScrollX();
        savedInstanceState.putInt(INITIAL_SCROLL_POSITION, initialScrollPosition);
        savedInstanceState.putString(SELECTED_NAME_INITIAL, selectedNameInitial);
        savedInstanceState.putString(SELECTED_AFFILIATION_INITIAL, selectedAffiliationInitial);
        savedInstanceState.putInt("currentSort", currentSort);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Captures scroll and query before pausing. If the search view is open, its query, flag and
     * result position go into this activity's intent extras and the action view is collapsed;
     * onResume reads the extras back and expands search again. Opening the filter screen skips
     * this once via openingSearchIgnorePause.
     */
    @Override
    public void onPause() {
        listViewState = listView.onSaveInstanceState();
        initialScrollPosition = peopleHorizontalScrollView.getScrollX();
        lastQuery = query;
        super.onPause();

        if (openingSearchIgnorePause) { // leave search intact!
            openingSearchIgnorePause = false;
            return;
        }

        returnToSearch = false;
        if (searchListView.getVisibility() == View.VISIBLE) {
            returnToSearch = true;
            Intent intent = getIntent();
            intent.putExtra("query", lastQuery);
            intent.putExtra("returnToSearch",returnToSearch);
            intent.putExtra("listIndex", searchListView.getIndex());
            intent.putExtra("listPos", searchListView.getPosition());
            // Collapsing runs onMenuItemActionCollapse, which clears the query and flags in the
            // fields; the extras were written first, so they still hold the values.
            MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).collapseActionView();
        } else {
            // With the flag extra gone, onResume reads returnToSearch as false and leaves search
            // closed.
            getIntent().removeExtra("returnToSearch");
        }
    }

}
