/*
 * Shows the exhibitor list for one exhibit, with a strip of company-initial or booth-range buttons
 * above it, a category title bar, and a quick-search list that replaces the main list while the
 * search action is expanded. The exhibit object holds the shared state: the current sort (2
 * company, 4 booth, 20 category), the selected group, and the saved list and strip scroll
 * positions. Outside search, button taps, sort menu picks and the category dialog all end in
 * handleExhibitorsSort, which stores the sort and group and restarts loader 1002. onCreateLoader
 * then builds the list adapter from the exhibit's loader URI, and onLoadFinished swaps in the
 * cursor and restores the scroll position. Quick search runs through loader 1012, and onPause
 * writes the search state into the activity's intent so that onResume can reopen search at the
 * same query and position.
 */
package org.calsaro.conferences;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorListActivity extends ProgramActivity {
	
	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate.
	 */
	private static final String INITIAL_SCROLL_POSITION = "scrollPosition";
	private static final String SELECTED_GROUP = "selectedGroup";
	private HorizontalScrollView exhibitorInitialsScrollView, exhibitorBoothsScrollView;
	private Button selectedCompanyGroupButton, selectedBoothGroupButton;
	/**
	 * Whichever view holds the company buttons: the horizontal scroll view when the strip scrolls,
	 * otherwise the plain layout. It is null when the exhibit has no company groups, and
	 * toggleToGroupType shows or hides it.
	 */
	private View currentCompanyGroupView = null;
	private View currentBoothGroupView = null;
	/**
	 * Current quick-search text. The search listener sets it, onCreateLoader reads it for loader
	 * 1012, and collapsing the search action clears it.
	 */
	private static String query = "";
	private static int exhibitId, listViewIndex, listViewPosition, initialScrollPosition;
	SPIEExhibit exhibit;
	private static String selectedGroup = "";
	private SPIEListView listView;
	/**
	 * Set by onResume so that the next list load keeps the position stored on the exhibit instead
	 * of overwriting it with the list's current position.
	 */
	private boolean fromResume = false;
	SPIEItemCollection quickSearchItemCollection;
	/**
	 * Query saved at pause and replayed into the SearchView when search is reopened.
	 */
	private String lastQuery;
	/**
	 * Search list index and pixel offset, restored from the intent extras in onResume and applied
	 * once search results arrive.
	 */
	private int searchIndex, searchPos;
	ExhibitorsCursorAdapter cursorAdapter = null;
	ExhibitorsCursorAdapter searchAdapter;
	private static SPIEListView searchListView;
	private static LinearLayout exhibitListLayout;
	/**
	 * Sort used by quick search. Only company (2) and booth (4) are offered while search is
	 * expanded.
	 */
	private static int currSearchSort;
	
	/**
	 * True while resuming into search mode. It triggers expanding the search action, resubmitting
	 * lastQuery and restoring the search list position.
	 */
	boolean returnToSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_exhibitor_list);
		
		// A missing extra falls back to exhibit id 0.
		exhibitId = this.getIntent().getIntExtra("exhibitId", 0);
		exhibit = symposium.getExhibit(exhibitId);
		
		setActionBarItems();

		listView = (SPIEListView) findViewById(R.id.exhibitorListView);

		TextView exhibitTitleTextView = (TextView) findViewById(R.id.exhibitTitle);
		TextView exhibitDatesTextView = (TextView) findViewById(R.id.exhibitDates);
		
		ArrayList<String> dates = new ArrayList<String>();
		// Each date entry is a pair whose first two strings are formatted as a start and end date,
		// giving one line per pair.
		for (ArrayList<String> date: exhibit.dates) {
			dates.add(SPIEUtilities.formatDates(date.get(0), date.get(1), true));
		}
		exhibitTitleTextView.setText(exhibit.title);
		
		if (symposium.isOnlineOnly) {
			exhibitDatesTextView.setText("Online Exhibition\n");
		} else {
			exhibitDatesTextView.setText(TextUtils.join("\n", dates));
		}
		
		// Restores the static scroll and group fields only on recreation. A fresh launch keeps
		// whatever values they already hold.
		if (savedInstanceState != null) {
			listViewIndex = savedInstanceState.getInt("listScrollIndex", 0);
			listViewPosition = savedInstanceState.getInt("listScrollPosition", 0);
			initialScrollPosition = savedInstanceState.getInt(INITIAL_SCROLL_POSITION, 0);
			selectedGroup = savedInstanceState.getString(SELECTED_GROUP);
		}

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
                showExhibitorDetail(id, itemCollection);
            }
        });
		
		
    	exhibitorInitialsScrollView = (HorizontalScrollView) findViewById(R.id.exhibitorInitialsHorizontalScrollView);
    	// One-shot listener: it removes itself on the first layout, then scrolls to the saved
    	// strip position once the strip has a measured width to scroll within.
    	exhibitorInitialsScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				exhibitorInitialsScrollView.removeOnLayoutChangeListener(this);
				exhibitorInitialsScrollView.smoothScrollTo(exhibit.getCompanyScrollPosition(), 0);
			}
    	});
    	
    	
    	exhibitorBoothsScrollView = (HorizontalScrollView) findViewById(R.id.exhibitorBoothsHorizontalScrollView);
    	exhibitorBoothsScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				exhibitorBoothsScrollView.removeOnLayoutChangeListener(this);
				exhibitorBoothsScrollView.smoothScrollTo(exhibit.getBoothScrollPosition(), 0);
			}
    	});
    	
    	ImageButton categoryListCurrentImageButton = (ImageButton) findViewById(R.id.exhibitorCategoryListImageButton);
    	categoryListCurrentImageButton.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// The category button reopens the category picker through the same path as the
    			// sort menu's category item.
    			handleSort(20);
    		}
    	});
        
        exhibitListLayout = (LinearLayout) findViewById(R.id.exhibitorLinearLayout);

        searchListView = (SPIEListView) findViewById(R.id.quickSearchListView);
        
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                showExhibitorDetail(id, quickSearchItemCollection);
            }
        });
        
        // 2 = sort by company
        currSearchSort = 2;
        
        // Created once with a null cursor. Search cursors are swapped into it by onLoadFinished
        // and removed in onLoaderReset and when the query is shorter than 2 characters.
        searchAdapter = new ExhibitorsCursorAdapter(activity, null, R.layout.exhibitor_list_item, "content://org.calsaro.conferences.search.data");
		
    	int initialsVisibility = View.GONE;
    	
    	// The initials strip is visible only when the current sort is by company. Otherwise it is
    	// built but left hidden so a later toggle can show it.
    	if (exhibit.getSort() == 2) {
    		initialsVisibility = View.VISIBLE;
    	}
    	
        final ArrayList<String> companyGroups = exhibit.getCompanyIndex();
        final ArrayList<String> boothGroups = exhibit.getBoothIndex();
        LinearLayout initialsLayout = (LinearLayout) findViewById(R.id.exhibitorInitialsContainer);
        LinearLayout boothsLayout = (LinearLayout) findViewById(R.id.exhibitorBoothsContainer);
        ViewGroup menuTabLayout = (ViewGroup) findViewById(R.id.mainProgramTabLinearLayout);

    	if (companyGroups.size() > 0) {
    		int numCompanyGroups = companyGroups.size();
    		boolean isScrollable = false;
    		LayoutInflater inflater;
    		Button groupButton;
    		int j = 0;
    		
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Using the smaller side of the screen keeps the choice between a scrolling and a
            // fixed strip the same in either orientation.
            int currentScreenWidth  = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            float dpWidth = (float)currentScreenWidth / displayMetrics.density;
            
            // For example, a 360 dp screen with 8 groups gives 45 dp per button, which is under
            // 60, so the strip scrolls with 60-pixel buttons. With 5 groups it gets 72 dp each and
            // stays a fixed row of screen-width / 5 pixel buttons.
            if ((dpWidth / numCompanyGroups) < 60) {
            	isScrollable = true;
            }

            // Pixel width, not dp: for example 1080 px / 5 groups = 216 px per button.
            int buttonWidth = (int)(currentScreenWidth / numCompanyGroups);
   
    		if (isScrollable) {
        		currentCompanyGroupView = exhibitorInitialsScrollView;
        		exhibitorInitialsScrollView.setVisibility(initialsVisibility);
        		buttonWidth = 60;
        	} else {
        		// The fixed row uses a different layout than the container inside the scroll view.
        		// toggleToGroupType picks the matching container by whether a scroll view is in
        		// use.
        		initialsLayout = (LinearLayout) findViewById(R.id.exhibitorInitialsLayout);
        		currentCompanyGroupView = initialsLayout;
        		//Hide the HorizontalScrollView if it's visible
        		exhibitorInitialsScrollView.setVisibility(View.GONE);
        		initialsLayout.setVisibility(initialsVisibility);
        	}
    		
    		//remove old child views
    		for (int i = initialsLayout.getChildCount() - 1 ; i >=0 ; i--) {
    			// Clears buttons left from an earlier build before adding the current groups.
    			initialsLayout.removeView( initialsLayout.getChildAt(i) );
    		}
    		
    		int lastSelectedGroup = exhibit.getSelectedCompanyGroup();
    		
    		for (String groupName: companyGroups) {
				inflater = this.getLayoutInflater();

				groupButton = (Button) inflater.inflate(R.layout.group_button, menuTabLayout);
				groupButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				groupButton.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				
				groupButton.setText(groupName);
				// The tag is the group's position in the index list. The click handler and
				// toggleToGroupType parse it back to an int.
				groupButton.setTag(j);
				groupButton.setWidth(buttonWidth);
				
				groupButton.setOnClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			Button currentButton = (Button)v;
		    			int selectedGroup = Integer.parseInt(currentButton.getTag().toString());
		    			
		    			//If deselecting the currently-selected tab, set index and position to zero
		    			if (currentButton == selectedCompanyGroupButton) {
		    				exhibit.setListViewIndex(0);
		    				exhibit.setListViewPosition(0);
		    			} else {
		    				// Returns the old button to unselected colours, moves the selection,
		    				// stores the new group index on the exhibit and centres the button in
		    				// the strip.
		    				selectedCompanyGroupButton.setTextColor(Color.WHITE);
			    			selectedCompanyGroupButton.setBackgroundColor(spiePrimaryColor);
			    			selectedCompanyGroupButton = currentButton;
			    			selectedCompanyGroupButton.setTextColor(spiePrimaryColor);
			    			exhibit.setSelectedCompanyGroup(selectedGroup);		    			
			    			
			    			v.setBackgroundResource(R.drawable.event_button_selected);
    		    			
                            setScrollPositionForButton(currentButton, exhibitorInitialsScrollView);
		    			}
		    			loadExhibitorListByCompanyGroup(selectedGroup);
		    		}
		    	});
				
				// Marks the group saved on the exhibit as selected. If no index matches, no button
				// is marked.
				if (j == lastSelectedGroup) {
					selectedCompanyGroupButton = groupButton;
					selectedCompanyGroupButton.setTextColor(spiePrimaryColor);
					selectedCompanyGroupButton.setBackgroundColor(Color.WHITE);
				}

				j++;
				initialsLayout.addView(groupButton);
    		}
    		
    		if (isScrollable) {
    			// A spacer on each side of half the screen width minus one button lets the first
    			// and last buttons scroll to the centre. For example, (1080 - 60) / 2 = 510 px per
    			// spacer.
    			int sideMargins = (MainProgramActivity.minDisplayWidthPixels - buttonWidth) / 2;
    			initialsLayout.addView(spacer(sideMargins),0);
    			initialsLayout.addView(spacer(sideMargins),initialsLayout.getChildCount());
    		}
    	} else {
    		//If there are no company groups, hide everything.
    		selectedCompanyGroupButton = null;
    		// Hides both strip forms and nulls the view reference so toggleToGroupType skips this
    		// strip.
    		exhibitorInitialsScrollView.setVisibility(View.GONE);
    		((LinearLayout) findViewById(R.id.exhibitorInitialsLayout)).setVisibility(View.GONE);
    		currentCompanyGroupView = null;
    	}
    	
    	/////////////////////////////////
    	//BUILD BOOTH GROUPS
    	/////////////////////////////////
    	if (boothGroups.size() > 0) {
    		int numBoothGroups = boothGroups.size();
    		boolean isScrollable = false;
    		LayoutInflater inflater;
    		Button groupButton;
    		int j = 0;
    		
    		//delete old buttons
    		for (int i = boothsLayout.getChildCount() - 1 ; i >=0 ; i--) {
    			boothsLayout.removeView( boothsLayout.getChildAt(i) );
    		}
        	
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int currentScreenWidth  = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            float dpWidth = (float)currentScreenWidth / displayMetrics.density;
            
            // Booth labels get a wider threshold than initials: for example, 360 dp / 5 groups =
            // 72 dp, which is under 80, so the strip scrolls with 250-pixel buttons.
            if ((dpWidth / numBoothGroups) < 80) {
            	isScrollable = true;
            }

            int buttonWidth = (int)(currentScreenWidth / numBoothGroups);
            
        	int visibility = View.GONE;
        	// The booth strip is visible only when the current sort is by booth.
        	if (exhibit.getSort() == 4) {
        		visibility = View.VISIBLE;
        	}
 
    		if (isScrollable) {
        		currentBoothGroupView = exhibitorBoothsScrollView;
        		exhibitorBoothsScrollView.setVisibility(visibility);
        		buttonWidth = 250;
        	} else {
        		boothsLayout = (LinearLayout) findViewById(R.id.exhibitorBoothsLayout);
        		currentBoothGroupView = boothsLayout;
        		//Hide the HorizontalScrollView if it's visible
        		exhibitorBoothsScrollView.setVisibility(View.GONE);
        		boothsLayout.setVisibility(visibility);
        	}

    		int lastSelectedGroup = exhibit.getSelectedBoothGroup();
    		
    		for (String groupName: boothGroups) {
				inflater = this.getLayoutInflater();

				groupButton = (Button) inflater.inflate(R.layout.group_button, menuTabLayout);
				groupButton.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				
				groupButton.setText(groupName);
				groupButton.setWidth(buttonWidth);
				groupButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				groupButton.setTag(j);

				// Highlights the booth group saved on the exhibit, mirroring the company strip.
				if (lastSelectedGroup == j) {
					groupButton.setTextColor(spiePrimaryColor);
					groupButton.setBackgroundColor(Color.WHITE);
					selectedBoothGroupButton = groupButton;
				}

				boothsLayout.addView(groupButton);
				groupButton.setOnClickListener(new View.OnClickListener() {
			    		@Override
			    		public void onClick(View v) {
			    			Button currentButton = (Button)v;
			    			int selectedGroup = Integer.parseInt(currentButton.getTag().toString());
			    			
			    			//If deselecting the current tab, set index and position to zero
			    			if (currentButton == selectedBoothGroupButton) {
			    				exhibit.setListViewIndex(0);
			    				exhibit.setListViewPosition(0);
			    			} else {
			    				selectedBoothGroupButton.setTextColor(Color.WHITE);
			    				selectedBoothGroupButton.setBackgroundColor(spiePrimaryColor);
			    				selectedBoothGroupButton = currentButton;
			    				selectedBoothGroupButton.setBackgroundColor(Color.WHITE);
			    				selectedBoothGroupButton.setTextColor(spiePrimaryColor);
			    				exhibit.setSelectedBoothGroup(selectedGroup);
			    				
                                setScrollPositionForButton(currentButton, exhibitorBoothsScrollView);
			    			}
			    			loadExhibitorListByBooth(selectedGroup);
			    		}
			    	});

				j++;
    		}
    		
    		// Same centring spacers as the company strip, sized from the 250-pixel booth button.
    		if (isScrollable) {
    			int sideMargins = (MainProgramActivity.minDisplayWidthPixels - buttonWidth) / 2;
    			boothsLayout.addView(spacer(sideMargins),0);
    			boothsLayout.addView(spacer(sideMargins),boothsLayout.getChildCount());
    		}
    	} else {
    		//If there are no booth groups, hide everything.
    		selectedBoothGroupButton = null;
    		exhibitorBoothsScrollView.setVisibility(View.GONE);
    		((LinearLayout) findViewById(R.id.exhibitorBoothsLayout)).setVisibility(View.GONE);
    		currentBoothGroupView = null;
    	}
       	
    	//////////////////////////
    	// Show the Category Title
    	//////////////////////////
    	
    	RelativeLayout categoryTitleLinearLayout = (RelativeLayout) findViewById(R.id.exhibitorCategoryTitleLinearLayout);
		
		// In category mode both group strips are hidden, and the title bar shows the category that
		// matches the stored selected group.
		if (exhibit.getSort() == 20) {
			categoryTitleLinearLayout.setVisibility(View.VISIBLE);
			
			exhibitorInitialsScrollView.setVisibility(View.GONE);
    		exhibitorBoothsScrollView.setVisibility(View.GONE);
    		initialsLayout.setVisibility(View.GONE);
    		boothsLayout.setVisibility(View.GONE);
			
			TextView categoryTitleTextView = (TextView) findViewById(R.id.exhibitorCategoryTitleTextView);
			
			int categoryIndex = exhibit.getCategoryIndex(exhibit.getSelectedGroup());
			categoryTitleTextView.setText(exhibit.getCategoryTitle(categoryIndex));
		} else {
			categoryTitleLinearLayout.setVisibility(View.GONE);
		}

		// Starts the first list load with the sort and group stored on the exhibit.
		handleExhibitorsSort(exhibit.getSelectedGroup(),exhibit.getSort());
	}

	@Override
	public void onPause() {
		// Captures the query before search collapses below, because the collapse listener clears
		// query.
		lastQuery = query;
		
		super.onPause();
		// Stores the main list position on the exhibit so onResume can restore it after returning
		// from detail or a floor plan.
		exhibit.setListViewIndex(listView.getIndex());
		exhibit.setListViewPosition(listView.getPosition());
		
		returnToSearch = false;
		
		//If we're in search mode
		if (searchListView.getVisibility() == View.VISIBLE) {
			returnToSearch = true;
			
			//Save variables required for jumping back to search state
			Intent thisIntent = getIntent();
			// Search state goes into the activity's own intent, where onResume reads it back from
			// the extras.
			thisIntent.putExtra("query", lastQuery);
			thisIntent.putExtra("returnToSearch", returnToSearch);
			thisIntent.putExtra("listIndex", searchListView.getIndex());
			thisIntent.putExtra("listPos", searchListView.getPosition());
			
			MenuItem searchItem = MainProgramActivity.optionsMenu.findItem(R.id.quickSearch);
			// Collapsing runs the collapse listener, which restores the main list view and clears
			// the search fields.
			searchItem.collapseActionView();
		} else {
			// Removes the flag so a later resume does not reopen search.
			getIntent().removeExtra("returnToSearch");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Intent thisIntent = getIntent();
		Bundle extras = thisIntent.getExtras();
		if (extras != null) {
			// Extras also hold the keys used to open this activity, so the search fields take
			// their values from whatever is present.
			query = extras.getString("query");
			lastQuery = query;
			returnToSearch = extras.getBoolean("returnToSearch");
			searchIndex = extras.getInt("listIndex");
			searchPos = extras.getInt("listPos");
		}
		
		setUpMenu();
		
		//If we're coming back from exhibitor detail or the exhibitor map, scroll the list to the last place the user was
		listView.setSelectionFromTop(exhibit.getListViewIndex(), exhibit.getListViewPosition());
		// Tells the next 1002 load result to keep the restored position rather than record the
		// list's current one.
		fromResume = true;
		
		//Return to search mode if required.
		if (returnToSearch) {
			// Expanding the search action runs the expand listener, which replays lastQuery
			// because returnToSearch is set.
			MenuItem searchItem = MainProgramActivity.optionsMenu.findItem(R.id.quickSearch);
			searchItem.expandActionView();
		}
		
	}

	@Override
	public void setUpMenu() {
        super.setUpMenu();

		MainProgramActivity.hideMenuOption(R.id.share);
		// The subtitle is the label of the current sort.
		MainProgramActivity.setActionBarTitles(symposium.localizeString(exhibit.getMenuTitle(), null), getSortLabel(exhibit.getSort()));
		
		SubMenu subMenu;
		
		//Set up Sort menu (2 = company, 4 = booth, 20 = category)
		MenuItem sortMenuItem = MainProgramActivity.optionsMenu.findItem(R.id.sort);
		subMenu = sortMenuItem.getSubMenu();
		// The submenu is rebuilt on every resume. Item ids are the sort codes 2, 4 and 20 that
		// onOptionsItemSelected passes to handleSort.
		subMenu.clear();
		subMenu.add(0, 2, 0, symposium.localizeString(R.string.sort_by_company, null));
		if (!symposium.isOnlineOnly) {
			subMenu.add(0, 4, 1, symposium.localizeString(R.string.sort_by_booth, null));
		}
		if (exhibit.hasCategories())
			subMenu.add(0, 20, 1, symposium.localizeString(R.string.sort_by_category, null));
		
		//Set up floor plan menu
		if (exhibit.hasFloorPlans()) {
			MenuItem fpMenuItem = MainProgramActivity.optionsMenu.findItem(R.id.floorplan);
			subMenu = fpMenuItem.getSubMenu();
			subMenu.clear();
			MainProgramActivity.showMenuOption(R.id.floorplan);
			
			// Floor plan items use their list index as the item id. With a single plan no submenu
			// is built, and tapping the parent item opens plan 0 directly.
			if (exhibit.getFloorPlans().size() > 1) {
				int index = 0;
				for (SPIEImage image: exhibit.getFloorPlans()) {
					subMenu.add(0, index, index, image.description());
					index++;
				}
			}
		}

		MainProgramActivity.showMenuOption(R.id.quickSearch);
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String newText) {
				query = newText;
				handleExhibitSearch(currSearchSort);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
				return true;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				query = newText;
				// Queries under 2 characters clear the results instead of searching, and tear down
				// that loader.
				if (query.length() < 2) {
					searchAdapter.swapCursor(null);
					getLoaderManager().destroyLoader(1011);
				} else {
					handleExhibitSearch(currSearchSort);
				}
				return true;
			}
			
		};
		
		final SearchView searchView = (SearchView) MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).getActionView();
		searchView.setOnQueryTextListener(queryTextListener);
				
		//defining the OnActionExpandListener
		MainProgramActivity.optionsMenu.findItem(R.id.quickSearch).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
           
			@Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Switching to search hides the main list and shows the search list. The sort
                // submenu is rebuilt without category, since search sorts only by company or
                // booth.
                searchView.onActionViewExpanded();
                exhibitListLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
				
				
			    MainProgramActivity.showMenuOption(R.id.sort);
				SubMenu subMenu = MainProgramActivity.optionsMenu.findItem(R.id.sort).getSubMenu();
				subMenu.clear();
				subMenu.add(0, 2, 1, symposium.localizeString(R.string.sort_by_company, null));
				if (!symposium.isOnlineOnly) {
					subMenu.add(0, 4, 1, symposium.localizeString(R.string.sort_by_booth, null));
				}
                
                if (returnToSearch) {
                    // Submitting the saved query runs onQueryTextSubmit, which restarts the search
                    // loader.
                    searchView.setQuery(lastQuery, true);
                }
                return true;
            }
			
			@Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
            	// Clears all search state so a later pause and resume does not reopen search.
            	exhibitListLayout.setVisibility(View.VISIBLE);
			    searchListView.setVisibility(View.GONE);
			    query = "";
			    lastQuery = "";
			    returnToSearch = false;
				searchIndex = 0;
				searchPos = 0;
			    return true;
			}
		});
		

		// With only one sort option, for example an online-only exhibit without categories, the
		// sort menu is hidden.
		if (sortMenuItem.getSubMenu().size() <= 1) {
			MainProgramActivity.hideMenuOption(R.id.sort);
		} else {
			MainProgramActivity.showMenuOption(R.id.sort);
		}
	
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.floorplan:
            	// Only a single floor plan opens from the parent item. With several, the choice
            	// comes later through the default branch.
            	if (exhibit.getFloorPlans().size() == 1) {
            		showFloorPlan(0);
            	}
            	// parentMenu records which parent item was tapped last, so the numeric submenu ids
            	// in the default branch can be read as a sort or a floor plan index.
            	parentMenu = item.getItemId();
                return true;
            case R.id.search:
            case R.id.quickSearch:
				onSearchRequested();
				return true;
                
            case R.id.sort:
            	//parentMenu is used for detecting sort and floor plan viewing
            	parentMenu = item.getItemId();
                return true;
            default:
            	// Submenu items have plain numeric ids, so they reach the default case and are
            	// routed by the last parent tapped.
            	if (parentMenu == R.id.sort) {
            		HashMap<String, String> params = new HashMap<String, String>();
            		
            		int sortType = item.getItemId();
            		if (sortType == 20) {
            			params.put("view","floorplan");
						SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleView, "Exhibit", exhibit.getExhibitId(), params);
            		}
            		
            		handleSort(sortType);
            		SPIEAnalytics.logSort("Exhibit", sortType, exhibit.getExhibitId());
            		return true;
            	} else if (parentMenu == R.id.floorplan) {
            		showFloorPlan(item.getItemId());
            		return true;
            	} else {
	                return false;
            	}
        }
    }

	public void handleExhibitSearch(int searchSort) {
		// For example, "O'Neil%" becomes "o''neil": the query is lowercased, backslash, asterisk
		// and percent are removed, and single quotes are doubled.
		String searchQuery = query.toLowerCase();
		
		//Remove SQLite wildcards and escape quotes
		searchQuery = searchQuery.replaceAll("[\\\\\\*%]", "");
		searchQuery = searchQuery.replaceAll("'","''");		
		
		Bundle searchBundle = new Bundle();
		searchBundle.putInt("sortby", searchSort);
		searchBundle.putInt("type", 2);
		searchBundle.putString("query", searchQuery);
		searchBundle.putInt("exhibitId", exhibit.getExhibitId());
		// onCreateLoader builds the 1012 URI from the query and currSearchSort fields rather than
		// from this bundle.
		getLoaderManager().restartLoader(1012, searchBundle, (LoaderManager.LoaderCallbacks<Cursor>)activity);
	}
	
	private void showFloorPlan(int floorplanIndex) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("view", "floorplan");
		SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleView, "Exhibit", exhibit.getExhibitId(), params);
		Intent intent = new Intent(this, LocationFloorplanActivity.class);
		// floorplanIndex must be a valid index into the exhibit's floor plans. It is either 0 or a
		// submenu item id built from that list.
		SPIEImage floorplan = exhibit.getFloorPlans().get(floorplanIndex);
		intent.putExtra("image", floorplan.fileName());
		intent.putExtra("title", floorplan.description());
		intent.putExtra("id", String.valueOf(exhibitId));
		intent.putExtra("type", "exhibit");
		intent.putExtra("modal", true);
		startActivity(intent);
	}
	
	private void loadExhibitorListByBooth(int boothGroup) {
		// group type 2 = booths, sort 4 = by booth
		toggleToGroupType(2, boothGroup);
		handleExhibitorsSort(boothGroup, 4);
	}
	
	private void loadExhibitorListByCompanyGroup(int companyGroup) {
		// group type 1 = initials, sort 2 = by company
		toggleToGroupType(1, companyGroup);
		handleExhibitorsSort(companyGroup, 2);
	}
	
	
	/**
	 * groupType 2 shows the booth strip and hides the company strip, and any other value does the
	 * reverse. The matching button is then highlighted and centred if its strip scrolls.
	 */
	private void toggleToGroupType(int groupType, int group) {
		HorizontalScrollView scrollView = null;
		boolean isScrolling = false;
		
    	((RelativeLayout) findViewById(R.id.exhibitorCategoryTitleLinearLayout)).setVisibility(View.GONE);
		
		//scroll to and highlight the correct button.
		if (groupType == 2) {
			if (currentCompanyGroupView != null) {
				currentCompanyGroupView.setVisibility(View.GONE);
			}
			if (currentBoothGroupView != null) {
				currentBoothGroupView.setVisibility(View.VISIBLE);
				// isScrolling is set only when the strip has a view, so an exhibit with no groups
				// of that type skips the highlight loop.
				isScrolling = true;
			}
			if (currentBoothGroupView instanceof HorizontalScrollView) {
				scrollView = (HorizontalScrollView) currentBoothGroupView;
			} else {
				exhibitorBoothsScrollView.setVisibility(View.GONE);
			}
		} else {
			if (currentCompanyGroupView != null) {
				currentCompanyGroupView.setVisibility(View.VISIBLE);
				isScrolling = true;
			}
			if (currentBoothGroupView != null) {
				currentBoothGroupView.setVisibility(View.GONE);
			}
			//If we're currently in a scroll view, get the scroll view that the
			// matching button is in.
			if (currentCompanyGroupView instanceof HorizontalScrollView) {
				scrollView = (HorizontalScrollView) currentCompanyGroupView;
			} else {
				exhibitorInitialsScrollView.setVisibility(View.GONE);
			}
		}
	
		if (isScrolling) 
		{
			LinearLayout container;
			if (scrollView != null) {
				// The scrolling and fixed forms of each strip keep their buttons in different
				// layouts.
				container = (LinearLayout) findViewById(groupType == 2 ? R.id.exhibitorBoothsContainer : R.id.exhibitorInitialsContainer);
			} else {
				container = (LinearLayout) findViewById(groupType == 2 ? R.id.exhibitorBoothsLayout : R.id.exhibitorInitialsLayout);
			}
			

			int buttonsFound = 0;
	    	for (int nChild = 0; nChild < container.getChildCount(); ++nChild) {
	    		
	    		View v = container.getChildAt(nChild);
	    		if (v instanceof Button) {
	    			Button currentButton = (Button)v;
	    			String groupName = currentButton.getTag().toString();
	        		// A non-Button child increments buttonsFound, so the leading spacer is
	        		// skipped. For example, child 1 after one spacer gives value 0.
	        		int value = nChild - buttonsFound;
	        		
	    			// A button matches either by its position among the buttons or by its tag.
	    			// Every other button is reset to the unselected background.
	    			if ((group == value) || group == Integer.parseInt(groupName)) {
						v.setBackgroundResource(R.drawable.event_button_selected);
	                	if (scrollView != null)	{
	                		setScrollPositionForButton(currentButton, scrollView);
	                	}
	    			} else {
	    				currentButton.setBackgroundResource(R.drawable.event_button);
	    			}
	    		} else {
	    			buttonsFound++;
	    		}
	    	}
		}
		
	}

	private void handleSort(int sortType) {
		//Is search on the screen?
		if (searchListView.getVisibility() == View.VISIBLE) {
			// In search mode only the search sort changes, and the search loader is restarted. The
			// main list's sort and group stay as they are.
			currSearchSort = sortType;
			getLoaderManager().restartLoader(1012, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
		} else {
			if (sortType == 2) {
				loadExhibitorListByCompanyGroup(exhibit.getSelectedCompanyGroup());
			} else if (sortType == 4) {
				loadExhibitorListByBooth(exhibit.getSelectedBoothGroup());
			} else if (sortType == 20) {
				// The dialog is built on the parent activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
				final HorizontalScrollView exhibitorInitialsScrollView = (HorizontalScrollView) findViewById(R.id.exhibitorInitialsHorizontalScrollView);
				final HorizontalScrollView exhibitorBoothScrollView = (HorizontalScrollView) findViewById(R.id.exhibitorBoothsHorizontalScrollView);
				final LinearLayout exhibitorBoothsLayout = (LinearLayout) findViewById(R.id.exhibitorBoothsLayout);
				final LinearLayout exhibitorInitialsLayout = (LinearLayout) findViewById(R.id.exhibitorInitialsLayout);
				final RelativeLayout categoryLinearLayout = (RelativeLayout) findViewById(R.id.exhibitorCategoryTitleLinearLayout);
				builder.setTitle("Select a category…");
				builder.setItems(exhibit.getCategoryTitles(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						categoryLinearLayout.setVisibility(View.VISIBLE);
						exhibitorInitialsScrollView.setVisibility(View.GONE);
						exhibitorBoothScrollView.setVisibility(View.GONE);
						exhibitorInitialsLayout.setVisibility(View.GONE);
						exhibitorBoothsLayout.setVisibility(View.GONE);
						
						TextView categoryTitleTextView = (TextView) findViewById(R.id.exhibitorCategoryTitleTextView);
						categoryTitleTextView.setText(exhibit.getCategoryTitle(which));
						
						// Category mode loads by the category's id, not by its position in the
						// dialog list.
						handleExhibitorsSort(exhibit.getCategoryId(which),20);
					}
				});
				builder.show();
			}
			// Runs right after the dialog is shown, so for category this uses the sort stored
			// before a category is picked.
			MainProgramActivity.setActionBarTitles(symposium.localizeString(exhibit.getMenuTitle(), null),getSortLabel(exhibit.getSort()));
		}
		
	}

	private void handleExhibitorsSort(int sortGroup, int sortType) {
		// The exhibit is updated before the restart because onCreateLoader reads the list URI from
		// it.
		exhibit.setSort(sortType);
		exhibit.setSelectedGroup(sortGroup);
		getLoaderManager().restartLoader(1002, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursorLoader = null;
		Uri loaderUri = null;
		
		switch (id) {
			// exhibitor list
			case 1002:
				// Each 1002 load creates a new list adapter and attaches it to the list, so
				// cursorAdapter always refers to the adapter currently shown.
				cursorAdapter = new ExhibitorsCursorAdapter(activity, null, R.layout.exhibitor_list_item);
				listView.setAdapter(cursorAdapter);
				loaderUri = exhibit.getLoaderURL();
				break;
			// exhibitor quick search
			case 1012:
				// The search URI carries type 2, the current search sort, the encoded query and
				// the exhibit id, plus a quick flag.
				loaderUri = Uri.parse("content://org.calsaro.conferences.search.data" +
	    				"?type=" + 2 + 
	    				"&sortby=" + currSearchSort + 
	    				"&query=" + Uri.encode(query) + 
	    				"&exhibitId=" + exhibit.getExhibitId() + 
	    				"&quick=1"
	    				);
				searchListView.setAdapter(searchAdapter);
				
				// When reopening search after a resume, the keyboard is hidden so the restored
				// results stay in view.
				if (returnToSearch) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
				}
				break;
			default:
				return null;
		}
		
		cursorLoader = new CursorLoader(this, loaderUri, null, null, null, null);
		
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case 1002:
				// The item collection built from the cursor is what item clicks pass to the detail
				// view.
				itemCollection = getItemCollection(data);
				cursorAdapter.swapCursor(data);
				
				// On a normal reload, the list's current position is recorded and then reapplied.
				// After a resume, the position saved before pausing is applied instead.
				if (!fromResume) {
					exhibit.setListViewIndex(listView.getIndex());
					exhibit.setListViewPosition(listView.getPosition());
				}
				fromResume = false;
				
				listView.setSelectionFromTop(exhibit.getListViewIndex(), exhibit.getListViewPosition());
				
				// falls through: the search adapter also receives this cursor
			case 1012:
				// The search list's item collection and adapter are rebuilt here on both 1002 and
				// 1012 results.
				quickSearchItemCollection = new SPIEItemCollection(data);
				
				searchAdapter.swapCursor(data);
				
				// The saved search position is applied when resuming into search, and the keyboard
				// is hidden again.
				if (returnToSearch) {
					searchListView.setSelectionFromTop(searchIndex, searchPos);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
				}
				
				break;
			default:
		}
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		switch (loader.getId()) {
		case 1002:
			// Detaches the old cursor from whichever adapter belongs to the reset loader.
			cursorAdapter.swapCursor(null);
			break;
		case 1012:
			searchAdapter.swapCursor(null);
			break;
		default:
		}
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		
		// Only the strip for the current sort is saved: the initials strip for company, otherwise
		// the booth strip.
		if (exhibit.getSort() == 2) {
			exhibit.setScrollPosition(exhibitorInitialsScrollView.getScrollX());
		} else {
			exhibit.setBoothScrollPosition(exhibitorBoothsScrollView.getScrollX());
		}

		exhibit.setListViewIndex(listView.getIndex());
		exhibit.setListViewPosition(listView.getPosition());

		// The static fields are refreshed too, since onCreate restores them from these same bundle
		// keys.
		listViewPosition = listView.getPosition();
		listViewIndex = listView.getIndex();
		savedInstanceState.putInt("listScrollPosition", listViewPosition);
		savedInstanceState.putInt("listScrollIndex", listViewIndex);
		savedInstanceState.putInt(INITIAL_SCROLL_POSITION, initialScrollPosition);
				
		savedInstanceState.putString(SELECTED_GROUP, selectedGroup);
		savedInstanceState.putInt("currentSort", exhibit.getSort());
				
		super.onSaveInstanceState(savedInstanceState);
	}
	
}
