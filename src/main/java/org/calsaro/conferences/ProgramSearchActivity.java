/*
 * Runs a combined search over events, people and exhibitors and shows one of the three result sets
 * at a time in a single shared list, switched by three type buttons. Typing or submitting a query
 * calls handleSearch, which restarts the loader for the visible type; onCreateLoader builds a
 * content URI from the static query and sort fields, and onLoadFinished swaps the cursor into the
 * matching adapter. A background thread counts matches for all three types, and the counts become
 * the button titles. Each button's tag map holds its sort and saved scroll state, which are kept
 * across pauses, button switches and instance-state saves.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as the loader callbacks for its own loaders: every restartLoader call passes activity cast
 * to LoaderManager.LoaderCallbacks, and this class supplies onCreateLoader, onLoadFinished and
 * onLoaderReset for the ids 1008 (events), 1011 (people) and 1012 (exhibitors).
 */
public class ProgramSearchActivity extends ProgramActivity{

    /**
     * Log tag, used by performSearch and hideSoftKeyBoard.
     */
    static final String TAG = "[SPIE_ProgramSearch]";

    /**
     * One list for all three types; its adapter is replaced on every type switch and in
     * onCreateLoader, so whichever adapter was set last decides what is shown.
     */
    public static SPIEListView listView;
    /**
     * Static, so the query outlives a single instance; onPause also writes it into the intent
     * extras, which onCreate reads back.
     */
    static String query = "";
    Button currentSelectedButton = null;
    Button exhibitorsButton, eventsButton, peopleButton;
    /**
     * Selected type as saved in the instance state: 0 events, 1 exhibitors, 2 people. handleSearch
     * uses a different numbering, kept in currentType: 0 events, 1 people, 2 exhibitors.
     */
    public static int currentSelectedType;
    /**
     * Type and sort of the visible list, set by toggleTypeButtons and handleSort and passed to
     * handleSearch whenever the query or the filters change.
     */
    static int currentType, currentSort;
    /**
     * Per-type sort codes, which onCreateLoader puts in the URI. The starting values 2 and 3 are
     * the company and name items that setSortOptions adds first for exhibitors and people; the
     * event sort is chosen in onCreate.
     */
    static int currentEventSort, currentExhibitSort = 2, currentPeopleSort = 3;

    LinearLayout searchLinearLayout;
    EventsCursorAdapter eventsAdapter = null;
    ParticipantCursorAdapter peopleAdapter = null;
    ExhibitorsCursorAdapter exhibitorsAdapter = null;
    static Menu optionsMenu;

    /**
     * Match counts shown in the button titles; they come from DatabaseHelper.getSearchCounts, are
     * reset to 0 for short queries, and travel through the intent extras across onPause and
     * onCreate.
     */
    static int numberOfExhibitors;
    static int numberOfPeople;
    static int numberOfEvents;

    /**
     * Localized format strings; setTypeButtonTitles passes the count as the single format argument
     * and picks the singular form only for a count of exactly 1.
     */
    static private String eventLabel, eventLabelPlural, exhibitorLabel, exhibitorLabelPlural, personLabel, personLabelPlural;

    //saved list state and sort for each of the type buttons, keyed by button id
    private static HashMap<Integer, HashMap<String, Object>> tagHashMaps;

    /**
     * Current state of every filter checkbox, keyed by the names in filterNames and loaded from
     * shared preferences with true as the default.
     */
    private HashMap<String, Boolean> filterSettings;
    /**
     * Each name serves both as a SharedPreferences key and, through getIdentifier, as the id of a
     * checkbox in the activity_filters layout, so a name added here needs a checkbox with the same
     * id or the dialog loops find no view.
     */
    private String[] filterNames = {"includePosters", "includePapers", "includeCourses",
            "includePast", "includeUnpublished", "includeOther", "searchEventTitle",
        "searchEventDesc", "searchPartsName", "searchPartsAffiliation", "searchExhName", "searchExhDesc"};

    //params for analytics for stats
    long startTime = 0l;
    /**
     * Field-level analytics parameters; onLoadFinished stores the latest query here for the
     * delayed Search log.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    Handler timerHandler = new Handler();
    /**
     * Logs one Search event with the current params. onLoadFinished keeps pushing this back, so it
     * runs only once loads have stopped for a second.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Search, "All", 0, params);
            timerHandler.removeCallbacks(timerRunnable);
        }
    };

    /**
     * Restores the query and counts, picks the default sorts, creates the adapters and button
     * tags, and wires the buttons; the list itself is filled later, when onResume calls
     * setButtonFocus.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_search_activity);

        //get all the filter settings from shared preferences and put them in a hashmap
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
        // Collects the enabled filter names for DatabaseHelper.updateSearchQueryFilters. On first
        // run no key exists, so every filter defaults to true and all are included.
        ArrayList<String> filters = new ArrayList<String>();
        filterSettings = new HashMap<String, Boolean>();
        for (String filter : filterNames){
            boolean checked = prefs.getBoolean(filter, true);
            filterSettings.put(filter, checked);
            if (checked) filters.add(filter);
        }

        //update the db to only include selected filters
        DatabaseHelper.updateSearchQueryFilters(filters);

        // Default event sort: a symposium that is not online-only sorts by date (0); an
        // online-only one uses 23 while it has live online content and afterDF is false for now,
        // else 22 if it has published content, else 6. setSortOptions offers the same codes under
        // the same conditions, so the default is one of the menu items.
        if ( !symposium.isOnlineOnly ) {
            ProgramSearchActivity.currentEventSort = 0;
            ProgramSearchActivity.currentSort = 0;
        }else if ( symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance())){
            ProgramSearchActivity.currentEventSort = 23;
            ProgramSearchActivity.currentSort = 23;
        }else if ( symposium.hasPublishedContent ){
            ProgramSearchActivity.currentEventSort = 22;
            ProgramSearchActivity.currentSort = 22;
        }else{
            ProgramSearchActivity.currentEventSort = 6;
            ProgramSearchActivity.currentSort = 6;
        }

        //get the intent and grab the query if it is there
        Intent intent = getIntent();
        // Extras are present when onPause has stored the previous query and counts in this intent,
        // or when the launching intent carries them.
        if (intent.getExtras() != null) {
            query = intent.getStringExtra("query");
            ProgramSearchActivity.numberOfEvents = intent.getIntExtra("numberOfEvents", 0);
            ProgramSearchActivity.numberOfExhibitors = intent.getIntExtra("numberOfExhibitors", 0);
            ProgramSearchActivity.numberOfPeople = intent.getIntExtra("numberOfPeople", 0);
        }

        // Placeholder click handling; toggleTypeButtons replaces this listener with one that
        // matches the selected type.
        listView = (SPIEListView) findViewById(R.id.searchListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                showEventDetail(id, itemCollection);
            }
        });

        searchLinearLayout = (LinearLayout) findViewById(R.id.searchLinearLayout);
        eventsButton = (Button)findViewById(R.id.searchEventsButton);
        // Adapters start with no cursor; onLoadFinished supplies one later. All three read from
        // the same search authority that onCreateLoader queries.
        eventsAdapter = new EventsCursorAdapter(activity, null, R.layout.event_detail_list_item_with_myschedule, 0, "content://org.calsaro.conferences.search.data");
        peopleButton = (Button)findViewById(R.id.searchPeopleButton);
        peopleAdapter = new ParticipantCursorAdapter(activity, null, R.layout.people_list_item, "content://org.calsaro.conferences.search.data");
        exhibitorsButton = (Button)findViewById(R.id.searchExhibitsButton);
        // Without exhibitors the button is hidden and the adapter stays null, which is why
        // onQueryTextChange checks it before swapping.
        if ( hasExhibitors ) {
            exhibitorsAdapter = new ExhibitorsCursorAdapter(activity, null, R.layout.exhibitor_list_item, "content://org.calsaro.conferences.search.data");
        } else {
            exhibitorsButton.setVisibility(View.GONE);
            exhibitorsAdapter = null;
        }

        // After a restart, restores the chosen type and the tag maps; those maps hold only sorts,
        // because onSaveInstanceState clears their list states before saving.
        if ( savedInstanceState != null ) {
            currentSelectedType = savedInstanceState.getInt("selectedType", 0);
            tagHashMaps = (HashMap<Integer, HashMap<String,Object>>) savedInstanceState.getSerializable("tag");
        }

        //selected type: 0 = events, 1 = exhibitors, 2 = people
        if ( currentSelectedType == 1 && !hasExhibitors) currentSelectedType = 0;

        // Turns the stored type number into a button; type 1 was already reset to events when
        // exhibitors are hidden, so the hidden button is never chosen.
        if ( currentSelectedType == 0 ) { currentSelectedButton = eventsButton; }
        else if ( currentSelectedType == 2 ) { currentSelectedButton = peopleButton; }
        else { currentSelectedButton = exhibitorsButton; }

        // Built only when neither saved state nor the static field from an earlier instance
        // supplies the maps. Each entry starts with no list state and the same default sort as the
        // per-type fields.
        if ( tagHashMaps == null ) {
            tagHashMaps = new HashMap<Integer, HashMap<String,Object>>();
            HashMap<String, Object> tagHash = new HashMap<String, Object>();
            tagHash.put("state", null);
            tagHash.put("sort", 3);
            tagHashMaps.put(R.id.searchPeopleButton, tagHash);

            tagHash = new HashMap<String, Object>();
            tagHash.put("state", null);
            tagHash.put("sort", 2);
            tagHashMaps.put(R.id.searchExhibitsButton, tagHash);

            tagHash = new HashMap<String, Object>();
            tagHash.put("state", null);
            if ( !symposium.isOnlineOnly ) {
                tagHash.put("sort", 0);
            }else if ( symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance())){
                tagHash.put("sort", 23);
            }else if ( symposium.hasPublishedContent ){
                tagHash.put("sort", 22);
            }else {
                tagHash.put("sort", 6);
            }
            tagHashMaps.put(R.id.searchEventsButton, tagHash);
        }

        // The tags are the same map objects held in tagHashMaps, so a change made through getTag,
        // as handleSort and saveListState do, also updates tagHashMaps.
        eventsButton.setTag(tagHashMaps.get(R.id.searchEventsButton));
        exhibitorsButton.setTag(tagHashMaps.get(R.id.searchExhibitsButton));
        peopleButton.setTag(tagHashMaps.get(R.id.searchPeopleButton));

        // Clicks go through setButtonFocus, which logs a ToggleView analytics event before
        // switching; performSearch later rewires these buttons without that logging.
        eventsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {setButtonFocus((Button) v);}
        });
        exhibitorsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {setButtonFocus((Button) v);}
        });
        peopleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {setButtonFocus((Button) v);}
        });


        addNowButton();

        //set the labels based on localization
        eventLabel = symposium.localizeString(R.string.search_label_event, null);
        eventLabelPlural = symposium.localizeString(R.string.search_label_event_plural, null);
        personLabel = symposium.localizeString(R.string.search_label_person, null);
        personLabelPlural = symposium.localizeString(R.string.search_label_person_plural, null);
        exhibitorLabel = symposium.localizeString(R.string.search_label_exhibitor, null);
        exhibitorLabelPlural = symposium.localizeString(R.string.search_label_exhibitor_plural, null);
    }

    /**
     * Order matters here: the menu and its search listener are set up first, the titles are
     * refreshed from the stored counts, setButtonFocus reattaches the adapter and restarts its
     * loader, and scrollToPosition makes the next onLoadFinished restore the saved scroll
     * position.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setUpMenu();

        setTypeButtonTitles(null);

        setButtonFocus(currentSelectedButton);

        scrollToPosition = true;

        //set the title of the main actionbar
        MainProgramActivity.setActionBarTitles("", "");
    }


    /**
     * Configures the shared options menu held by MainProgramActivity: filters, sort and search are
     * shown and share is hidden, the sort submenu is rebuilt for the selected type, and the
     * SearchView gets this activity's query listener.
     */
    @Override
    public void setUpMenu() {
        super.setUpMenu();


        MainProgramActivity.hideMenuOption(R.id.share);

        MainProgramActivity.showMenuOption(R.id.filters);

        MainProgramActivity.showMenuOption(R.id.sort);

        MainProgramActivity.showMenuOption(R.id.search);

        setSortOptions();

        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                query = newText;
                // Queries shorter than three characters clear every list and zero the counts; for
                // example, "ab" empties the results and "abc" starts a search. Destroying the
                // three loaders keeps results for an older query from arriving afterwards.
                if ( query.length() < 3 ) {
                    //if the query is less than 3 characters then set all the cursor to empty and reset the buttons titles and destroy all loaders
                    eventsAdapter.swapCursor(null);
                    peopleAdapter.swapCursor(null);
                    if ( exhibitorsAdapter != null ) exhibitorsAdapter.swapCursor(null);
                    ProgramSearchActivity.numberOfEvents = ProgramSearchActivity.numberOfExhibitors = ProgramSearchActivity.numberOfPeople = 0;
                    setTypeButtonTitles(null);
                    getLoaderManager().destroyLoader(1008);
                    getLoaderManager().destroyLoader(1011);
                    getLoaderManager().destroyLoader(1012);
                }else {
                    // Only the visible type's loader is restarted; the other types' counts still
                    // update through the background count in handleSearch.
                    handleSearch(ProgramSearchActivity.currentType, ProgramSearchActivity.currentSort);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The parameter shadows the static field, so the class-qualified name is needed to
                // store it.
                ProgramSearchActivity.query = query;
                handleSearch(ProgramSearchActivity.currentType, ProgramSearchActivity.currentSort);
                hideSoftKeyBoard();
                return true;
            }
        };

        SearchView searchView = (SearchView) MainProgramActivity.optionsMenu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(textListener);
    }

    /**
     * Rebuilds the sort submenu for the selected type. Each item id is a sort code that
     * onOptionsItemSelected passes to handleSort; for example, an in-person event list gets date
     * (0) and title (6), plus live online (23) or published (22) when those conditions hold.
     */
    private void setSortOptions(){
        SubMenu sortSubMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
        sortSubMenu.clear();

        if ( currentSelectedButton == eventsButton ){
            if ( !symposium.isOnlineOnly ) sortSubMenu.add(0, 0, 0, symposium.localizeString(R.string.sort_by_date, null)); //sort by date sort
            if ( symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance()) ) {
                sortSubMenu.add(0, 23, 0, symposium.localizeString(R.string.sort_by_live_online, null)); //sort by live online sort
            }else if ( symposium.hasPublishedContent ) {
                sortSubMenu.add(0, 22, 0, symposium.localizeString(R.string.sort_by_published, null)); //sort by published date sort
            }
            sortSubMenu.add(0, 6, 1, symposium.localizeString(R.string.sort_by_title, null)); // sort by title sort
        } else if ( currentSelectedButton == peopleButton){
            sortSubMenu.add(0, 3, 0, symposium.localizeString(R.string.sort_by_name, null)); //sort by name sort
            sortSubMenu.add(0, 8, 1, symposium.localizeString(R.string.sort_by_affiliation, null)); //sort by affiliation sort
        }else{
            sortSubMenu.add(0, 2, 0, symposium.localizeString(R.string.sort_by_company, null));
            if ( !symposium.isOnlineOnly ) sortSubMenu.add(0, 4, 1, symposium.localizeString(R.string.sort_by_booth, null));
        }
    }

    /**
     * Sort choices arrive in two steps: choosing the sort item records R.id.sort in parentMenu,
     * and the submenu item that follows reaches the default case, where its id is treated as a
     * sort code.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.filters:
                // this uses a custom xml file that was inflated
                final View filters = View.inflate(ProgramSearchActivity.this, R.layout.activity_filters, null);
                Resources res = ProgramSearchActivity.this.getResources();
                final String packageName = ProgramSearchActivity.this.getPackageName();
                // The dialog is built on the parent activity rather than on this one.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
                if ( symposium.hasExhibit ) {
                    LinearLayout exhLayout = (LinearLayout)filters.findViewById(R.id.exhLayout);
                    exhLayout.setVisibility(View.VISIBLE);
                }
                // For online-only symposia, or when getStatus returns 0, the past-events box is
                // hidden and the unpublished box is shown.
                if ( symposium.isOnlineOnly || symposium.getStatus() == 0 ){
                    CheckBox pastBox = (CheckBox)filters.findViewById(R.id.includePast);
                    CheckBox unpubBox = (CheckBox)filters.findViewById(R.id.includeUnpublished);
                    pastBox.setVisibility(View.GONE);
                    unpubBox.setVisibility(View.VISIBLE);
                }
                //iterate through all the possible filters
                for (String filterName : filterNames){
                    //check if it is checked in the hashmap - if it is set it to checked in the ui
                    CheckBox checkBox = (CheckBox) filters.findViewById( res.getIdentifier(filterName, "id", packageName) );
                    // A missing entry shows as unchecked; no boxes are preset when filterSettings
                    // is null.
                    if ( filterSettings != null ) {
                        Boolean checked = filterSettings.get(filterName);
                        checkBox.setChecked( checked == null ? false : checked );
                    }
                }

                //reset button needs to reset all the controls to checked
                Button resetButton = (Button) filters.findViewById(R.id.resetButton);
                // Only the checkboxes change here; nothing is stored until Save is pressed, so
                // Cancel after Reset keeps the old filters.
                resetButton.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View buttonView) {
                        for (String filterName : filterNames){
                            CheckBox checkBox = (CheckBox) filters.findViewById( res.getIdentifier(filterName, "id", packageName) );
                            checkBox.setChecked(true);
                        }
                    }
                });

                // Save copies every checkbox into filterSettings and the preferences, passes the
                // checked names to the database helper, then reruns the search so both the list
                // and the button counts reflect the new filters.
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //see what is checked and update the shared preferences
                        SharedPreferences prefs = ProgramSearchActivity.this.activity.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        ArrayList<String> checkedFilters = new ArrayList<String>();
                        for (String filterName : filterNames){
                            CheckBox checkBox = (CheckBox) filters.findViewById( res.getIdentifier(filterName, "id", packageName) );
                            boolean checked = checkBox.isChecked();
                            filterSettings.put(filterName, checked);
                            prefsEditor.putBoolean(filterName, checked);
                            if ( checked ) checkedFilters.add(filterName);
                        }
                        //store the filter settings in preferences
                        prefsEditor.apply();

                        //update the db to only include selected filters
                        DatabaseHelper.updateSearchQueryFilters(checkedFilters);

                        //redo the query and dismiss the alert dialog
                        handleSearch(ProgramSearchActivity.currentType, ProgramSearchActivity.currentSort);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setView(filters);
                builder.show();
                SPIEAnalytics.log( SPIEAnalytics.SPIEAnalyticsAction.View, "Filters", 0);
                break;
            // Nothing to do here; breaking out records R.id.sort in parentMenu so the next submenu
            // selection is handled as a sort.
            case R.id.sort:
                break;
            // Returns early, so parentMenu is left unchanged and the menu stays open for typing.
            case R.id.search:
                SearchView searchView = (SearchView) MainProgramActivity.optionsMenu.findItem(R.id.search).getActionView();
                searchView.setFocusable(true);
                searchView.requestFocus();
                searchView.requestFocusFromTouch();

                return true;
            default:
                // Ids that do not follow a sort selection are reported as unhandled so other
                // handlers can take them.
                if (parentMenu == R.id.sort) {
                    handleSort(item.getItemId());
                    break;
                }else{
                    return false;// return false if nothing is done
                }
        }
        // Remembers this selection for the next call and closes the menu after any handled item.
        parentMenu = item.getItemId();
        MainProgramActivity.optionsMenu.close();
        return true;
    }


    /**
     * With a null button, keeps the current selection if there is one; otherwise it picks the
     * first type with results in the order events, people, exhibitors, falling back to events. For
     * example, 0 events and 4 people selects people. A non-null button also logs which view was
     * chosen.
     */
    private void setButtonFocus(Button button) {
        if ( button == null ){
            if ( currentSelectedButton == null ){
                if ( numberOfEvents > 0 )
                    currentSelectedButton = eventsButton;
                else if ( numberOfPeople > 0 )
                    currentSelectedButton = peopleButton;
                else if ( numberOfExhibitors > 0 )
                    currentSelectedButton = exhibitorsButton;
                else
                    currentSelectedButton = eventsButton;
            }
        }else {
            currentSelectedButton = button;

            //send analytics
            HashMap params = new HashMap<String, String>();
            if ( currentSelectedButton == peopleButton )
                params.put("view", "parts");
            else if ( currentSelectedButton == exhibitorsButton )
                params.put("view", "exhs");
            else
                params.put("view", "events");
            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleView, "Search", 0, params);
        }

        setListView(currentSelectedButton);

        toggleTypeButtons(currentSelectedButton);
    }

    /**
     * setIntent comes first so that onPause, through getIntent, writes the query and counts into
     * this new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent(intent);
    }

    //run the search for a search intent, otherwise just pick up the query
    private void handleIntent(Intent intent) {
        // Only a search action runs the search; any other intent just picks up a carried query.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            //Get your query and perform the search
            query = intent.getStringExtra("query");
            performSearch(query);
        }else{
            final Bundle extras = intent.getExtras();
            if ( extras != null ){
                query = extras.getString("query");
            }
        }
    }

    /**
     * Sanitizes the query, restarts the loader for the given type and recounts all types off the
     * main thread. For example, "O'Brien*%" becomes "o''brien". Type codes here are 0 events, 1
     * people, 2 exhibitors; any other code restarts no loader but still recounts.
     */
    public void handleSearch(int dataType, int sort){
        //get the query input, remove all asterisk, backslash and percent characters and escape single quotes
        String newQuery = query.toLowerCase().replaceAll("[\\\\*%]","").replaceAll("'","''");

        //store the search parameters in a bundle and pass to create the cursor
        Bundle bundle = new Bundle();
        bundle.putInt("sortby", sort);
        bundle.putInt("type", dataType);
        bundle.putString("query", newQuery);

        //restart the loader (type 0 = events, 1 = people, 2 = exhibitors)
        switch (dataType){
            case 1:
                getLoaderManager().restartLoader(1011, bundle, (LoaderManager.LoaderCallbacks) activity);
                break;
            case 2:
                getLoaderManager().restartLoader(1012, bundle, (LoaderManager.LoaderCallbacks) activity);
                break;
            case 0:
                getLoaderManager().restartLoader(1008, bundle, (LoaderManager.LoaderCallbacks) activity);
                break;
        }

        //do this on a new thread so that the queries dont lock up the ui while the search is going on
        final String queryStr = newQuery.toLowerCase();
        // getSearchCounts runs on its own thread; the result is posted through handler so
        // setTypeButtonTitles updates the buttons from that handler's thread rather than this
        // worker.
        Thread thread = new Thread() {
            public void run() {
                final int[] numbers = DatabaseHelper.getSearchCounts(ProgramSearchActivity.this.activity, queryStr);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setTypeButtonTitles(numbers);
                    }
                });
            }
        };
        thread.start();
    }


    /**
     * Stores the chosen code in the selected button's tag, hands it to the matching sort method
     * and makes it the current sort, so the next handleSearch uses it too.
     */
    public void handleSort(int sortType) {
        //store the new sort in the tag of the selected button
        HashMap<String, Object> tagHash = (HashMap<String, Object>) currentSelectedButton.getTag();
        tagHash.put("sort", sortType);
        currentSelectedButton.setTag(tagHash);

        if ( currentSelectedButton == eventsButton ){
            sortEvents(sortType);
        }else if ( currentSelectedButton == exhibitorsButton ){
            sortExhibitors(sortType);
        }else{
            sortPeople(sortType);
        }

        ProgramSearchActivity.currentSort = sortType;

        //set the title of the main actionbar
        MainProgramActivity.setActionBarTitles("", "");
    }

    /**
     * Saves the previous button's scroll state when the button changes, then shows the new type
     * with its own stored sort. Setting scrollToPosition makes the next onLoadFinished restore the
     * new button's saved position.
     */
    private void setListView(Button button){
        // set the proper adapter and sort mode for the selected type and scroll to the saved position
        int buttonid = button == null ? R.id.searchEventsButton : button.getId();

        //save the list state of the previously selected button
        if (buttonid != currentSelectedButton.getId()) {
            HashMap<String, Object> tagHash = (HashMap<String, Object>) currentSelectedButton.getTag();
            tagHash.put("state", listView.onSaveInstanceState());
            currentSelectedButton.setTag(tagHash);
            tagHashMaps.put(currentSelectedButton.getId(), tagHash);
        }

        currentSelectedButton = button;
        scrollToPosition = true;

        switch (buttonid) {
            case R.id.searchPeopleButton:
                sortPeople(currentPeopleSort);
                currentSelectedType = 2;
                break;
            case R.id.searchEventsButton:
                sortEvents(currentEventSort);
                currentSelectedType = 0;
                break;
            case R.id.searchExhibitsButton:
                sortExhibitors(currentExhibitSort);
                currentSelectedType = 1;
                break;
        }
    }

    /**
     * Restarting with a null bundle is enough because onCreateLoader reads the sort and query from
     * the static fields. The now button appears only for the date sort (0).
     */
    public void sortEvents(int sortMode){
        //2. set the current sort for events
        ProgramSearchActivity.currentEventSort = sortMode;
        //3. set the adapter to the events adapter
        listView.setAdapter(eventsAdapter);
        //4. set the now button visibility
        if (sortMode == 0 ) setNowButtonVisibility( View.VISIBLE );
        else setNowButtonVisibility( View.GONE );
        //6. restart the loader
        getLoaderManager().restartLoader(1008, null, (LoaderManager.LoaderCallbacks) activity);
    }

    /**
     * Same flow as sortEvents, for exhibitors under loader 1012.
     */
    public void sortExhibitors(int sortMode){
        //2. set the sort for exhibitors
        ProgramSearchActivity.currentExhibitSort = sortMode;
        //3. set the adapter to the exhibitor adapter
        listView.setAdapter(exhibitorsAdapter);
        //6. restart the loader
        getLoaderManager().restartLoader(1012, null, (LoaderManager.LoaderCallbacks) activity);
    }

    /**
     * Same flow as sortEvents, for people under loader 1011.
     */
    public void sortPeople(int sortMode){
        //2. set the sort for people
        ProgramSearchActivity.currentPeopleSort = sortMode;
        //3. set the adapter to the people adapter
        listView.setAdapter(peopleAdapter);
        //6. restart the loader
        getLoaderManager().restartLoader(1011, null, (LoaderManager.LoaderCallbacks) activity);
    }

    /**
     * Callers set currentSelectedButton to the new button before calling, so the inverted colors
     * land on the newly selected button while the other two get the default drawable. It also sets
     * currentType and currentSort, the click listener and the sort menu for that type.
     */
    protected void toggleTypeButtons(Button button){
        //set the current button to have inverted colors
        currentSelectedButton.setBackgroundColor(Color.WHITE);
        currentSelectedButton.setTextColor(spiePrimaryColor);

        //update the current selected button with the passed in button
        currentSelectedButton = button;

        //reset the other buttons to the default background with white text
        if ( currentSelectedButton == eventsButton ){
            // Events use type code 0 for handleSearch; the now button follows the event sort, as
            // in sortEvents.
            currentType = 0;
            currentSort = ProgramSearchActivity.currentEventSort;
            exhibitorsButton.setBackgroundResource(R.drawable.event_button);
            exhibitorsButton.setTextColor(Color.WHITE);
            peopleButton.setBackgroundResource(R.drawable.event_button);
            peopleButton.setTextColor(Color.WHITE);
            if (  ProgramSearchActivity.currentEventSort == 0 ) setNowButtonVisibility( View.VISIBLE );
            else setNowButtonVisibility( View.GONE );
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //an exhibitor course shows its exhibitors list, otherwise do the regular load event detail
                    SPIEEvent event = new SPIEEvent(activity, id);
                    if ( event.getType() == 5){
                        loadExhibitorsList(event.getEventId());
                    }else {
                        showEventDetail(id, itemCollection);
                    }

                }
            });
        }else if ( currentSelectedButton == exhibitorsButton ){
            // Exhibitors are type 2 in handleSearch's numbering, although currentSelectedType uses
            // 1 for them.
            currentType = 2;
            currentSort = ProgramSearchActivity.currentExhibitSort;
            peopleButton.setBackgroundResource(R.drawable.event_button);
            peopleButton.setTextColor(Color.WHITE);
            eventsButton.setBackgroundResource(R.drawable.event_button);
            eventsButton.setTextColor(Color.WHITE);
            setNowButtonVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showExhibitorDetail(id, itemCollection);
                }
            });
        }else{
            // People are type 1 in handleSearch's numbering, although currentSelectedType uses 2
            // for them.
            currentType = 1;
            currentSort = ProgramSearchActivity.currentPeopleSort;
            exhibitorsButton.setBackgroundResource(R.drawable.event_button);
            exhibitorsButton.setTextColor(Color.WHITE);
            eventsButton.setBackgroundResource(R.drawable.event_button);
            eventsButton.setTextColor(Color.WHITE);
            setNowButtonVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showPersonDetail(id, itemCollection);
                }
            });
        }

        setSortOptions();

    }

    /**
     * Expects counts in the order people, exhibitors, events, as returned by getSearchCounts; null
     * keeps the stored counts. For example, 1 event uses eventLabel and 0 or 5 use
     * eventLabelPlural, and each title is uppercased after formatting.
     */
    public void setTypeButtonTitles(int[] numbers){
        if ( numbers != null ){
            ProgramSearchActivity.numberOfPeople = numbers[0];
            ProgramSearchActivity.numberOfExhibitors = numbers[1];
            ProgramSearchActivity.numberOfEvents = numbers[2];
        }

        //set the now button enabled or disabled based on if there are any events
        nowButton.setEnabled(ProgramSearchActivity.numberOfEvents > 0 ? true : false);

        //set the names of the buttons at the top
        if ( ProgramSearchActivity.numberOfEvents == 1 )
            eventsButton.setText(String.format(eventLabel, ProgramSearchActivity.numberOfEvents).toUpperCase());
        else
            eventsButton.setText(String.format(eventLabelPlural, ProgramSearchActivity.numberOfEvents).toUpperCase());
        if ( ProgramSearchActivity.numberOfExhibitors == 1 )
            exhibitorsButton.setText(String.format(exhibitorLabel, ProgramSearchActivity.numberOfExhibitors).toUpperCase());
        else
            exhibitorsButton.setText(String.format(exhibitorLabelPlural, ProgramSearchActivity.numberOfExhibitors).toUpperCase());
        if ( ProgramSearchActivity.numberOfPeople == 1 )
            peopleButton.setText(String.format(personLabel, ProgramSearchActivity.numberOfPeople).toUpperCase());
        else
            peopleButton.setText(String.format(personLabelPlural, ProgramSearchActivity.numberOfPeople).toUpperCase());
    }


    /**
     * Builds the provider URI from the static query and per-type sort fields; the bundle from
     * handleSearch is not read. For example, events with sort 6 and query "laser" give
     * type=0&sortby=6&query=laser. Unknown ids get no loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Uri searchUri = null;
        switch (id){
            case 1008:
                searchUri = Uri.parse("content://org.calsaro.conferences.search.data?type=" + 0 + "&sortby=" + ProgramSearchActivity.currentEventSort + "&query=" + Uri.encode(query));
                listView.setAdapter(eventsAdapter);
                break;
            case 1011:
                searchUri = Uri.parse("content://org.calsaro.conferences.search.data?type=" + 1 + "&sortby=" + ProgramSearchActivity.currentPeopleSort + "&query=" + Uri.encode(query));
                listView.setAdapter(peopleAdapter);
                break;
            case 1012:
                searchUri = Uri.parse("content://org.calsaro.conferences.search.data?type=" + 2 + "&sortby=" + ProgramSearchActivity.currentExhibitSort + "&query=" + Uri.encode(query));
                listView.setAdapter(exhibitorsAdapter);
                break;
            default:
                return null;
        }

        return new CursorLoader(this, searchUri, null, null, null, null);
    }

    /**
     * For events, the sort code and section flags are set on the adapter before swapCursor so rows
     * bind with them, and the now button cursor updates only for the date sort. People and
     * exhibitors also rebuild itemCollection, which the detail views receive.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        //swap the cursor
        switch (loader.getId()){
            case 1008:
                ((EventsCursorAdapter) eventsAdapter).sortBy = ProgramSearchActivity.currentEventSort;
                ((EventsCursorAdapter) eventsAdapter).showSectionView = getSectionViewLogicalArray(cursor);
                eventsAdapter.swapCursor(cursor);
                if ( ((EventsCursorAdapter) eventsAdapter).sortBy == 0 ) updateNowButtonCursor(cursor, listView);
                break;
            case 1011:
                itemCollection = new SPIEItemCollection(cursor);
                peopleAdapter.swapCursor(cursor);
                break;
            case 1012:
                itemCollection = new SPIEItemCollection(cursor);
                exhibitorsAdapter.swapCursor(cursor);
                break;
        }

        // A null cursor refreshes the titles from the stored counts.
        if (cursor == null) setTypeButtonTitles(null);

        // Restores the saved scroll position only on the first load after a resume or a type
        // switch; clearing the flag keeps later reloads from jumping back.
        if ( scrollToPosition ) {
            HashMap<String, Object> tagHash = (HashMap<String, Object>) currentSelectedButton.getTag();
            Parcelable state = (Parcelable) tagHash.get("state");
            if ( state != null ){
                listView.onRestoreInstanceState(state);
            }
            scrollToPosition = false;
        }

        // Each finished load pushes the analytics timer back by 1000 ms; loads at 0, 400 and 900
        // ms produce one Search log at about 1900 ms carrying the last query.
        params.put("query", query);
        //we restart the runnable to 1000 ms so only the final request of a quick series gets logged
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 1000);
    }


    /**
     * Drops each adapter's cursor when its loader is reset, so no list holds a cursor the loader
     * has released.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()){
            case 1008:
                eventsAdapter.swapCursor(null);
                break;
            case 1011:
                peopleAdapter.swapCursor(null);
                break;
            case 1012:
                exhibitorsAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * Saves the scroll state before super.onPause, then stores the query and counts in the intent,
     * which onCreate reads back.
     */
    @Override
    public void onPause() {
        saveListState();
        super.onPause();

        Intent intent = getIntent();
        intent.putExtra("query", query);
        intent.putExtra("numberOfEvents", ProgramSearchActivity.numberOfEvents);
        intent.putExtra("numberOfExhibitors", ProgramSearchActivity.numberOfExhibitors);
        intent.putExtra("numberOfPeople", ProgramSearchActivity.numberOfPeople);
        hideSoftKeyBoard();
    }

    /**
     * Records the selected type as 0 events, 2 people or 1 exhibitors, then saves copies of the
     * tag maps with the list state removed, leaving only the sorts to serialize; the live maps
     * keep their Parcelable scroll states.
     */
    public void onSaveInstanceState(Bundle saveState){
        int selectedType = currentSelectedButton == eventsButton ? 0 : ( currentSelectedButton == peopleButton ? 2 : 1 );
        saveState.putInt("selectedType", selectedType);

        //update the current state of the current selected button
        saveListState();
        HashMap<Integer, HashMap<String, Object>> savedTags = new HashMap<Integer, HashMap<String, Object>>();
        for (Integer key : tagHashMaps.keySet()) {
            HashMap<String, Object> tagCopy = new HashMap<String, Object>(tagHashMaps.get(key));
            tagCopy.put("state", null);
            savedTags.put(key, tagCopy);
        }
        saveState.putSerializable("tag", savedTags);
        super.onSaveInstanceState(saveState);
    }

    /**
     * Stores the list's scroll state and the current sort in the selected button's tag and in
     * tagHashMaps; does nothing when the button has no tag map.
     */
    private void saveListState(){
        HashMap<String, Object> tagHash = (HashMap<String, Object>) currentSelectedButton.getTag();
        if ( tagHash != null ){
            tagHash.put("state", listView.onSaveInstanceState());
            tagHash.put("sort", ProgramSearchActivity.currentSort);
            tagHashMaps.put(currentSelectedButton.getId(), tagHash);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The query is added to recent suggestions. The buttons are rewired to setListView and
     * toggleTypeButtons, bypassing setButtonFocus, so presses from here on log no ToggleView analytics.
     */
    private void performSearch(String query) {
        Log.d(TAG, "Query received: " + query);
        // Adds the query to the recent suggestions kept by the provider under this authority, in
        // queries-only mode.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "org.calsaro.conferences.MySearchSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        suggestions.saveRecentQuery(query, null);
        // The title and action bar show the query as a subtitle, with up navigation and the
        // primary color.
        setTitle("Search Results");
        ActionBar ab = getActionBar();
        if (ab!=null) {
            ab.setHomeButtonEnabled(true);
            ab.setSubtitle("'" + query + "'");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(spiePrimaryColor));
        }

        // The buttons are looked up again before their click listeners are replaced.
        peopleButton = (Button)findViewById(R.id.searchPeopleButton);
        eventsButton = (Button)findViewById(R.id.searchEventsButton);
        exhibitorsButton = (Button)findViewById(R.id.searchExhibitsButton);

        peopleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setListView((Button) v);
                toggleTypeButtons((Button) v);
            }
        });
        eventsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setListView((Button)v);
                toggleTypeButtons((Button)v);
            }
        });
        exhibitorsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setListView((Button)v);
                toggleTypeButtons((Button)v);
            }
        });

        // Stays on the search layout unless it is hidden; then the first visible layout among
        // symposium detail, presentation detail, person card and exhibitor card is used, and if
        // none is visible it remains the search layout.
        currentLayout = searchLinearLayout;
        if ( searchLinearLayout.getVisibility() != View.VISIBLE ) {
            if ( symposiumDetailLinearLayout.getVisibility() == View.VISIBLE ) {
                currentLayout = symposiumDetailLinearLayout;
            } else if ( presentationDetailLinearLayout.getVisibility() == View.VISIBLE ) {
                currentLayout = presentationDetailLinearLayout;
            } else if ( personCardLinearLayout.getVisibility() == View.VISIBLE ) {
                currentLayout = personCardLinearLayout;
            } else if ( exhibitorCardLinearLayout.getVisibility() ==View.VISIBLE ) {
                currentLayout = exhibitorCardLinearLayout;
            }
        }

        //search also launches a sort action
        handleSearch(0, 0);


    }

    /**
     * hide soft keyboard for the search.
     */
    public void hideSoftKeyBoard() {
        // Hides the keyboard only while an input connection is active, using the list's window
        // token; any exception is logged at debug level and ignored.
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mgr != null) {
            try{
                if (mgr.isAcceptingText()) {
                    mgr.hideSoftInputFromWindow(listView.getWindowToken(), 0);
                }
            }catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    }


}
