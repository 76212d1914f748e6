/*
 * Shows today's conference events in two switchable lists, all events or the user's own schedule,
 * but only while the conference is running; otherwise it shows an upcoming-conference image. Both
 * lists are filled by loader 1007, whose onCreateLoader reads the list type from the activity's
 * bundle field and the sort from the static currentSort. Scroll position, sort and selected list
 * are kept in a map that symposium stores under "today", restored in onCreate and
 * displayLiveOnlineContent, and written back by saveState on clicks, pauses and list switches.
 * Choosing a sort logs an analytics event and restarts the loader. When each load finishes, the
 * visible list scrolls to the first event that has not started yet.
 */
package org.calsaro.conferences;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

public class ProgramTodayActivity extends ProgramActivity {
    private static final String TAG = "[SPIE_ProgramTodayAct]";

    private SelectedView selectedView;
    private int offsetMinutes = 0;
    private static SPIEListView listView;
    /**
     * Read only in the default branch of saveState.
     */
    private static Calendar displayTime;
    private static int currentSort;
    private static Calendar startDateTime;
    private static Calendar endDateTime;
    /**
     * Holds the "type" key (1 = all events, 2 = my events) that onCreateLoader reads no matter
     * which bundle the loader itself was given.
     */
    private Bundle bundle = new Bundle();
    private SPIEListView allEventsList,myEventsList;
    private Button allEventsButton,myEventsButton;
    private TextView todayTimeTextView, todayNextEventTextView, noMoreEvents;
    /**
     * Persisted view state with the keys "state", "sort", "currenttime" and "selectedView"; it is
     * shared through symposium under the key "today".
     */
    private static HashMap<String, Object> tagHashMap;
    /**
     * Built from each loaded cursor and passed to the detail screen, so that screen gets the same
     * set of events the list shows.
     */
    private SPIEItemCollection relatedItemCollection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this has to come ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.program_today_activity);
        super.onCreate(savedInstanceState);

        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLinearLayout);
        ImageView upComingImage = (ImageView) findViewById(R.id.upcomingImage);
        allEventsButton = (Button) findViewById(R.id.showAllEventsButton);
        myEventsButton = (Button)  findViewById(R.id.showMyEventsButton);
        allEventsList = (SPIEListView)  findViewById(R.id.allEventsListView);
        myEventsList = (SPIEListView) findViewById(R.id.myEventsListView);
        noMoreEvents = (TextView) findViewById((R.id.todayNoMoreEventstTextView));

        int status = symposium.getStatus();

        // status 1: the conference is running
        if (status == 1) {
            upComingImage.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);

            // The My Events button is usable only when the user has something scheduled for today.
            myEventsButton.setEnabled(symposium.getMyScheduleTodayItemCount() > 0);
            allEventsButton.setEnabled(true);

            allEventsButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAllEventsView();
                        }
                    }
            );

            myEventsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMyEventsView();
                }
            });
            allEventsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The scroll position and sort are saved before leaving, so returning from the
                    // detail screen can restore them.
                    saveState();
                    showEventDetail(id, relatedItemCollection);

                }
            });
            myEventsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    saveState();
                    showEventDetail(id, relatedItemCollection);

                }
            });
            // The running-conference branch always starts on All Events; displayLiveOnlineContent
            // reads the saved view only while selectedView is still null.
            selectedView = SelectedView.ALLEVENTS;
            tagHashMap = symposium.getTagHashMap("today");
            // With no saved map, the sort defaults to 0, which is time order.
            if(tagHashMap == null){
                tagHashMap = new HashMap<>();
                tagHashMap.put("state", null);
                tagHashMap.put("sort", 0);
                tagHashMap.put("currenttime", (long)0);
            }
			// Restores the last sort choice; the cast needs the "sort" entry to hold an Integer.
			currentSort = (int)tagHashMap.get("sort");
        }
        else{
            upComingImage.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
        }

        addNowButton();
    }


    @Override
    protected void onResume(){
        //set constants
        HashMap<String, Calendar> minMaxTimes = symposium.getMinMaxTimesForToday();
        // Today's earliest and latest event times are refreshed on each resume, before the
        // parent's onResume runs.
        this.startDateTime = minMaxTimes.get("startdatetime");
        this.endDateTime = minMaxTimes.get("enddatetime");

        super.onResume();
        setUpMenu();

        int status = symposium.getStatus();

        if (status == 1) {
            if(myEventsButton != null){
                // Rechecked on resume because the user may have added or removed schedule items on
                // another screen.
                myEventsButton.setEnabled(symposium.getMyScheduleTodayItemCount() > 0);
            }
                displayLiveOnlineContent();


            if (symposium.isOnlineOnly) {
                // Online-only conferences show no sort label, which matches setUpMenu hiding the
                // Sort option for them.
                MainProgramActivity.setActionBarTitles("Today", null);
            } else {
                MainProgramActivity.setActionBarTitles("Today", getSortLabel(currentSort));
            }
        } else {

            MainProgramActivity.setActionBarTitles("Today", null);
        }
    }

    @Override
    public void setUpMenu(){
        super.setUpMenu();
        MainProgramActivity.hideMenuOption(R.id.share);
        // Online-only conferences get no sort menu at all; otherwise the submenu is rebuilt from
        // scratch on every call.
        if (symposium.isOnlineOnly) {
            MainProgramActivity.hideMenuOption(R.id.sort);
        } else {
            MainProgramActivity.showMenuOption(R.id.sort);
            SubMenu sortSubMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
            sortSubMenu.clear();
            // item ids are the sort types: 0 = time, 6 = title, 7 = type, 18 = location
            sortSubMenu.add(0, 0, 0, symposium.localizeString(R.string.sort_by_time, null));
            sortSubMenu.add(0, 6, 1, symposium.localizeString(R.string.sort_by_title, null));
            sortSubMenu.add(0, 7, 2, symposium.localizeString(R.string.sort_by_type, null));
            // The location sort is offered only when the conference has no live online content.
            if (!symposium.hasLiveOnlineContent) {
                sortSubMenu.add(0, 18, 3, symposium.localizeString(R.string.sort_by_location, null));
            }
        }
    }
    /**
     * Picks and shows a list from the saved state; with no saved map, it defaults to My Events
     * when the user has items scheduled today and to All Events otherwise.
     */
    void displayLiveOnlineContent(){
        tagHashMap = symposium.getTagHashMap("today");
        if(tagHashMap == null) {
            tagHashMap = new HashMap<>();
            tagHashMap.put("state", null);
            if (symposium.getMyScheduleTodayItemCount() > 0) {
                tagHashMap.put("selectedView", SelectedView.MYEVENTS);
            } else {
                tagHashMap.put("selectedView", SelectedView.ALLEVENTS);
            }
        }
        // A list already chosen in this instance wins over the saved one.
        if(selectedView == null){
            selectedView = (SelectedView) tagHashMap.get("selectedView");
        }
        switch(selectedView) {
            case ALLEVENTS:
                showAllEventsView();
                break;
            case MYEVENTS:
                showMyEventsView();
                break;
        }
    }


    private void showAllEventsView(){
        toggleEventButtons(allEventsButton);
        allEventsList.setVisibility(View.VISIBLE);
        myEventsList.setVisibility(View.GONE);
        // Written before the loader call, because onCreateLoader reads the list type from this
        // bundle.
        bundle.putInt("type", 1);

        // Switching lists needs a restart so the query URI changes to type=1; otherwise initLoader
        // reuses an existing loader and its data.
        if(selectedView==SelectedView.MYEVENTS) {
            getLoaderManager().restartLoader(1007, bundle, (LoaderManager.LoaderCallbacks) activity);
        } else {
            getLoaderManager().initLoader(1007, bundle, (LoaderManager.LoaderCallbacks) activity);
        }
        selectedView = SelectedView.ALLEVENTS;
        // Saved straight away so the chosen list survives even if the activity is killed before
        // onPause.
        saveState();
    }


    private void showMyEventsView() {
        toggleEventButtons(myEventsButton);
        myEventsList.setVisibility(View.VISIBLE);
        allEventsList.setVisibility(View.GONE);

        bundle.putInt("type", 2);
        // Same pattern as showAllEventsView: restart only when coming from All Events, so the URI
        // changes to type=2.
        if(selectedView==SelectedView.ALLEVENTS) {
            getLoaderManager().restartLoader(1007, bundle, (LoaderManager.LoaderCallbacks) activity);
        } else {
            getLoaderManager().initLoader(1007, bundle, (LoaderManager.LoaderCallbacks) activity);
        }
        selectedView = SelectedView.MYEVENTS;
        saveState();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                onSearchRequested();
                return true;
            // Tapping the Sort parent does nothing itself except reach the parentMenu update
            // below, which marks the next selection as a sort choice.
            case R.id.sort:
                break;
            default:
                // Items not reached through the Sort submenu are left unhandled, and parentMenu is
                // not changed in that case.
                if (parentMenu != R.id.sort) {
                    return false;
                }
                //Create analytics
                HashMap<String,String> params = new HashMap<>();
                // Maps the sort type ids to analytics labels; any id other than 6, 7 or 18 (that
                // is, 0) is logged as "time".
                switch (item.getItemId()) {
                    case 6:
                        params.put("sort", "title");
                        break;
                    case 7:
                        params.put("sort", "type");
                        break;
                    case 18:
                        params.put("sort", "loc");
                        break;
                    default:
                        params.put("sort", "time");
                        break;
                }
                params.put("search", "0");
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Sort, "Today", 0, params);

                handleSort(item.getItemId());
                break;
        }
        parentMenu=item.getItemId();
        return true;

    }

    private void handleSort(int sortTypeId){
        currentSort = sortTypeId;
        // Turns off the inherited scrollToPosition flag before the list is reloaded in the new
        // order.
        scrollToPosition = false;
        if (symposium.isOnlineOnly) {
            MainProgramActivity.setActionBarTitles("Today", null);
        } else {
            MainProgramActivity.setActionBarTitles("Today", getSortLabel(currentSort));
        }
        sortEventsBy();
    }

    private void sortEventsBy() {
        // Passing a null bundle is fine here, because onCreateLoader takes the list type from the
        // activity's bundle field.
        getLoaderManager().restartLoader(1007, null, (LoaderManager.LoaderCallbacks) activity);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Other loader ids are handled by ProgramActivity.
        if (i != 1007) {
            return  super.onCreateLoader(i, bundle);
        }
        // now create and retrieve the loader
        if (eventsCursorAdapter == null) {
            // The adapter is created once and shared by both lists; afterwards only its sortBy is
            // updated to the current sort.
            eventsCursorAdapter = new EventsCursorAdapter(this, null, R.layout.event_detail_list_item_with_myschedule, 0, "content://org.calsaro.conferences.today.data");
        } else {
            ((EventsCursorAdapter)eventsCursorAdapter).sortBy = currentSort;
        }
        // the list type is taken from the activity's bundle, not the loader's
        Bundle typeBundle = this.bundle;
        String uri = "";
        if(typeBundle!=null){
            if (typeBundle.getInt("type") == 1) {
                allEventsList.setAdapter(eventsCursorAdapter);
                // Example: all events sorted by title gives type=1&sortby=6, with &liveonline=true
                // added for online-only conferences.
                uri = "content://org.calsaro.conferences.today.data?type=1&sortby=" + currentSort;
                if (symposium.isOnlineOnly) {
                     uri = uri + "&liveonline=true";

                }
            } else {
                // Any type other than 1 is treated as the My Events list.
                myEventsList.setAdapter(eventsCursorAdapter);
                uri = "content://org.calsaro.conferences.today.data?type=2&sortby=" + currentSort;
            }
        }
        return new CursorLoader(this, Uri.parse(uri), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor) {
        // The same id check as in onCreateLoader, so the parent's loaders keep working.
        if(objectLoader.getId()!=1007){
            super.onLoadFinished(objectLoader,cursor);
            return;
        }
        eventsCursorAdapter.showSectionView = getSectionViewLogicalArray(cursor);
        relatedItemCollection = getItemCollection(cursor);

        // The no-more-events message shows whenever today's query returns no rows.
        if(cursor.getCount()==0){
            noMoreEvents.setVisibility(View.VISIBLE);
        }else{
            noMoreEvents.setVisibility(View.GONE);
        }

        if(!cursor.isClosed()){
            // scroll to the first event that has not started yet
            int firstTodayEvent = 0;
            int startDateTimeColumnIndex = cursor.getColumnIndex("startdatetime");
            // moveToPosition returns false once it passes the last row, which ends the loop.
            for(int i=0;cursor.moveToPosition(i);++i){
                String startDateTimeString = cursor.getString(startDateTimeColumnIndex);
                // Rows with no start time are skipped and cannot become the scroll target.
                if(startDateTimeString != null){
                    Calendar eventDatetime = DatabaseHelper.getCalendarForDateString(startDateTimeString);
                    // The first row whose start is now or later wins: with starts at 09:00, 11:00
                    // and 14:00 and the time 10:30, the selection is row 1. If every event has
                    // started, the selection stays at row 0.
                    if(eventDatetime.compareTo(Calendar.getInstance()) >= 0){
                        firstTodayEvent = i;
                        break;
                    }
                }
            }
            if(selectedView==SelectedView.ALLEVENTS) {
                allEventsList.setSelection(firstTodayEvent);
            } else {
                myEventsList.setSelection(firstTodayEvent);
            }
        }
        // The cursor is handed to the adapter only after the scroll target has been worked out.
        eventsCursorAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> objectLoader) {
        if(objectLoader.getId()!=1007){
            super.onLoaderReset(objectLoader);
            return;
        }
        eventsCursorAdapter.swapCursor(null);
    }

    @Override
    public void onPause() {
        saveState();
        super.onPause();
    }

    private void saveState(){
        // Updates the map only when it exists and a list has been chosen, recording the visible
        // list's scroll state and the current sort.
        if(tagHashMap!=null && selectedView!=null) {
            switch (selectedView){
                case ALLEVENTS:
                    tagHashMap.put("state", allEventsList.onSaveInstanceState());
                    tagHashMap.put("sort", currentSort);
                    break;
                case MYEVENTS:
                    tagHashMap.put("state", myEventsList.onSaveInstanceState());
                    tagHashMap.put("sort", currentSort);
                    break;
                default:
                    tagHashMap.put("state", listView.onSaveInstanceState());
                    tagHashMap.put("sort", currentSort);
                    tagHashMap.put("currenttime", displayTime.getTime().getTime());
                    break;
            }
            tagHashMap.put("selectedView", selectedView);
        }
        // The map is always handed back to symposium, even when the branch above did not change
        // it.
        symposium.setTagHashMap("today", tagHashMap);
    }

    @Override
    public void onSaveInstanceState(Bundle outState ) {
        saveState();
        super. onSaveInstanceState(outState);

    }

    void toggleEventButtons(Button currentButton){
        //re-draw and set text color
        currentButton.setBackgroundResource(R.drawable.event_button_selected);
        // The selected button is drawn with the selected background and the primary color.
        currentButton.setTextColor(spiePrimaryColor);

        if(currentButton != myEventsButton) {
            myEventsButton.setBackgroundResource(R.drawable.event_button);
            if(!myEventsButton.isEnabled()){
                // A disabled My Events button gets white at alpha 153 (153/255, about 60% opacity)
                // to look inactive.
                myEventsButton.setTextColor(Color.argb(153,255,255,255));
            } else {
                myEventsButton.setTextColor(Color.WHITE);
            }
        }
        if(currentButton != allEventsButton){
            allEventsButton.setBackgroundResource(R.drawable.event_button);
            allEventsButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Which of the two lists is showing; it is stored in the map under "selectedView".
     */
    enum SelectedView {
        ALLEVENTS,
        MYEVENTS
    }



}
