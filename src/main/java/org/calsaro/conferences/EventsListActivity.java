/*
 * Shows a symposium's events one event type at a time, as a sorted, sectioned list or as a
 * scrollable day grid, and adds a quick-search list to the action bar. onCreate builds one button
 * for each event type the symposium has. Picking a type or a sort runs loadList and sortEventsBy,
 * which restart loader 1001 (event list) or loader 1008 (search). onCreateLoader builds the
 * content URIs, and onLoadFinished hands the cursors to the two adapters. Each type's sort and
 * list position live in the static tagHashMaps; saveState passes it to the symposium on pause, and
 * onCreate reads it back.
 */
package org.calsaro.conferences;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * symposium, activity, handler, days, gridView, the grid scroll views, parentMenu, scrollToDay and
 * scrollToPosition are not declared in this class, so they come from ProgramActivity or its
 * ancestors.
 */
public class EventsListActivity extends ProgramActivity {
    final String TAG = "[SPIE_EventListAct]";
    private Button conferencesButton;
    private Button sessionsButton;
    private Button coursesButton;
    private Button tracksButton;
    private Button specialEventsButton;
    private Button nonTechButton;
    private Button liveOnlineButton;

    /**
     * Static fields outlive the activity instance, so a new instance starts with the previous
     * sort, day and positions; onCreate resets the positions and selectedEventType, then reloads
     * them from the saved list state.
     */
    private static int currentSort;
    private static int currSearchSort;
    private static int selectedEventType;
    private static int dayIndex;
    private static int gridHorzScrollPosition;
    private static int gridVertScrollPosition;
    private static int typeScrollPosition;
    /**
     * Maps an event-type id to that type's state map. The map holds "sort", a sort menu id such as
     * 0 for date, 6 for title or 13 for grid, and "state", a saved ListView Parcelable or null to
     * start at the top. Key 50 is not a type: it holds selectedType plus the three scroll
     * positions.
     */
    private static HashMap<Integer, HashMap<String, Object>> tagHashMaps;

    /**
     * The button whose click last selected a type; eventButton seeds it with the first button it
     * builds.
     */
    private Button currentSelectedButton;

    private static SPIEListView listView;
    private static SPIEListView searchListView;
    private LinearLayout eventListLayout;
    private EventsCursorAdapter eventsAdapter = null;
    EventsCursorAdapter searchAdapter;

    /**
     * Text of the quick search, shared by the query listener, the 1008 URI in onCreateLoader and
     * the analytics params.
     */
    private static String query = "";
    /**
     * lastQuery, returnToSearch, searchIndex and searchPos carry an open search across pause and
     * resume: onPause writes them into the intent extras and onResume reads them back.
     */
    private String lastQuery;
    boolean returnToSearch = false;
    private int searchIndex;
    private int searchPos;
    /**
     * Parameters for the delayed search analytics event; onLoadFinished sets "query" here before
     * each restart of the timer.
     */
    HashMap<String, String> params = new HashMap<>();

    private ProgressBar loading;
    private HorizontalScrollView eventsHorizontalScrollView;

    /**
     * True when the type buttons would be too narrow to share the screen, so they go in the
     * horizontal scroller instead of the fixed row.
     */
    private static boolean useScrollView;
    /**
     * Per event type, sort names indexed by a sort menu item's order, used by sortEventsBy for
     * analytics; analyticsType names the seven type ids.
     */
    private static HashMap<Integer, List<String>> analyticsSort;
    private static HashMap<Integer, String> analyticsType;

    Handler timerHandler = new Handler();
    /**
     * onLoadFinished removes and reposts this with a one-second delay on every finished load, so a
     * Search event is logged only after loads stop for a second, and it carries the latest query.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Search,  "Events", 0, params);
            timerHandler.removeCallbacks(timerRunnable);
        }
    };



    /**
     * Builds the type buttons and scroll listeners; the list data itself loads later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_list);

        // Type ids match the buttons built below: 0 conferences, 7 sessions, 1 courses, 2 special
        // events, 15 non-technical, 17 tracks, 51 live online.
        boolean hasConferences = symposium.hasEventType(0);
        boolean hasSessions = symposium.hasEventType(7);
        // Live online counts only while the symposium has live content and afterDF is false for
        // the current time.
        boolean hasLive = symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance());
        boolean hasCourses = symposium.hasEventType(1);
        boolean hasSpecialEvents = symposium.hasEventType(2);
        boolean hasTracks = symposium.hasTracks;
        // Non-technical events appear only in internal builds.
        boolean hasNonTech = MainProgramActivity.IS_INTERNAL && symposium.hasEventType(15);
        // Reset because these statics still hold the previous instance's values; -1 marks that no
        // type is chosen yet.
        typeScrollPosition = 0;
        gridVertScrollPosition = 0;
        gridHorzScrollPosition = 0;
        selectedEventType = -1;


        tagHashMaps = symposium.getTagHashMaps("list");
        // Restores the screen-wide state that saveState stored under key 50; saveState writes all
        // four of these keys together.
        if (tagHashMaps != null) {
            HashMap<String, Object> list = tagHashMaps.get(50 /*List States*/);
            if (list != null) {
                selectedEventType = (int) list.get("selectedType");
                typeScrollPosition = (int) list.get("typeScrollPosition");
                gridVertScrollPosition = (int) list.get("gridVertScrollPosition");
                gridHorzScrollPosition = (int) list.get("gridHorzScrollPosition");
            }
        }


        eventListLayout = (LinearLayout)findViewById(R.id.eventDetailLinearLayout);
        searchListView = (SPIEListView) findViewById(R.id.quickSearchListView);
        // A search hit opens its detail through showEventDetail with the row id.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showEventDetail(l, itemCollection);
            }
        });

        // The first search sort is date (0), unless the symposium is online only. Then it is live
        // online (23) while live content is current, else published (22), else title (6).
        if (!symposium.isOnlineOnly) {
            currSearchSort = 0;
        } else {
            if (hasLive) {
                currSearchSort = 23;
            } else if (symposium.hasPublishedContent) {
                currSearchSort = 22;
            } else {
                currSearchSort = 6;
            }
        }
        // Starts with no cursor; onLoadFinished swaps one in when loader 1008 delivers.
        searchAdapter = new EventsCursorAdapter(activity, null, R.layout.event_detail_list_item_with_myschedule, currSearchSort, "content://org.calsaro.conferences.search.data");

        // With no saved type, the default is non-technical, then live online, then conferences
        // (0).
        if (selectedEventType == -1) {
            if (hasNonTech) {
                selectedEventType = 15;
            } else if (hasLive) {
                selectedEventType = 51;
            } else {
                selectedEventType = 0;
            }
        }
        setActionBarItems();
        listView = (SPIEListView) findViewById(R.id.eventDetailListView);
        gridVertScrollView = findViewById(R.id.gridViewScroll);
        gridViewContainer =  findViewById(R.id.gridViewContainer);
        timeView = findViewById(R.id.timeViewContainer);
        gridHorzScrollView = findViewById(R.id.gridViewHorizontalScroll);
        gridHorzScrollView.setSlaveView(timeView);
        // Returns false so the scroll view still handles the touch. On finger lift
        // startScrollerTask runs, and the scroll-stopped listener below realigns the block text
        // with the final scrollX.
        gridHorzScrollView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    gridHorzScrollView.startScrollerTask();
                }
                return false;
            }
        });
        gridHorzScrollView.setOnScrollStoppedListener(new SPIESynchronizedScrollView.OnScrollStoppedListener(){
            @Override
            public void onScrollStopped(){
                updateTextLocation(gridHorzScrollView.getScrollX());
            }
        });
        eventsHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.eventsHorizontalScrollView);
        loading = (ProgressBar) findViewById(R.id.loadingProgressBar);

        // Add listener to scroll the event type buttons to the saved position when rendered
        eventsHorizontalScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself on the first call, so the saved button-row offset is applied once
                // and later layouts leave the user's scrolling alone.
                eventsHorizontalScrollView.removeOnLayoutChangeListener(this);
                eventsHorizontalScrollView.smoothScrollTo(typeScrollPosition,  0);
            }
        });

        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listView.removeOnLayoutChangeListener(this);
            }
        });
        final SPIESynchronizedScrollView hScrollView = gridHorzScrollView;
        ViewTreeObserver viewTreeObserver = hScrollView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hScrollView.scrollTo(gridHorzScrollPosition, 0);
            }
        });
        final ScrollView vScrollView = gridVertScrollView;
        ViewTreeObserver viewTreeObserver1 = vScrollView.getViewTreeObserver();
        // Each layout of the vertical grid scroll restores gridVertScrollPosition. The
        // scroll-changed listener below records every vertical scroll, so the restore lands where
        // the user left off.
        viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vScrollView.scrollTo(0, gridVertScrollPosition);
            }
        });
        viewTreeObserver1.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                gridVertScrollPosition = vScrollView.getScrollY();
            }
        });

        // Number of available types; it sizes the buttons and picks the layout below.
        int count = 0;
        if (hasConferences) {
            count++;
        }
        if (hasSessions) {
            count++;
        }
        if (hasCourses) {
            count++;
        }
        if (hasSpecialEvents) {
            count++;
        }
        if (hasTracks) {
            count++;
        }
        if (hasNonTech) {
            count++;
        }
        if (hasLive) {
            count++;
        }

        // E.g. a 1080 px screen with 4 types gives 270 px per button.
        int buttonWidth = MainProgramActivity.minDisplayWidthPixels / count;
        useScrollView = false;
        // Switches to the scroller when more than three buttons would each get under 120 width
        // units; e.g. a minimum width of 411 shared by 4 buttons gives 102, so the row scrolls.
        if (count > 3) {
            int minDisplayDimension = MainProgramActivity.minDisplayWidthDPI / count;
            if (minDisplayDimension < 120) {
                useScrollView = true;
            }
        }
        LinearLayout container;
        int side_space = 0;
        if (useScrollView) {
            eventsHorizontalScrollView.setVisibility(View.VISIBLE);
            container = (LinearLayout) findViewById(R.id.eventButtonsContainer);
            // In the scroller, buttons are sized so two and a half fit across the screen. Equal
            // spacers at both ends let the first and last button be centered; e.g. 1080 px gives
            // 432 px buttons and (1080 - 432) / 2 = 324 px spacers.
            buttonWidth = (int)(MainProgramActivity.minDisplayWidthPixels / 2.5);
            side_space = (MainProgramActivity.minDisplayWidthPixels - buttonWidth) / 2;
        } else {
            eventsHorizontalScrollView.setVisibility(View.GONE);
            container = (LinearLayout) findViewById(R.id.eventButtonsView);
            container.setVisibility(View.VISIBLE);
        }


        // Buttons are built once per instance; otherwise they are detached from their old parent
        // before being added again below.
        if (conferencesButton == null) {
            nonTechButton = eventButton(getString(R.string.label_non_tech), 15);
            liveOnlineButton = eventButton("Live Online", 51);
            conferencesButton = eventButton(getString(R.string.label_conference) + "s", 0);
            sessionsButton = eventButton(getString(R.string.label_session) + "s", 7);
            if (symposium.isOnlineOnly) {
                coursesButton = eventButton("Online " + getString(R.string.label_course) + "s", 1);
            } else {
                coursesButton = eventButton(getString(R.string.label_course) + "s", 1);
            }
            specialEventsButton = eventButton(getString(R.string.label_special_event) + "s", 2);
            tracksButton = eventButton(getString(R.string.label_track) + "s", 17);
        } else {
            ViewGroup parent = (ViewGroup) conferencesButton.getParent();
            parent.removeView(conferencesButton);
            parent.removeView(sessionsButton);
            parent.removeView(coursesButton);
            parent.removeView(specialEventsButton);
            parent.removeView(nonTechButton);
            parent.removeView(tracksButton);
        }

        // All seven buttons get the width, visible or not, because visibility is set afterwards.
        conferencesButton.setWidth(buttonWidth);
        sessionsButton.setWidth(buttonWidth);
        coursesButton.setWidth(buttonWidth);
        specialEventsButton.setWidth(buttonWidth);
        nonTechButton.setWidth(buttonWidth);
        tracksButton.setWidth(buttonWidth);
        liveOnlineButton.setWidth(buttonWidth);

        if (useScrollView) {
            container.addView(spacer(side_space));
        }
        // The add order sets the on-screen order. Every button is added, and the unavailable ones
        // are hidden below.
        container.addView(nonTechButton);
        container.addView(liveOnlineButton);

        if (MainProgramActivity.IS_INTERNAL) {
            container.addView(specialEventsButton);  // Put the special event button first for internal builds
        }
        container.addView(conferencesButton);
        container.addView(sessionsButton);
        container.addView(tracksButton);
        if (!MainProgramActivity.IS_INTERNAL) {
            container.addView(specialEventsButton);
        }
        container.addView(coursesButton);

        if (useScrollView) {
            container.addView(spacer(side_space));
        }
        addNowButton();
        // Each available type overwrites these, so they end on the last one checked. They are used
        // only when exactly one type exists, and then they name that type.
        Button selectedButton = null;
        int selectedType = 0;
        if (hasConferences) {
            conferencesButton.setVisibility(View.VISIBLE);
            selectedButton = conferencesButton;
            selectedType = 0;
        } else {
            conferencesButton.setVisibility(View.GONE);
        }
        if (hasSessions) {
            sessionsButton.setVisibility(View.VISIBLE);
            selectedButton = sessionsButton;
            selectedType = 7;
        } else {
            sessionsButton.setVisibility(View.GONE);
        }
        if (hasLive) {
            liveOnlineButton.setVisibility(View.VISIBLE);
            selectedButton = liveOnlineButton;
            selectedType = 51;
        } else {
            liveOnlineButton.setVisibility(View.GONE);
        }
        if (hasCourses) {
            coursesButton.setVisibility(View.VISIBLE);
            selectedButton = coursesButton;
            selectedType = 1;
        } else {
            coursesButton.setVisibility(View.GONE);
        }
        if (hasSpecialEvents) {
            specialEventsButton.setVisibility(View.VISIBLE);
            selectedButton = specialEventsButton;
            selectedType = 2;
        } else {
            specialEventsButton.setVisibility(View.GONE);
        }
        if (hasNonTech) {
            nonTechButton.setVisibility(View.VISIBLE);
            selectedButton = nonTechButton;
            selectedType = 15;
        } else {
            nonTechButton.setVisibility(View.GONE);
        }
        if (hasTracks) {
            tracksButton.setVisibility(View.VISIBLE);
            selectedButton = tracksButton;
            selectedType = 17;
        } else {
            tracksButton.setVisibility(View.GONE);
        }

        // With a single type, the button bar is hidden and that type is selected directly.
        if (count == 1) {
            eventsHorizontalScrollView.setVisibility(View.GONE);
            container = (LinearLayout) findViewById(R.id.eventButtonsView);
            container.setVisibility(View.GONE);

            selectEventType(selectedButton, selectedType);
        }

        analyticsType = new HashMap<>();
        analyticsType.put(0, "Confs");
        analyticsType.put(7, "Sessions");
        analyticsType.put(17, "Tracks");
        analyticsType.put(2, "SpecialEvents");
        analyticsType.put(1, "Courses");
        analyticsType.put(15, "NonTech");
        analyticsType.put(51, "Live");

        analyticsSort = new HashMap<>();
        // sortEventsBy indexes these lists with the chosen menu item's order; e.g. for
        // conferences, order 3 (conference number) gives "no". Types 15 and 51 have no list and
        // log "unk".
        analyticsSort.put(0, Arrays.asList("date", "title", "track", "no", "grid", "loc", "symp"));
        analyticsSort.put(7, Arrays.asList("date", "title", "conf", "grid", "loc", "symp", "track"));
        analyticsSort.put(2, Arrays.asList("date", "title", "type", "grid", "loc"));
        analyticsSort.put(1, Arrays.asList("date", "title", "no", "grid", "loc", "track"));
        analyticsSort.put(17, Arrays.asList("date", "title", "grid"));

        // Logs a view for the starting type.
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, analyticsType.get(selectedEventType), 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPause sets these extras when the search list was open, so the search can be restored
        // here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            query = extras.getString("query");
            lastQuery = query;
            returnToSearch = extras.getBoolean("returnToSearch");
            searchIndex = extras.getInt("listIndex");
            searchPos = extras.getInt("listPos");
        }
        // Tells onLoadFinished to restore the type's saved list position once the new cursor
        // arrives.
        scrollToPosition = true;
        setUpMenu();
        loadList();
        LinearLayout gridContainer = (LinearLayout) findViewById(R.id.gridContainer);
        // loadList has just created tagHashMaps and this type's entry through
        // getListStateForEventType, so this lookup finds it.
        HashMap<String, Object> tagHash = tagHashMaps.get(selectedEventType);
        gridEventType = selectedEventType;
        int sort;
        if (tagHash != null && tagHash.get("sort") != null){
            sort = (int) tagHash.get("sort");
        } else {
            sort = 0;
        }
        // 13 is the grid sort
        if (sort == 13) {
            // The grid sort needs the day data now, so it is built on this thread before the grid
            // is shown. Otherwise it is built on a background thread, and setUpDayMenu is posted
            // back through handler.
            days = symposium.gridDataForEventType(selectedEventType);
            setUpDayMenu();
            listView.setVisibility(View.GONE);
            gridContainer.setVisibility(View.VISIBLE);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    days = symposium.gridDataForEventType(selectedEventType);
                    handler.post(new Runnable() {
                        public void run() {
                            setUpDayMenu();
                        }
                    });
                }
            }).start();
        }
        // Reopening the search view runs the expand listener set in setUpMenu, which replays
        // lastQuery.
        if (returnToSearch) {
            MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).expandActionView();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        MainProgramActivity.hideMenuOption(R.id.share);
        // Rebuilds the base sort items: date (id 0, order 0) unless online only, then title (id 6,
        // order 1). loadList keeps these and removes everything after them.
        SubMenu subMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
        subMenu.clear();
        if (symposium.isOnlineOnly) {
            MainProgramActivity.hideMenuOption(R.id.dayofweek);
        } else {
            subMenu.add(0, 0, 0, this.symposium.localizeString(R.string.sort_by_date, null));
            MainProgramActivity.showMenuOption(R.id.dayofweek);
        }
        subMenu.add(0, 6, 1, this.symposium.localizeString(R.string.sort_by_title, null));

        MainProgramActivity.showMenuOption(R.id.quickSearch);
        SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                query = newText;
                handleEventSearch(currSearchSort);
                //close the keyboard
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                query = newText;
                // Fewer than two characters clears the results and drops loader 1008 instead of
                // searching; e.g. "l" clears, "la" searches.
                if (query.length() < 2) {
                    searchAdapter.swapCursor(null);
                    getLoaderManager().destroyLoader(1008);
                } else {
                    handleEventSearch(currSearchSort);
                }
                return true;
            }
        };

        final SearchView searchView = (SearchView) MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).setOnActionExpandListener(
                new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Expanding swaps the event list for the search list and rebuilds the sort
                        // submenu with the sorts search offers.
                        searchView.onActionViewExpanded();
                        eventListLayout.setVisibility(View.GONE);
                        searchListView.setVisibility(View.VISIBLE);
                        MainProgramActivity.showMenuOption(R.id.sort);
                        SubMenu subMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
                        subMenu.clear();
                        // Live online (23) is offered while live content is current. Otherwise
                        // published (22) is offered, but only when the symposium has both
                        // published and live content.
                        if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance())) {
                            subMenu.add(0, 23, 0, symposium.localizeString(R.string.sort_by_live_online, null));
                        } else if (symposium.hasPublishedContent && symposium.hasLiveOnlineContent) {
                            subMenu.add(0, 22, 0, symposium.localizeString(R.string.sort_by_published, null));
                        }
                        subMenu.add(0, 6, 1, symposium.localizeString(R.string.sort_by_title, null));

                        if (!symposium.isOnlineOnly) {
                            subMenu.add(0, 0, 0, symposium.localizeString(R.string.sort_by_date, null));
                        }
                        // Submitting lastQuery runs onQueryTextSubmit, so returning from a detail
                        // reruns the old search.
                        if (returnToSearch) {
                            searchView.setQuery(lastQuery, true);
                        }

                        return true; // Return true to expand action view
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // The search list must be hidden before loadList runs, because
                        // sortEventsBy checks its visibility to choose between search and list
                        // sorting; loadList also rebuilds the type's sort submenu.
                        eventListLayout.setVisibility(View.VISIBLE);
                        searchListView.setVisibility(View.GONE);
                        loadList();
                        query = "";
                        lastQuery = "";
                        returnToSearch = false;
                        searchIndex = 0;
                        searchPos = 0;
                        return true; // Return true to collapse action view
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Top-level items only record which menu was opened. A later submenu item is routed by
        // parentMenu: its id is a sort id, or its order is a day index.
        switch (item.getItemId()) {
            case R.id.dayofweek:
            case R.id.quickSearch:
            case R.id.sort:
                break;
            default:
                if (parentMenu == R.id.sort) {
                    int sort = item.getItemId();
                    // The item id is the sort id, and its order feeds the sort analytics.
                    sortEventsBy(selectedEventType, sort, item.getOrder());
                } else if (parentMenu == R.id.dayofweek) {
                    HashMap<String, Object> state = this.getListStateForEventType(selectedEventType);
                    // For the grid sort, both grid scroll positions reset and the chosen day is
                    // shown; for list sorts, the list jumps to the first row of that day.
                    if ((int) state.get("sort") == 13) {
                        // we are doing the grid view
                        gridHorzScrollPosition = 0;
                        gridVertScrollPosition = 0;
                        dayIndex = item.getOrder();
                        gridViewForDay(dayIndex);
                    } else {
                        int scrollToIndex = getDayIndex(item.getOrder(), eventsAdapter.showSectionView);
                        listView.setSelection(scrollToIndex);
                    }
                } else {
                    // Unknown items return false and leave parentMenu unchanged.
                    return false;
                }
        }
        parentMenu = item.getItemId();
        return true;
    }

    public void handleEventSearch(int sortBy) {
        String strFilter = query.toLowerCase().replaceAll("[\\\\*%]", "").replaceAll("'", "''");
        Bundle bundleArgs = new Bundle();
        bundleArgs.putInt("sortby", sortBy);
        bundleArgs.putInt("type", 0);
        bundleArgs.putString("query", strFilter);
        // restartLoader drops any running 1008 load and calls onCreateLoader again, so each new
        // query replaces the previous search.
        getLoaderManager().restartLoader(1008, bundleArgs, (LoaderManager.LoaderCallbacks)activity);
    }
    private Button eventButton(String name, int type) {
        ViewGroup parent = (ViewGroup) findViewById(R.id.mainProgramTabLinearLayout);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with the tab layout as parent for layout params but not attached; onCreate adds
        // it to the button container.
        Button eventButton = (Button) layoutInflater.inflate(R.layout.group_button, parent, false);
        eventButton.setText(name.toUpperCase());
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectEventType((Button) view, type);
            }
        });
        HashMap<String, Object> tagHash;
        // Only the first button built while tagHashMaps is null gets a default state here. Later
        // buttons take the existing entry for their type, possibly null, and
        // getListStateForEventType fills in defaults on demand.
        if (tagHashMaps == null) {
            tagHashMaps = new HashMap<>();
            tagHash = new HashMap<>();
            // Special events sort by date in person. Online only, they use live online (23) while
            // live content is current, else published (22), else title (6). Live online sorts by
            // date; other types use title online only and date otherwise.
            if (type == 2) {
                if (!symposium.isOnlineOnly) {
                    tagHash.put("sort", 0);
                } else {
                    if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance())) {
                        tagHash.put("sort", 23);
                    } else if (symposium.hasPublishedContent) {
                        tagHash.put("sort", 22);
                    } else if (symposium.isOnlineOnly) {
                        tagHash.put("sort", 6);
                    }
                }
            } else if (type == 51) {
                tagHash.put("sort", 0);
            } else {
                if (symposium.isOnlineOnly) {
                    tagHash.put("sort", 6);
                } else {
                    tagHash.put("sort", 0);
                }
            }
            tagHash.put("state", null);
        } else {
            tagHash = tagHashMaps.get(type);
        }
        eventButton.setTag(tagHash);
        tagHashMaps.put(type, tagHash);

        // The first button built is styled as selected; loadList later restyles every button and
        // highlights the real selection.
        if (currentSelectedButton == null) {
            currentSelectedButton = eventButton;
            currentSelectedButton.setTextColor(spiePrimaryColor);
            currentSelectedButton.setBackgroundResource(R.drawable.event_button_selected);
        }
        return eventButton;
    }


    private void selectEventType(Button button, int position) {
        currentSelectedButton = button;
        selectedEventType = position;
        // the grid's time strip lists the events of the type shown
        gridEventType = position;
        // Day data and the day menu are rebuilt for the new type before loadList applies the
        // type's saved sort.
        days = symposium.gridDataForEventType(selectedEventType);
        setUpDayMenu();
        // Makes onLoadFinished restore this type's saved position, or the top, when the new cursor
        // arrives.
        scrollToPosition = true;
        loadList();
        saveListStateForEventType(selectedEventType);
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, analyticsType.get(position), 0);
    }

    /**
     * Returns this type's state map, creating it when absent with the same default sorts as
     * eventButton. A created entry always has "sort" and a null "state". saveState also uses it
     * for key 50, whose entry then gets a default sort beside its position keys.
     */
    private HashMap<String, Object>  getListStateForEventType(int type) {
        if (tagHashMaps == null) {
            tagHashMaps = new HashMap<>();
        }
        HashMap<String, Object> tagHash = tagHashMaps.get(type);
        if (tagHash == null) {
            tagHash = new HashMap<>();
            if (type == 2) {
                if (!symposium.isOnlineOnly) {
                    tagHash.put("sort", 0);
                } else {
                    if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance()) && symposium.isOnlineOnly) {
                        tagHash.put("sort", 23);
                    } else if (symposium.hasPublishedContent) {
                        tagHash.put("sort", 22);
                    } else if (symposium.isOnlineOnly) {
                        tagHash.put("sort", 6);
                    }
                }
            } else if (type == 51) {
                tagHash.put("sort", 0);
            } else {
                if (symposium.isOnlineOnly) {
                    tagHash.put("sort", 6);
                } else {
                    tagHash.put("sort", 0);
                }
            }
            tagHash.put("state", null);
            tagHashMaps.put(type, tagHash);
        }
        return tagHash;
    }

    private void saveListStateForEventType(int type) {
        if (tagHashMaps == null) {
            tagHashMaps = new HashMap<>();
        }
        HashMap<String, Object> tagHash = tagHashMaps.get(type);
        if (tagHash == null) {
            tagHash = new HashMap<>();
        }
        // Captures the list view's current scroll state under the given type.
        Parcelable state = listView.onSaveInstanceState(); //save list view state @ screen orientation
        tagHash.put("state", state);
        tagHashMaps.put(type, tagHash);
    }

    private void loadList () {
        // Trims the sort submenu back to setUpMenu's base items: indices 0 and 1 (date, title) in
        // person, index 0 (title) online only. E.g. five items in person removes indices 4, 3 and
        // 2.
        SubMenu subMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
        int i = 0;
        if (!symposium.isOnlineOnly) {
            i = 1;
        }
        for (int j = subMenu.size() - 1; j > i; j--) {
            MenuItem item = subMenu.getItem(j);
            subMenu.removeItem(item.getItemId());
        }

        // Every button goes back to unselected styling; setSelection then highlights one.
        prepareButton(conferencesButton);
        prepareButton(sessionsButton);
        prepareButton(coursesButton);
        prepareButton(specialEventsButton);
        prepareButton(nonTechButton);
        prepareButton(tracksButton);
        prepareButton(liveOnlineButton);

        // Adds the sorts each type offers; setSelection also adds the grid sort (13) for in-person
        // symposia.
        switch (selectedEventType) {
            case 0:
                if (symposium.hasTracks) {
                    subMenu.add(0, 14, 2, symposium.localizeString(R.string.sort_by_track, null));
                }
                subMenu.add(0, 10, 3, symposium.localizeString(R.string.sort_by_conference_no, null));
                setSelection(conferencesButton);
                break;
            case 7:
               subMenu.add(0, 10, 2, symposium.localizeString(R.string.sort_by_conference, null));
               setSelection(sessionsButton);
               break;
            case 1:
                subMenu.add(0, 19, 2, symposium.localizeString(R.string.sort_by_course_no, null));
                setSelection(coursesButton);
                break;
            case 2:
                // Special events drop the base title item. In person, title is added again after
                // the live or published sort; online only, it is not added again.
                if (symposium.isOnlineOnly) {
                    subMenu.removeItem(subMenu.getItem(0).getItemId());
                } else {
                    subMenu.removeItem(subMenu.getItem(1).getItemId());
                }

                if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance())) {
                    subMenu.add(0, 23, 2, symposium.localizeString(R.string.sort_by_live_online, null));
                } else if (symposium.hasPublishedContent && symposium.hasLiveOnlineContent) {
                    subMenu.add(0, 22, 2, symposium.localizeString(R.string.sort_by_published, null));
                }
                if (!symposium.isOnlineOnly) {
                    subMenu.add(0, 6, 2, symposium.localizeString(R.string.sort_by_title, null));
                }
                subMenu.add(0, 7, 2, symposium.localizeString(R.string.sort_by_type, null));
                if (!symposium.isOnlineOnly) {
                    subMenu.add(0, 18, 3, symposium.localizeString(R.string.sort_by_location, null));
                }
                setSelection(specialEventsButton);
                break;
            case 17:
                setSelection(tracksButton);
                break;
            case 15:
                subMenu.add(0, 7, 2, symposium.localizeString(R.string.sort_by_type, null));
                subMenu.add(0, 18, 3, symposium.localizeString(R.string.sort_by_location, null));
                setSelection(nonTechButton);
                break;
            case 51:
                if (symposium.isOnlineOnly) {
                    subMenu.add(0, 0, 2, symposium.localizeString(R.string.sort_by_date, null));
                }
                setSelection(liveOnlineButton);
                break;
        }

        // Applies the type's saved sort with order -1, so no sort analytics are logged.
        HashMap<String, Object> tagHash = getListStateForEventType(selectedEventType);
        this.sortEventsBy(selectedEventType, (int) tagHash.get("sort"), -1);

        // A submenu with one item or none offers no choice, so the sort menu is hidden.
        if (subMenu.size() <= 1) {
            MainProgramActivity.hideMenuOption(R.id.sort);
        } else {
            MainProgramActivity.showMenuOption(R.id.sort);
        }
    }

    void prepareButton(Button button) {
        button.setBackgroundResource(R.drawable.event_button);
        button.setTextColor(Color.WHITE);
    }

    void setSelection(Button button) {
        // Offset that centers the button; e.g. a 1080 px screen and a 432 px button give 324, so
        // the scroller moves to the button's left edge minus 324.
        int side_space = (MainProgramActivity.minDisplayWidthPixels - button.getWidth()) / 2;
        SubMenu subMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
        if (!symposium.isOnlineOnly) {
            subMenu.add(0, 13, 4, symposium.localizeString(R.string.sort_by_grid, null));
        }

        button.setBackgroundResource(R.drawable.event_button_selected);
        button.setTextColor(spiePrimaryColor);

        eventsHorizontalScrollView.smoothScrollTo(button.getLeft() - side_space,  button.getTop());
    }

    private void sortEventsBy(int type, int sort, int order) {
        // While search is showing, only the search sort changes; onCreateLoader reads
        // currSearchSort for the new 1008 load.
        if (searchListView.getVisibility() == View.VISIBLE) {
            currSearchSort = sort;
            getLoaderManager().restartLoader(1008, null, (LoaderManager.LoaderCallbacks)activity);
        } else {
            currentSort = sort;
            // Track sort falls back to date when there are no tracks
            if (currentSort == 14 && !symposium.hasTracks) {
                sort = 0;
            }
            HashMap<String, Object> tagHash = getListStateForEventType(type);
            // Only a changed sort is stored. The saved list state is dropped, since positions from
            // another ordering do not apply.
            if (sort != (int) tagHash.get("sort")) {
                tagHash.put("sort", sort);
                tagHash.put("state", null); //clear out state
                tagHashMaps.put(type, tagHash);
                if (order != -1) {
                    //order == -1 means sort by was called and not a user selection
                    HashMap<String, String> params = new HashMap<>();
                    try {
                        List<String> analyticsKeys = analyticsSort.get(type);
                        if (analyticsKeys == null) {
                            params.put("sort", "unk");
                        } else {
                            // E.g. choosing conference number (order 3) for conferences logs "no";
                            // an order past the list's end throws and falls back to "unk".
                            params.put("sort", analyticsKeys.get(order));
                        }
                    } catch (Exception e) {
                        params.put("sort", "unk");
                    }
                    SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Sort, analyticsType.get(type), 0, params);
                }
            }

            scrollToPosition = true;
            LinearLayout gridContainer = (LinearLayout) findViewById(R.id.gridContainer);

            eventsHorizontalScrollView.setVisibility(useScrollView ? View.VISIBLE : View.GONE);

            // The day-of-week menu is enabled only for the date (0) and grid (13) sorts.
            if (sort == 0 || sort == 13) {
                MainProgramActivity.enableMenuOption(R.id.dayofweek);
            } else {
                MainProgramActivity.disableMenuOption(R.id.dayofweek);
            }

            if (sort == 13) {
                gridContainer.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // The grid shows dayIndex, which keeps the last day chosen from the day menu.
                gridViewForDay(dayIndex);
                MainProgramActivity.setActionBarTitles(symposium.localizeString(symposium.localizeString(R.string.label_event_plural, null), null), getSortLabel(sort));
            } else {
                gridContainer.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setOnItemClickListener(getOnItemClickListenerForSort());
                MainProgramActivity.setActionBarTitles(symposium.localizeString(symposium.localizeString(R.string.label_event_plural, null), null), getSortLabel(sort));
                // onLoadFinished hides this spinner when loader 1001 delivers.
                loading.setVisibility(View.VISIBLE);
            }

            // Now prepare the sections order
            getLoaderManager().restartLoader(1001, null,  (LoaderManager.LoaderCallbacks)activity);

            // The now button is shown only with the date sort.
            if (sort == 0) {
                setNowButtonVisibility(View.VISIBLE);
            } else {
                setNowButtonVisibility(View.GONE);
            }
        }

    }

    private AdapterView.OnItemClickListener getOnItemClickListenerForSort() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                loadEventDetail(l, selectedEventType);
            }
        };
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader;
        String queryStr;
        switch (id) {
            case 1001:
                // A new adapter per load keeps its sort in step with currentSort; e.g. sessions
                // (7) by date query ...events.data?type=7&sortby=0.
                eventsAdapter = new EventsCursorAdapter(this.getParent(), null, R.layout.event_detail_list_item_with_myschedule, currentSort, "content://org.calsaro.conferences.events.data");
                queryStr = "content://org.calsaro.conferences.events.data?type=" + selectedEventType + "&sortby=" + currentSort;
                listView.setAdapter(eventsAdapter);
                break;
            case 1008:
                // Uri.encode escapes the query text, e.g. "laser beam" becomes laser%20beam.
                queryStr = "content://org.calsaro.conferences.search.data?type=0&sortby=" + currSearchSort + "&query=" + Uri.encode(query) + "&quick=1";
                searchListView.setAdapter(searchAdapter);
                // When returning to a search, the keyboard is kept closed.
                if (returnToSearch) {
                    //close the keyboard
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
                }
                break;
            default:
                // Other ids get no loader.
                return null;
        }
        loader = new CursorLoader(this, Uri.parse(queryStr), null, null, null, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 1001:
                // Section flags are set before swapCursor so that rows bind with them; the now
                // button follows the cursor only for the date and grid sorts.
                eventsAdapter.showSectionView = getSectionViewLogicalArray(data);
                if (eventsAdapter.sortBy == 0 || eventsAdapter.sortBy == 13) {
                    updateNowButtonCursor(data, listView);
                }
                eventsAdapter.swapCursor(data);
                loading.setVisibility(View.GONE);
                // A pending day jump takes precedence over the saved position. It is posted so
                // setSelection runs after the list has taken the new cursor, and then it is
                // cleared.
                if (scrollToDay != 0) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            listView.setSelection(getDayIndex(scrollToDay, eventsAdapter.showSectionView));
                            scrollToDay = 0;
                        }
                    });
                } else if (scrollToPosition) {
                    HashMap<String, Object> tagHash = getListStateForEventType(selectedEventType);
                    Parcelable state = (Parcelable) tagHash.get("state");
                    scrollToPosition = false;
                    if (state != null) {
                        listView.onRestoreInstanceState(state); //restore saved list state
                    } else {
                        new Handler().post(new Runnable() {
                            public void run() {
                                listView.setSelection(0);
                            }
                        });

                    }
                }
                if (data == null) {
                    Toast.makeText(activity, "The event list couldn't be loaded.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1008:
                // The search adapter outlives sort changes, so its sortBy is updated from
                // currSearchSort here.
                searchAdapter.sortBy = currSearchSort;
                searchAdapter.showSectionView = getSectionViewLogicalArray(data);
                searchAdapter.swapCursor(data);
                if (returnToSearch) {
                    // Restores the search list to the row and offset saved in onPause.
                    searchListView.setSelectionFromTop(searchIndex, searchPos);
                    //close the keyboard
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
                }
                break;
        }
        // Every finished load restarts the one-second timer. E.g. loads for "las", "lase" and
        // "laser" less than a second apart log one Search event with "laser".
        params.put("query", query); // if the query changes, we want to record it in analytics
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 1001:
                // Drops the cursor the loader is about to close.
                eventsAdapter.swapCursor(null);
                break;
            case 1008:
                searchAdapter.swapCursor(null);
                break;
            default:
        }
    }

   @Override
   public void onPause() {
       // State is saved first, while the views still hold their positions.
       saveState();
       lastQuery = query;
       super.onPause();
       returnToSearch = false;
       // An open search is written into the activity's intent for onResume. This comes before
       // collapseActionView because the collapse listener clears query, lastQuery, returnToSearch
       // and the search indices.
       if (searchListView.getVisibility() == View.VISIBLE) {
           returnToSearch = true;
           Intent i = getIntent();
           i.putExtra("query", lastQuery);
           i.putExtra("returnToSearch", returnToSearch);
           i.putExtra("listIndex", searchListView.getIndex());
           i.putExtra("listPos", searchListView.getPosition());
           MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).collapseActionView();
       } else {
           // Without an open search the flag is removed, so the next resume does not reopen
           // search.
           getIntent().removeExtra("returnToSearch");
       }

   }
    @Override
    public void onSaveInstanceState(Bundle state) {
        // The state goes to the symposium through saveState rather than into the bundle.
        saveState();
        super.onSaveInstanceState(state);

    }

    private void saveState() {
        // Stores the current type's list position. Under key 50 it stores the selected type and
        // the scroll offsets of the type row and grid, which onCreate reads back.
        HashMap<String, Object> tagHash = getListStateForEventType(selectedEventType);
        Parcelable listState = listView.onSaveInstanceState(); //save list view state @ screen orientation
        tagHash.put("state", listState);
        tagHashMaps.put(selectedEventType, tagHash);
        tagHash = getListStateForEventType(50); // Special key for the list screen state
        tagHash.put("selectedType", selectedEventType);
        tagHash.put("typeScrollPosition", eventsHorizontalScrollView.getScrollX());
        tagHash.put("gridVertScrollPosition", gridVertScrollView.getScrollY());
        tagHash.put("gridHorzScrollPosition", gridHorzScrollView.getScrollX());
        tagHashMaps.put(50, tagHash);
        // Saved under "list", the name onCreate passes to getTagHashMaps.
        symposium.setTagHashMaps("list", tagHashMaps);
    }

    /**
     * Keeps each grid block's title and location readable while the grid scrolls sideways. Blocks
     * wholly left of scrollX are left alone. Blocks starting right of it get a fixed 14 px inset.
     * Blocks straddling it, or whose left edge equals it, have their text shifted to start at the
     * visible edge. This is
     * static because it reads the static gridView and gridHorzScrollPosition.
     */
    public static void updateTextLocation(int scrollX) {
        // Children of gridView are the event blocks, each with a title and a location TextView.
        int count = gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = gridView.getChildAt(i);
            TextView title = view.findViewById(R.id.title);
            String titleText = title.getText().toString();
            TextView location = view.findViewById(R.id.location);
            String locationText = location.getText().toString();
            int viewLeft = view.getLeft();
            int viewRight = viewLeft + view.getMeasuredWidth();
            // Blocks ending at or past scrollX are at least partly visible.
            if (viewRight >= scrollX) {
                if (viewLeft > scrollX) {
                    title.setLeft(14);
                    location.setLeft(14);
                    title.setRight(14 + title.getMeasuredWidth());
                    title.setText(titleText);
                    // The location's right edge uses the title's measured width, so both lines end
                    // together.
                    location.setRight(14 + title.getMeasuredWidth());
                    location.setText(locationText);
                } else if (viewLeft <= scrollX) {

                    // Only a block at or across the visible edge records the scroll offset. The global layout
                    // listener in onCreate scrolls back to this value on every layout pass.
                    gridHorzScrollPosition = scrollX;
                    int titleLeft = scrollX - viewLeft;
                    title.setLeft(titleLeft);
                    // This reduces to the block's width. E.g. a block at left 100, 300 wide, with
                    // scrollX 250 gets title left 150 and right 150 + 300 + 100 - 250 = 300, so
                    // the text runs from the visible edge to the block's right edge.
                    int titleRight = titleLeft + view.getMeasuredWidth() + viewLeft - scrollX;
                    title.setRight(titleRight);
                    title.setText(titleText);
                    location.setLeft(titleLeft);
                    location.setRight(titleRight);
                    location.setText(locationText);
                }
            }
        }
    }

}
