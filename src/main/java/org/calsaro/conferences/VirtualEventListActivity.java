/*
 * Screen listing the child events of a virtual event, built from the event type and id passed in
 * the intent. Sorting goes through sortEventsBy, which records the sort in a shared tag map and
 * restarts loader 1001. onCreateLoader then makes a fresh adapter and a cursor loader over the
 * event's child events, and onLoadFinished computes section headers, swaps in the cursor and
 * restores the scroll position. The tag map, fetched and stored under the key "virtual" on the
 * symposium, carries the sort and the list state across pauses. Menu clicks record in parentMenu
 * which top-level menu was opened and act on the sub-item chosen next.
 */
package org.calsaro.conferences;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

public class VirtualEventListActivity extends ProgramActivity
{
    final String TAG = "[SPIE_ChildEvent]";
    /**
     * Fixed at 0; it is only written under "id" in the tag map by saveState.
     */
    private final int parentEventId = 0;
    private ProgressBar loading;
    private SPIEListView eventListView;
    SPIEEvent event;
    private int currentSort;
    private EventsCursorAdapter eventsAdapter = null;
    /**
     * Static, so every instance of this screen shares one map; it is fetched from the symposium in
     * onCreate and written back in saveState.
     */
    private static HashMap<String, Object> tagHashMap;
    /**
     * Day to jump to on the next load; 0 means restore the saved scroll state instead.
     */
    private int scrollToDay;
    private int title = R.string.label_industry_program;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_child_event_list);

        super.onCreate(savedInstanceState);

        //Initialize event list view
        eventListView = (SPIEListView)findViewById(R.id.subEventDetailListView);

        findViewById(R.id.subEventDetailCodeTextView).setVisibility(View.GONE);
        findViewById(R.id.subEventDetailTitleTextView).setVisibility(View.GONE);

        TextView desc = (TextView) findViewById(R.id.subEventDetailNoteTextView);
        loading = (ProgressBar) findViewById(R.id.loadingProgressBar);

        Intent intent = getIntent();
        // Defaults apply when the extras are missing: type 4 and id 0; for type 22 the screen
        // title also changes.
        int eventtype = intent.getIntExtra("eventtype", 4);
        int eventId = intent.getIntExtra("eventid", 0);
        desc.setText(intent.getStringExtra("desc"));
        desc.setTypeface(desc.getTypeface(), Typeface.BOLD);
        desc.setPadding(20, 20, 20, 20);
        event = new SPIEVirtualEvent(activity, eventtype, eventId);

        eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {@Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    showEventDetail(id, itemCollection);
                }});

        tagHashMap = symposium.getTagHashMap("virtual");

        LinearLayout btnContainer = (LinearLayout) findViewById(R.id.childEventButtonContainer);
        btnContainer.setVisibility(View.GONE);

        findViewById(R.id.nextImageButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.prevImageButton).setVisibility(View.INVISIBLE);

        addNowButton();

        if (nowButton != null) {
            RelativeLayout.LayoutParams paramsFromNowButton = (RelativeLayout.LayoutParams) nowButton.getLayoutParams();
            paramsFromNowButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Date sort is 0 and title sort is 6, the same values used as sort menu item ids in
        // setUpMenu; online-only symposia start sorted by title because the date option is not
        // offered for them.
        if (!symposium.isOnlineOnly) {
            currentSort = 0;
        }
        else {
            currentSort = 6;
        }

        sortEventsBy(currentSort);

        // Set after sortEventsBy above, so the action bar title that call wrote uses the default
        // label; setUpMenu applies this one later.
        if (eventtype == 22) {
            title = R.string.label_prod_demo;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.displayContent()) {
                // Lets onLoadFinished restore the saved list position once the reload started by
                // displayContent completes.
                this.scrollToPosition = true;
                setUpMenu();
                loading.setVisibility(View.VISIBLE);
            }
      }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        MainProgramActivity.hideMenuOption(R.id.share);

        SubMenu sortMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();

        sortMenu.clear();

        if (!symposium.isOnlineOnly) {
        sortMenu.add(Menu.NONE, 0, 0, symposium.localizeString(R.string.sort_by_date, null));
            MainProgramActivity.showMenuOption(R.id.dayofweek);
        }
        else
        {
            MainProgramActivity.hideMenuOption(R.id.dayofweek);
        }

        // Item ids double as sort codes: onOptionsItemSelected passes the chosen id straight to
        // sortEventsBy.
        sortMenu.add(Menu.NONE, 6, 1, symposium.localizeString(R.string.sort_by_title, null));

        // With a single option, as for online-only symposia where only title sort is added, there
        // is nothing to choose, so the sort menu is hidden.
        if (sortMenu.size() <= 1) {
            MainProgramActivity.hideMenuOption(R.id.sort);
        }
        else {
            MainProgramActivity.showMenuOption(R.id.sort);
        }

        String subtitle = getSortLabel(currentSort);

        MainProgramActivity.setActionBarTitles(symposium.localizeString(title, null), subtitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Selecting the top-level sort or day menu only records which one was opened; the submenu
        // item chosen next is handled in the else branch by checking parentMenu.
        if (itemId == R.id.sort)
        {
             parentMenu = item.getItemId();
             return true;
        }
        else if(itemId == R.id.dayofweek)
        {
            parentMenu = item.getItemId();
            return true;
        }
        else if(itemId == R.id.share)
        {
            this.shareEvent(0);
            return true;
        }
		else
		{
			if(parentMenu == R.id.sort)
			{
				itemId = item.getItemId();
				sortEventsBy(itemId);

				SPIEAnalytics.logSort("Industry", itemId, 0);
				return true;
			}
			else if(parentMenu == R.id.dayofweek)
			{
				// Day items are identified by their menu order, which getDayIndex maps to a list
				// position using the section flags.
				eventListView.setSelection(getDayIndex(item.getOrder(), eventsAdapter.showSectionView));
				return true;
			}
		}

        return false;
	}
    
    boolean displayContent()
    {
        //Load data according to current sort state
        sortEventsBy(currentSort);

        return true;
    }


    
    //Helper functions
    private void sortEventsBy(int sort)
    {
        currentSort = sort;

        if (tagHashMap != null) {
                tagHashMap.put("sort", sort);
                // Clearing the saved state means the next load does not restore a scroll position
                // that belonged to the previous order.
                tagHashMap.put("state", null);
        }

        MenuItem dayMenuItem = MainProgramActivity.optionsMenu.findItem(R.id.dayofweek);

        // Only date order (0) supports jumping by day, so the now button and the day menu are
        // enabled for it and dimmed and disabled for any other sort.
        if (sort == 0) {
                setNowButtonVisibility(View.VISIBLE);
                dayMenuItem.getIcon().setAlpha(255);
                dayMenuItem.setEnabled(true);
        }
        else {
                setNowButtonVisibility(View.GONE);
                dayMenuItem.getIcon().setAlpha(100);
                dayMenuItem.setEnabled(false);
            }
        // Restarting discards any existing loader with this id, so onCreateLoader runs again with
        // the new currentSort.
        getLoaderManager().restartLoader(1001, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);

        String subtitle = getSortLabel(sort);
        MainProgramActivity.setActionBarTitles(symposium.localizeString(title, null), subtitle);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        SPIECursorLoader cursorLoader = null;

        try
        {
            // A new adapter is made and attached on each loader creation, and showSectionView
            // stays null until onLoadFinished computes it for the new cursor.
            eventsAdapter = new EventsCursorAdapter(activity, null, R.layout.event_detail_list_item_with_myschedule, 0, "content://org.calsaro.conferences.events.data");
            eventsAdapter.showSectionView = null;
            eventsAdapter.sortBy = currentSort;
            eventListView.setAdapter(eventsAdapter);

            cursorLoader = new SPIECursorLoader(this, event.getChildEvents(currentSort), Uri.parse("content://org.calsaro.conferences.childevents.data"));
        }
        catch (Exception e) {
            Log.e(TAG,e.toString());
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor c)
    {
        eventListView.setVisibility(View.VISIBLE);

        // Section flags are computed before swapCursor so that rows bound from the new cursor find
        // them ready; this call also rebuilds itemCollection, which item clicks use.
        eventsAdapter.showSectionView = getSectionViewLogicalArray(c);

        if (eventsAdapter.sortBy == 0) {
            updateNowButtonCursor(c, eventListView);
        }

        eventsAdapter.swapCursor(c);
            
        loading.setVisibility(View.GONE);

        if (scrollToPosition)
        {
            // With no target day, the list state saved in the tag map is restored if there is one;
            // otherwise the list jumps to that day, and the target is cleared so the jump happens
            // once.
            if (scrollToDay == 0) {
                if (tagHashMap != null) {
                    Parcelable savedState = (Parcelable)tagHashMap.get("state");

                    if (savedState != null) {
                        eventListView.onRestoreInstanceState(savedState);
                    }
                }
            }
            else {
                eventListView.setSelection(getDayIndex(scrollToDay, eventsAdapter.showSectionView));
                scrollToDay = 0;
            }

            scrollToPosition = false;
        }

        days = symposium.gridDataForEventType(18);
        setUpDayMenu();
    }

    @Override
    public boolean[] getSectionViewLogicalArray(Cursor cursor){
        if(cursor == null) return null;
        // One flag per row, true where the section value differs from the previous non-null one;
        // for example, sections Mon, Mon, null, Tue give true, false, false, true.
        boolean[] sectionViewArray = new boolean[cursor.getCount()];
        String currentSection = "";
        int count = 0;

        // Rebuilt on every load so that showEventDetail sees the rows of the current cursor in
        // order.
        itemCollection = new SPIEItemCollection(0,0);

        int section_colIndex = cursor.getColumnIndex("section");
        int rowid_colIndex = cursor.getColumnIndex("_id");
        int id_colIndex = cursor.getColumnIndex("id");
        int type_colIndex = cursor.getColumnIndex("type");

        // Iterates from the cursor's current position, so the cursor must be before its first row
        // on entry for every row to be covered.
        while (cursor.moveToNext()){
            String str = cursor.getString(section_colIndex);
            itemCollection.add(cursor.getLong(rowid_colIndex), cursor.getInt(id_colIndex),cursor.getInt(type_colIndex));
            if (str != null && !str.equals(currentSection)){
                sectionViewArray[count] = true;
                currentSection = str;
            } else{
                sectionViewArray[count] = false;
            }
            count++;
        }

        return sectionViewArray;
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        eventsAdapter.swapCursor(null);
    }
    
    @Override
    public void onPause()
    {
        // Saving on pause as well as in onSaveInstanceState keeps the map current when the screen
        // is left without a state save.
        saveState();

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        saveState();
        super.onSaveInstanceState(savedState);
    }

    /**
     * Writes the list's scroll state, the current sort and the parent id into the shared map and
     * hands the map back to the symposium; when the map is null, null is stored.
     */
    private void saveState() {
        if (tagHashMap != null) {
            tagHashMap.put("state", eventListView.onSaveInstanceState());
            tagHashMap.put("sort", currentSort);
            tagHashMap.put("id", parentEventId);
        }

        symposium.setTagHashMap("virtual", tagHashMap);
    }
}
