/*
 * Shows the user's saved schedule in three tabs (events, exhibitors, people), each loaded from the
 * my-schedule content URI through a loader, with events also drawable as a day grid. A click on a
 * type button runs setButtonFocus, then setListView, then one of the sort methods. That sort
 * method restarts a loader, and onCreateLoader builds a fresh adapter and query URI.
 * onLoadFinished then swaps in the cursor, restores the tab's saved scroll state and refreshes
 * counts and the day menu. Each button's tag is a map holding its "sort" code and list "state",
 * mirrored in the static tagHashMaps so choices outlive the activity instance. A local broadcast
 * carrying a storage-permission result either asks again or runs an export that writes calendar
 * and text files to Downloads and opens a share chooser.
 */
package org.calsaro.conferences;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

public class ProgramMyScheduleActivity extends ProgramActivity implements UpdateListener.OnCustomUpdateListener {
	/**
	 * Log tag used when saving an export file fails.
	 */
	final String TAG = "[SPIE_ProgramMySch]";
	static int currentEventSort;
	/**
	 * Default exhibitor sort 2 (company) and people sort 3 (name), the same codes seeded into the
	 * tag maps in onCreate.
	 */
	static int currentExhibitSort = 2;
	static int currentPeopleSort = 3;
	/**
	 * Copies currentEventSort only at class initialization, when it is still 0; afterwards each
	 * sort method overwrites it with the sort last applied to any tab.
	 */
	static int currentSort = currentEventSort;
	// Used to identify button states.
	Button currentSelectedButton = null;
	/**
	 * Keyed by button view id; each value is the same map object set as that button's tag, holding
	 * "sort" and "state". Being static, it survives a new activity instance in the same process,
	 * and onSaveInstanceState serializes a copy with "state" cleared.
	 */
	private static HashMap<Integer, HashMap<String, Object>> tagHashMaps;
	/**
	 * Grid scroll offsets in pixels, refreshed from the views by saveListState and applied by the
	 * global layout listeners set up in onCreate.
	 */
	static int gridHorzScrollPosition;
	static int gridVertScrollPosition;

	Button eventsButton;
	Button peopleButton;
	Button exhibitorsButton;
	LinearLayout gridContainer;
	SwipeRefreshLayout swipeRefreshLayout;
	
	// Cursor Adapters.
	ParticipantCursorAdapter peopleAdapter = null;
	EventsCursorAdapter eventsAdapter = null;
	ExhibitorsCursorAdapter exhibitorsAdapter = null;
	/**
	 * One list view serves all three tabs; onCreateLoader replaces its adapter whenever a tab's
	 * loader is restarted.
	 */
	public static SPIEListView listView;
	/**
	 * Cached counts from getMyScheduleItemCounts; when that returns null the previous values are
	 * kept.
	 */
	static int numberOfEvents;
	static int numberOfExhibitors;
	static int numberOfPeople;
	/**
	 * Format patterns filled with a count by setTypeButtonTitles; the singular form is used only
	 * when the count is exactly 1.
	 */
	private static String eventLabel;
	private static String eventLabelPlural;
	private static String personLabel;
	private static String personLabelPlural;
	private static String exhibitorLabel;
	private static String exhibitorLabelPlural;

	/**
	 * 0 = events, 1 = exhibitors, 2 = people; written by toggleTypeButtons and read in onResume to
	 * pick the tab again.
	 */
	public static int currentSelectedType;
	/**
	 * Index of the day drawn in the grid, taken from the order of the chosen day-of-week menu
	 * item.
	 */
	static int dayIndex;

	// Listen to receive messages from events that occur during the activity
	// (e.g. result of permissions requests).
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Listens for the action "ProgramMyScheduleActivity", the same string checkPermissions
			// passes to PermissionsActivity as messageId, so permission results arrive here.
			boolean granted = intent.getBooleanExtra("granted", false);
			boolean dontShowAgain = intent.getBooleanExtra("dontShowAgain", false);
			// The request code is only passed back unchanged if permission is requested again.
			int requestCode = intent.getIntExtra("requestCode", 0);
			// Three outcomes: granted runs the export; denied without "don't show again" offers
			// OK/Cancel, where OK launches the request again; denied with "don't show again" shows
			// an OK-only note pointing to settings.
			if (!granted) {
				String msg = "";
				if (!dontShowAgain) {
					msg = "The ability to save files is required to send an attachment. Would you like to allow this app to save files?";
				} else {
					msg = "The ability to save files is required to send an attachment. Please go into your settings and turn on Storage for this app.";
				}
				if (!dontShowAgain){
					// Attempt to get permission.
					showMessageOKCancel(msg,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
						}
					});
				} else {
					showMessageOK(msg);
				}
			} else {
				exportMyScheduleFiles();
			}
		}
	};

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.program_my_schedule_activity);
		super.onCreate(savedInstanceState);

		// Registers this activity so updateStatusChanged is called when the update status changes.
		UpdateListener.getInstance().setListener(this);
		
		gridContainer = findViewById(R.id.gridContainer);
		listView = findViewById(R.id.myScheduleListView);

		Integer eventButtonIndex = R.id.myScheduleEventsButton;
		eventsButton = findViewById(eventButtonIndex);
		Integer peopleButtonIndex = R.id.mySchedulePeopleButton;
		peopleButton = findViewById(peopleButtonIndex);
		Integer exhibitorButtonIndex = R.id.myScheduleExhibitorsButton;
		exhibitorsButton = findViewById(exhibitorButtonIndex);
		
		// Get the grid view elements.
		gridVertScrollView = findViewById(R.id.gridViewScroll);
		gridViewContainer = findViewById(R.id.gridViewContainer);	
		gridHorzScrollView = findViewById(R.id.gridViewHorizontalScroll);
		SPIETimeScrollView gridTimeView = findViewById(R.id.timeViewContainer);
		gridHorzScrollView.setSlaveView(gridTimeView);
		
		// Read at the end of onCreate to decide whether the affiliated-events message has been
		// shown.
		final SharedPreferences prefs = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);

		// Check the orientation and retrieve the view information.
		if (savedInstanceState != null) {
			// On recreation the tab, tag maps and grid offsets come from the bundle; the saved
			// type uses the same 0/1/2 coding written in onSaveInstanceState.
			int type = savedInstanceState.getInt("selectedType", 0);
			// Any type other than 0 or 2 selects exhibitors, matching the default 1 written on
			// save.
			if (type == 0) currentSelectedButton = eventsButton;
			else if (type == 2) currentSelectedButton = peopleButton;
			else currentSelectedButton = exhibitorsButton;
			tagHashMaps = (HashMap<Integer, HashMap<String, Object>>) savedInstanceState.getSerializable("tag");
			gridVertScrollPosition = savedInstanceState.getInt("gridVertScrollPosition", 0);
			gridHorzScrollPosition = savedInstanceState.getInt("gridHorzScrollPosition", 0);
		} else {
			// On a fresh start the static maps are kept if present, so sort choices persist across
			// instances. Otherwise defaults are seeded: people 3, exhibitors 2, and events 6
			// (title) for online-only symposiums or 0 (date) for others.
			if (tagHashMaps == null) {
				tagHashMaps = new HashMap<Integer, HashMap<String, Object>>();
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("state", null);
				tempMap.put("sort", 3);
				tagHashMaps.put(peopleButtonIndex, tempMap);
				tempMap = new HashMap<String, Object>();
				tempMap.put("state", null);
				tempMap.put("sort", 2);
				tagHashMaps.put(exhibitorButtonIndex, tempMap);
				tempMap = new HashMap<String, Object>();
				tempMap.put("state", null);
				tempMap.put("sort", symposium.isOnlineOnly ? 6 : 0);
				tagHashMaps.put(eventButtonIndex, tempMap);
				gridVertScrollPosition = 0;
				gridHorzScrollPosition = 0;
			}
		}

		// Online-only symposiums default to live, published or title sorting; others sort by date.
		if (symposium.isOnlineOnly) {
			// Live online sort (23) applies only while afterDF reports false for the current time;
			// otherwise published (22) if any, else title (6). For example, an online-only
			// symposium with live content whose afterDF is false gets 23. This runs on every
			// create and replaces the stored event sort.
			if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance())) {
				currentEventSort = 23;
			} else if (symposium.hasPublishedContent) {
				currentEventSort = 22;
			} else {
				currentEventSort = 6;
			}
		} else {
			currentEventSort = 0;
		}

		// The anonymous listeners need final references. On each global layout pass they scroll to
		// the stored offsets, so offsets restored from the bundle or kept in the statics take
		// effect once the grid is laid out.
		final SPIESynchronizedScrollView hScrollView = gridHorzScrollView;
		ViewTreeObserver vtool = hScrollView.getViewTreeObserver();
		vtool.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				hScrollView.scrollTo(gridHorzScrollPosition, 0);
			}
		});
		
		final ScrollView vScrollView = gridVertScrollView;
		ViewTreeObserver vtov = vScrollView.getViewTreeObserver();
		vtov.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override 
			public void onGlobalLayout() {
				vScrollView.scrollTo(0, gridVertScrollPosition);
			}
		});

		// Each label is a localized format pattern that receives a count in setTypeButtonTitles.
		eventLabel = symposium.localizeString(R.string.search_label_event, null);
		eventLabelPlural = symposium.localizeString(R.string.search_label_event_plural, null);
		personLabel = symposium.localizeString(R.string.search_label_person, null);
		personLabelPlural = symposium.localizeString(R.string.search_label_person_plural, null);
		exhibitorLabel = symposium.localizeString(R.string.search_label_exhibitor, null);
		exhibitorLabelPlural = symposium.localizeString(R.string.search_label_exhibitor_plural, null);
		
		// Tags share their map objects with tagHashMaps, so changes made through getTag are seen
		// in both.
		eventsButton.setTag(tagHashMaps.get(eventButtonIndex));
		exhibitorsButton.setTag(tagHashMaps.get(exhibitorButtonIndex));
		peopleButton.setTag(tagHashMaps.get(peopleButtonIndex));
					
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The "selectedButton" extra overrides the restored tab and also sets
			// currentSelectedType, which is what onResume uses; an unknown value changes nothing.
			String selectedButton = extras.getString("selectedButton");
			if (selectedButton != null) {
				if (selectedButton.equals("events")) {
					currentSelectedButton = eventsButton;
					currentSelectedType = 0;
				} else if (selectedButton.equals("exhibitors")) {
					currentSelectedButton = exhibitorsButton;
					currentSelectedType = 1;
				} else if (selectedButton.equals("people")) {
					currentSelectedButton = peopleButton;
					currentSelectedType = 2;
				}
			}
		}
		// Neither a saved state nor an extra chose a tab, so events is the default.
		if (currentSelectedButton == null) {
			currentSelectedButton = eventsButton;
		}
		
		// Each type button switches tabs through setButtonFocus and logs a view toggle with a
		// short tag for its type.
		eventsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setButtonFocus((Button) v);
				SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleView, "events", 0);
			}
		});
		
		exhibitorsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setButtonFocus((Button) v);
				SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleView, "exhs", 0);
			}
		});

		peopleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setButtonFocus((Button) v);
				SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleView, "parts", 0);
			}
		});

		// The exhibitors tab is hidden entirely when the symposium has no exhibitors.
		if (hasExhibitors) {
			exhibitorsButton.setVisibility(View.VISIBLE);
		} else {
			exhibitorsButton.setVisibility(View.GONE);
		}

		// Pull to Refresh logic.
		swipeRefreshLayout = findViewById(R.id.myScheduleSwipeRefreshLayout);
		// Pull to refresh is only enabled for signed-in users.
		swipeRefreshLayout.setEnabled(!MainProgramActivity.spieId.equals("0"));
		swipeRefreshLayout.setColorSchemeColors(spiePrimaryColor, Color.BLACK, Color.RED, Color.BLACK);
		// The sync runs on a new thread, and the UI work is posted back through handler. An empty
		// error string means success.
		swipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Method that will be called when the refresh is triggered.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Get the new schedule.
								String err = MainProgramActivity.syncMySchedule(activity);
								// Refresh the UI.
								handler.post(new Runnable() {
									@Override
									public void run() {
										// A non-empty error is shown as a toast and the list is
										// left as it was.
										if (err.length() > 0) {
											Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
										} else {
											// Update the counts and show the events list.
											setTypeButtonTitles();
											// performClick refreshes the events tab through the
											// same path as a user tap, including its analytics
											// log.
											eventsButton.performClick();
										}
										// The refresh spinner is stopped whether the sync failed
										// or succeeded.
										swipeRefreshLayout.setRefreshing(false);
									}
								});
							}
						}).start();
					}
				}
		);

		// All three tabs share this scroll listener, which records state into whichever tab is
		// current.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Monitor the state of the scroll; if scrolling has stopped, save the state.
				if (scrollState == SCROLL_STATE_IDLE) {
					// Saving on every idle state keeps the tab's position current even if it is
					// left without going through setListView.
					HashMap<String, Object> tempMap = (HashMap<String, Object>) currentSelectedButton.getTag();
					Parcelable p = listView.onSaveInstanceState();
					tempMap.put("state", p);
					currentSelectedButton.setTag(tempMap);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Do nothing.
			}
		});

		addNowButton();

		// Register to receive messages from this activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("ProgramMyScheduleActivity"));

		// Shown once: the "seenUserEventsMsg" flag is stored after the first display and checked
		// on later creates.
		if (SPIEUser.getInstance(activity.getApplicationContext()).affiliatedEvents.size() > 0) {
			if (!prefs.getBoolean("seenUserEventsMsg", false)) {
				String msg = "Events you're participating in as an author, presenter, chair or instructor have been added to your schedule.";
				showMessageOK(msg);
				SharedPreferences.Editor edit = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit();
				edit.putBoolean("seenUserEventsMsg", true);
				edit.apply();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMenu();
		// Asks the next onLoadFinished to restore the selected tab's saved list state.
		scrollToPosition = true;
		// The static currentSelectedType decides the tab and replaces the button onCreate picked
		// from the bundle; an intent extra still wins because onCreate also sets the type.
		if (currentSelectedType == 0) currentSelectedButton = eventsButton;
		else if (currentSelectedType == 1) currentSelectedButton = exhibitorsButton;
		else currentSelectedButton = peopleButton;
		// Grid data uses event type 10, the same type onLoadFinished passes to
		// gridDataForEventType.
		gridEventType = 10;
		setButtonFocus(currentSelectedButton);
		// A stored sort of 13 means the grid view, so the grid for dayIndex is drawn and the list
		// container hidden.
		if (getTagValue(currentSelectedButton, "sort") == 13) {
			gridViewForDay(dayIndex);
			setTypeButtonTitles();
			gridContainer.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setVisibility(View.GONE);
		} else {
			gridContainer.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			// A pending notification event opens its detail once in list mode; the id is then
			// cleared to 0 so a later resume does not open it again.
			if (MainProgramActivity.notificationEventId != 0) {
				currentSelectedButton = eventsButton;
				loadEventDetail(symposium.getRowIdForEventId(MainProgramActivity.notificationEventId));
				MainProgramActivity.notificationEventId = 0;
			}
		}
	}
	
	/**
	 * Both dialog helpers build on the parent activity's context and have no handler beyond
	 * dismissing, except the OK listener passed in here.
	 */
	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(ProgramMyScheduleActivity.this.getParent())
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null)
				.create()
				.show();
	}

	private void showMessageOK(String message) {
		new AlertDialog.Builder(ProgramMyScheduleActivity.this.getParent())
				.setMessage(message)
				.setPositiveButton("OK", null)
				.create()
				.show();
	}
	
	@Override
	public void setUpMenu() {
		super.setUpMenu();
		MainProgramActivity.hideMenuOption(R.id.signin);
		MainProgramActivity.hideMenuOption(R.id.signout);
		setSortOptions();
		MainProgramActivity.setActionBarTitles("My Schedule", getSortLabel(currentSort));
	}
	
	private void setSortOptions() {
		// The sort submenu is cleared and refilled on each call, so its items always match the
		// current tab.
		MenuItem sortItem = MainProgramActivity.optionsMenu.findItem(R.id.sort);
		SubMenu subMenu = sortItem.getSubMenu();
		subMenu.clear();
		// Events offer live online (23) or published (22) when applicable, plus title (6). Only
		// in-person symposiums add location (18), date (0) and grid (13).
		if (currentSelectedButton == eventsButton) {
			if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance())) {
				subMenu.add(0, 23, 0, symposium.localizeString(R.string.sort_by_live_online, null));
			} else if (symposium.hasPublishedContent) {
				subMenu.add(0, 22, 0, symposium.localizeString(R.string.sort_by_published, null));
			}
			subMenu.add(0, 6, 1, symposium.localizeString(R.string.sort_by_title, null));
			if (!symposium.isOnlineOnly) {
				subMenu.add(0, 18, 2, symposium.localizeString(R.string.sort_by_location, null));
				subMenu.add(0, 0, 0, symposium.localizeString(R.string.sort_by_date, null));
				subMenu.add(0, 13, 3, symposium.localizeString(R.string.sort_by_grid, null));
			}
			// The day-of-week menu appears only for date or grid sorting, judged by currentSort.
			if (currentSort == 0  || currentSort == 13) {
				MainProgramActivity.showMenuOption(R.id.dayofweek);
			}
		} else if (currentSelectedButton == peopleButton) {
			subMenu.add(0, 3, 0, symposium.localizeString(R.string.sort_by_name, null));
			subMenu.add(0, 8, 1, symposium.localizeString(R.string.sort_by_affiliation, null));
		} else {
			subMenu.add(0, 2, 0, symposium.localizeString(R.string.sort_by_company, null));
			if (!symposium.isOnlineOnly) {
				subMenu.add(0, 4, 1, symposium.localizeString(R.string.sort_by_booth, null));
				subMenu.add(0, 11, 1, symposium.localizeString(R.string.sort_by_visited, null));
			}
		}
		
		// A menu with one choice is pointless, so it is hidden. For example, online-only
		// exhibitors get only company, and online-only events with no live or published content
		// get only title.
		if (subMenu.size() <= 1) {
			MainProgramActivity.hideMenuOption(R.id.sort);
		} else {
			MainProgramActivity.showMenuOption(R.id.sort);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.search:
			onSearchRequested();
			return true;
		// Share falls through to record parentMenu and return true.
		case R.id.share:
			shareMySchedule(this);
			break;
		// Opening a parent menu only records it at the end, so the next submenu click is routed by
		// which parent was opened.
		case R.id.sort:
		case R.id.dayofweek:
			break;
		// Submenu items carry sort codes or day orders as ids, so they are told apart by the
		// recorded parentMenu.
		default:
			// Logic for submenu items.
			if (parentMenu == R.id.sort) {
				handleSort(item.getItemId());
				SPIEAnalytics.logSort("MySchedule", item.getItemId(), 0);
			} else if (parentMenu == R.id.dayofweek) {
				// With date sorting the list jumps to the section for the chosen day, found via
				// getDayIndex and the adapter's section flags. With grid sorting both offsets
				// reset and that day is redrawn. Other sorts ignore the day choice.
				if (currentEventSort == 0) {
					int sectionView = getDayIndex(item.getOrder(), eventsAdapter.showSectionView);
					listView.setSelection(sectionView);
				} else if (currentEventSort == 13) {
					gridHorzScrollPosition = 0;
					gridVertScrollPosition = 0;
					gridViewForDay((dayIndex = item.getOrder()));
				}
			} else {
				// Unrecognized items are left for other handlers, and parentMenu is not updated.
				return false;
			}
		}
		// After a submenu item this holds the item's own id rather than the parent's.
		parentMenu = item.getItemId();
		return true;
	}
	
	/**
	 * The list is switched first, so toggleTypeButtons styles the newly current button.
	 */
	private void setButtonFocus(Button button) {
		setListView(button);
		toggleTypeButtons();
	}
	
	void toggleTypeButtons() {
		// The current button gets the selected background and primary-colour text, the other two
		// the plain style with white text, and the type code is recorded for onResume.
		currentSelectedButton.setBackgroundResource(R.drawable.event_button_selected);
		currentSelectedButton.setTextColor(spiePrimaryColor);
		if (currentSelectedButton.getId() == R.id.myScheduleEventsButton) {
			exhibitorsButton.setBackgroundResource(R.drawable.event_button);
			exhibitorsButton.setTextColor(Color.WHITE);
			peopleButton.setBackgroundResource(R.drawable.event_button);
			peopleButton.setTextColor(Color.WHITE);
			currentSelectedType = 0;
		} else if (currentSelectedButton.getId() == R.id.myScheduleExhibitorsButton) {
			peopleButton.setBackgroundResource(R.drawable.event_button);
			peopleButton.setTextColor(Color.WHITE);
			eventsButton.setBackgroundResource(R.drawable.event_button);
			eventsButton.setTextColor(Color.WHITE); 
			currentSelectedType = 1;
		} else {
			exhibitorsButton.setBackgroundResource(R.drawable.event_button);
			exhibitorsButton.setTextColor(Color.WHITE);
			eventsButton.setBackgroundResource(R.drawable.event_button);
			eventsButton.setTextColor(Color.WHITE);
			currentSelectedType = 2;
		}
	}

	public void setTypeButtonTitles() {
		// A null result keeps the last counts.
		HashMap<String, Integer> counts = symposium.getMyScheduleItemCounts();
		if (counts != null) {
			Integer total = counts.get("events");
			numberOfEvents = (total != null) ? total : 0;
			total = counts.get("people");
			numberOfPeople = (total != null) ? total : 0;
			total = counts.get("exhibitors");
			numberOfExhibitors = (total != null) ? total : 0;
		}

		// Events.
		if (numberOfEvents == 1) {
			eventsButton.setText(String.format(eventLabel,numberOfEvents).toUpperCase());
		} else {
			eventsButton.setText(String.format(eventLabelPlural,numberOfEvents).toUpperCase());
			// The now button is dimmed to 0.4 when there are no events and fully opaque for two or
			// more.
			if (numberOfEvents == 0) {
				nowButton.setAlpha((float) 0.4);
			} else {
				nowButton.setAlpha((float) 1.0);
			}
		}
		// Exhibitors.
		if (numberOfExhibitors == 1) {
			exhibitorsButton.setText(String.format(exhibitorLabel, numberOfExhibitors).toUpperCase());
		} else {
			exhibitorsButton.setText(String.format(exhibitorLabelPlural,numberOfExhibitors).toUpperCase());
		}
		// People.
		if (numberOfPeople == 1) {
			peopleButton.setText(String.format(personLabel,numberOfPeople).toUpperCase());
		} else {
			peopleButton.setText(String.format(personLabelPlural,numberOfPeople).toUpperCase());
		}

		// These views show either an intro image or a "no items" message when the schedule is
		// empty.
		TextView noItemsView = findViewById(R.id.noItemsTextView);
		ImageView initialNoItemsImage = findViewById(R.id.initialNoItemsImage);
		SharedPreferences prefs = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);

		// If they've never visited the Schedule before, show the image rather than the no items view.
		Integer initialScheduleImageCheck = prefs.getInt("initialScheduleImageCheck", 0);

		if (initialScheduleImageCheck == 0) {
			// Show the image about the Schedule features.
			initialNoItemsImage.setVisibility(View.VISIBLE);
		} else {
			initialNoItemsImage.setVisibility(View.GONE);
			// Show the "You have no saved events, exhibitors or people" item.
			noItemsView.setVisibility(View.VISIBLE);
		}

		// If the user has something in their Schedule...
		if(noItemsView != null && counts != null){
			// The total of all three types decides whether any empty-state view is shown.
			Integer itemCount = counts.get("people") + counts.get("events") + counts.get("exhibitors");
			if (itemCount != null && itemCount != 0) {
				// Don't show anything.
				noItemsView.setVisibility(View.GONE);
				initialNoItemsImage.setVisibility(View.GONE);

				// Don't show the image again after they've come to back to this view.
				SharedPreferences.Editor edit = prefs.edit();
				// Recording 1 here stops the intro image from appearing again.
				edit.putInt("initialScheduleImageCheck", 1);
				edit.apply();
			} else {
				// Show the no items view.
				noItemsView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void setListView(Button button) {
		// A null button is treated as the events button when choosing which sort to run.
		int buttonId = (button == null) ? R.id.myScheduleEventsButton : button.getId();
		
		// Store the current list position so you can load it later if they go back to the list.
		if (buttonId != currentSelectedButton.getId()) {
			// Switching to a different tab saves the outgoing tab's list state into its tag and
			// tagHashMaps, and arms scrollToPosition so the incoming tab's saved state is restored
			// after its load. Tapping the tab already shown skips the save.
			@SuppressWarnings("unchecked")
			HashMap<String, Object> tempMap = (HashMap<String, Object>) currentSelectedButton.getTag();
			Parcelable p = listView.onSaveInstanceState();
			tempMap.put("state", p);
			currentSelectedButton.setTag(tempMap);
			tagHashMaps.put(currentSelectedButton.getId(), tempMap);
			scrollToPosition = true;
		}
		// The sort methods read currentSelectedButton, so it must be set before the switch below.
		currentSelectedButton = button;
		switch (buttonId) {
		case R.id.myScheduleEventsButton:
			sortEvents(currentEventSort);
			MainProgramActivity.showMenuOption(R.id.dayofweek);
			break;
		case R.id.myScheduleExhibitorsButton:
			sortExhibitors(currentExhibitSort);
			MainProgramActivity.hideMenuOption(R.id.dayofweek);
			break;
		case R.id.mySchedulePeopleButton:
			sortPeople(currentPeopleSort);
			MainProgramActivity.hideMenuOption(R.id.dayofweek);
			break;
		}
		// Only the events tab can show the grid; for events, sortEvents decides between grid and
		// list.
		if (buttonId != R.id.myScheduleEventsButton) {
			gridContainer.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
		}
		
		// Runs after the sort so the title and sort submenu reflect the tab just shown.
		MainProgramActivity.setActionBarTitles("My Schedule", getSortLabel(currentSort));
		setSortOptions();
	}
	
	public void handleSort(int sort_by) {
		// The new sort is stored in the button's tag and tagHashMaps so it is kept across tab
		// switches and recreation.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> tempMap = (HashMap<String, Object>) currentSelectedButton.getTag();
		tempMap.put("sort", sort_by);
		currentSelectedButton.setTag(tempMap);
		tagHashMaps.put(currentSelectedButton.getId(), tempMap);
		// A fresh sort should not jump to the position saved for the old order, so restoring is
		// turned off.
		scrollToPosition = false;
		if (currentSelectedButton == eventsButton) {
			sortEvents(sort_by);
		} else if (currentSelectedButton == exhibitorsButton) {
			sortExhibitors(sort_by);
		} else {
			sortPeople(sort_by);
		}
		MainProgramActivity.setActionBarTitles("My Schedule", getSortLabel(currentSort));
	}

	/**
	 * The view's event_type tag is parsed as an int and passed with the row id to open the event
	 * detail.
	 */
	protected AdapterView.OnItemClickListener getOnItemClickListenerForSort() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				loadEventDetail(id, Integer.parseInt(view.getTag(R.id.event_type).toString()));
			}
		};
	}
	
	public void sortEvents(int sort_by) {
		// Sets the event sort, the overall sort and the current button together, since later saves
		// and menu building read all three.
		currentEventSort = sort_by;
		currentSelectedButton = eventsButton;
		currentSort = sort_by;
		// The now button and day menu belong to date (0) and grid (13) only, and the day menu
		// appears only when there is more than one day.
		if (sort_by == 0 || sort_by == 13) {
			setNowButtonVisibility(View.VISIBLE);
			if (days != null && days.size() > 1) {
				MainProgramActivity.showMenuOption(R.id.dayofweek);
			}
		} else {
			setNowButtonVisibility(View.GONE);
		}

		// Grid mode draws the stored day directly and does not restart the list loader.
		if (sort_by == 13) {
			gridContainer.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setVisibility(View.GONE);
			gridViewForDay(dayIndex);
		} else {
			gridContainer.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			// Restarting loader 1003 queries a new cursor using currentEventSort (see
			// onCreateLoader).
			getLoaderManager().restartLoader(1003, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
			// Published (22) and title (6) both fall to "Sorted by title". handleSort and
			// setListView then overwrite this subtitle with getSortLabel(currentSort).
			if (sort_by == 0) {
				MainProgramActivity.setActionBarTitles("My Schedule", "Sorted by date");
			} else if (sort_by == 18) {
				MainProgramActivity.setActionBarTitles("My Schedule", "Sorted by room");
			} else if (sort_by == 23) {
				MainProgramActivity.setActionBarTitles("My Schedule", "Sorted by live online content");
			} else {
				MainProgramActivity.setActionBarTitles("My Schedule", "Sorted by title");
			}
			listView.setOnItemClickListener(getOnItemClickListenerForSort());
		}
	}

	@SuppressWarnings("unchecked")
	public void sortExhibitors(int sort_by) {
		// -1 means reload with the existing exhibitor sort. It acts only while the current sort is
		// 11 (visited), and then restores the saved scroll position instead of changing the sort.
		if (sort_by == -1 && currentSort != 11) {
			return;
		} else if (sort_by != -1) {
			currentExhibitSort = sort_by;
			currentSort = sort_by;
		} else {
			scrollToPosition = true;
		}
		getLoaderManager().restartLoader(1010, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Exhibitor detail receives the row id and the collection built from the latest
				// cursor in onLoadFinished.
				showExhibitorDetail(id, itemCollection);
			}
		});
		setNowButtonVisibility(View.GONE);
	}
	
	@SuppressWarnings("unchecked")
	public void sortPeople(int sort_by) {
		// People sorting has no special cases: it records the sort, reloads via loader 1009 and
		// wires detail taps.
		currentPeopleSort = sort_by;
		currentSort = sort_by;
		getLoaderManager().restartLoader(1009, null, (LoaderManager.LoaderCallbacks<Cursor>) activity);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				showPersonDetail(id, itemCollection);
			}
		});
		setNowButtonVisibility(View.GONE);
	}
	
	@Override
	public void onPause() {
		// Saving before super.onPause keeps the tab's list position, sort and grid offsets for the
		// next resume.
		saveListState();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Same coding as the restore in onCreate: 0 events, 2 people, default 1 exhibitors.
		int type = 1;
		if (currentSelectedButton == eventsButton) {
			type = 0;
		} else if (currentSelectedButton == peopleButton) {
			type = 2;
		}
		bundle.putInt("selectedType", type);
		saveListState();
		// Each tag map is copied with "state" set to null. The bundle gets only the sort, while
		// the live maps keep their in-memory list state.
		HashMap<Integer, HashMap<String, Object>> savedTags = new HashMap<Integer, HashMap<String, Object>>();
		for (Integer key : tagHashMaps.keySet()) {
			HashMap<String, Object> tagCopy = new HashMap<String, Object>(tagHashMaps.get(key));
			tagCopy.put("state", null);
			savedTags.put(key, tagCopy);
		}
		bundle.putSerializable("tag", savedTags);
		bundle.putInt("gridHorzScrollPosition", gridHorzScrollPosition);
		bundle.putInt("gridVertScrollPosition", gridVertScrollPosition);
		super.onSaveInstanceState(bundle);
	}
	
	private void saveListState() {
		// Skipped when the button has no tag map. Otherwise both the list state and currentSort,
		// the sort last applied to any tab, are stored for the current button.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> tempMap = (HashMap<String, Object>) currentSelectedButton.getTag();
		if (tempMap != null) {
			Parcelable p = listView.onSaveInstanceState();
			tempMap.put("state", p);
			tempMap.put("sort", currentSort);
			tagHashMaps.put(currentSelectedButton.getId(), tempMap);
		}
		// Grid offsets are read from the views even when the grid is hidden.
		gridHorzScrollPosition = gridHorzScrollView.getScrollX();
		gridVertScrollPosition = gridVertScrollView.getScrollY();
	}

	/************************************************************************************************/
	/****** LOADER CALLBACKS                                                            ****/
	/************************************************************************************************/
	// Return a new cursor with a query based on id.
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Each case builds a new adapter, attaches it to the shared list and then queries the
		// my-schedule URI with type and sort. For example, events sorted by title use
		// "?type=events&sortby=6". The adapter has no cursor until onLoadFinished.
		CursorLoader cursorLoader = null;
		String uri = null;
		switch(id) {
			case 1003:
				eventsAdapter = new EventsCursorAdapter(activity, null, R.layout.event_detail_list_item_with_myschedule, 0, "content://org.calsaro.conferences.myschedule.data");
				uri = "content://org.calsaro.conferences.myschedule.data?type=events&sortby="+currentEventSort;
				// Update the adapter so it knows which sort type it's using.
				((EventsCursorAdapter) eventsAdapter).sortBy = currentEventSort;
				listView.setAdapter(eventsAdapter);
				break;
			case 1009:
				peopleAdapter = new ParticipantCursorAdapter(activity, null, R.layout.people_list_item, "content://org.calsaro.conferences.myschedule.data");
				uri = "content://org.calsaro.conferences.myschedule.data?type=people&sortby="+currentPeopleSort;
				listView.setAdapter(peopleAdapter);
				break;
			case 1010:
				exhibitorsAdapter = new ExhibitorsCursorAdapter(activity, null, R.layout.exhibitor_list_item, "content://org.calsaro.conferences.myschedule.data");
				uri = "content://org.calsaro.conferences.myschedule.data?type=exhibitors&sortby="+currentExhibitSort;
				listView.setAdapter(exhibitorsAdapter);
				break;
		}
		// An unrecognized loader id yields a null loader.
		if (uri != null) {
			cursorLoader = new CursorLoader(this, Uri.parse(uri), null, null, null, null);
		}
		return cursorLoader;
	}
	
	// This is called when a previously created loader has finished its load.
	@SuppressLint("NewApi")
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch(loader.getId()) {
			case 1003:
				// Section flags are computed from the new cursor before it is swapped in; the day
				// menu later uses them to find a day's first row.
				eventsAdapter.showSectionView = getSectionViewLogicalArray(cursor);
				updateNowButtonCursor(cursor, listView);
				eventsAdapter.swapCursor(cursor);
				break;
			case 1009:
				// People and exhibitor taps read itemCollection, so it is rebuilt from each new
				// cursor.
				itemCollection = new SPIEItemCollection(cursor);
				peopleAdapter.swapCursor(cursor);
				break;
			case 1010:
				itemCollection = new SPIEItemCollection(cursor);
				exhibitorsAdapter.swapCursor(cursor);
				break;
			default:
				break;
		}
		
		// The tag belongs to the tab being loaded, because setListView or sortEvents set the
		// current button before restarting the loader.
		HashMap<String, Object> tempMap = (HashMap<String, Object>) currentSelectedButton.getTag();
		// The saved state is restored only on the first load after arming, then cleared so later
		// reloads leave the position alone.
		if (scrollToPosition) {
			Parcelable p = (Parcelable) tempMap.get("state");
			if (p != null) {
				listView.onRestoreInstanceState(p);
			}
			scrollToPosition = false;
		}
		setTypeButtonTitles();
		// Days are recomputed after every load; sortEvents checks their count to decide whether
		// the day menu shows.
		days = symposium.gridDataForEventType(10);
		symposium.resetMyScheduleUpdateStatus();
		setUpDayMenu();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Each adapter drops its cursor when its loader is reset.
		switch(loader.getId()) {
			case 1003:
				eventsAdapter.swapCursor(null);
				break;
			case 1009:
				peopleAdapter.swapCursor(null);				
				break;
			case 1010:
				exhibitorsAdapter.swapCursor(null);
				break;
		}
	}

	// Used to check if we have the permission we need to save files.
	private void checkPermissions(String permission, int requestCode) {
		// PermissionsActivity gets the permission, request code and the broadcast action this
		// activity listens on, and its result comes back through messageReceiver.
		Intent intent = new Intent(this, PermissionsActivity.class);
		intent.putExtra("messageId", "ProgramMyScheduleActivity");
		intent.putExtra("permission", permission);
		intent.putExtra("requestCode", requestCode);
		startActivity(intent);
	}

	public void exportMyScheduleFiles() {
		// Without connectivity the export stops with a toast before any file is built.
		if (!CCWDownloadHelper.isConnected(this)) {
			Toast.makeText(this, "An internet connection is required for this feature.", Toast.LENGTH_LONG).show();
			return;
		}
		// Build the files on a background thread.
		final Context context = this;
		// The files are built on a new thread; only sections with rows produce a file.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				shareIntent.setType("plain/text");
				// The subject uses the symposium code, and both an HTML and a plain-text body are
				// set so the receiving app can choose either.
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme " + symposium.getCode() + " My Schedule");

				shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, "<i>" + symposium.getTitle() + "</i> My Schedule files are attached.<br/><br/>Sent from the " + context.getString(R.string.app_name) + " app. " + "<a href=\"http://conference-app.example/app\">Available for iOS and Android</a>");
				shareIntent.putExtra(Intent.EXTRA_TEXT, symposium.getTitle() + " My Schedule files are attached.\n\nSent from the " + context.getString(R.string.app_name) + " app.\nAvailable for iOS and Android: http://conference-app.example/app");

				ArrayList<Uri> uris = new ArrayList<Uri>();
				String filename;
				File externalFile;

				// For events.
				Cursor cursor = symposium.getMyScheduleEvents(0);
				// Events become an iCalendar file: one header, then one VEVENT per row with start
				// and end tagged with the symposium's time zone id.
				if (cursor.getCount() > 0) {
					String timeZoneID = symposium.getTimeZoneID();
					// The current time is formatted once, so every event shares the same DTSTAMP.
					String timestamp = DatabaseHelper.sdfDateTime.format(Calendar.getInstance().getTime());
					String currentDateandTime = DatabaseHelper.getICalenderFormattedTimeString(timestamp);
					String data = "BEGIN:VCALENDAR\nVERSION:2.0\nPRODID:-//Acme Conference - My Schedule//EN\nCALSCALE:GREGORIAN\nMETHOD:PUBLISH\n";
					// moveToNext serves as the loop condition while i counts rows from 0; i later
					// forms each event's UID.
					for (int i = 0; cursor.moveToNext(); i++) {
						// Get fields.
						String itemTitle = cursor.getString(cursor.getColumnIndex("title"));
						String note = cursor.getString(cursor.getColumnIndex("note"));

						String itemRoom = cursor.getString(cursor.getColumnIndex("location"));
						String startDateTime = cursor.getString(cursor.getColumnIndex("startdatetime"));
						String endDateTime = cursor.getString(cursor.getColumnIndex("enddatetime"));

						// Build the calendarFile.
						data = data + "BEGIN:VEVENT\n";
						data = data + "DTSTART;TZID=" + timeZoneID + ":" + DatabaseHelper.getICalenderFormattedTimeString(startDateTime) + "\n";
						data = data + "DTEND;TZID=" + timeZoneID + ":" + DatabaseHelper.getICalenderFormattedTimeString(endDateTime) + "\n";
						data = data + "DTSTAMP:" + currentDateandTime + "\n";
						// Example: the third row exported gets a UID beginning "calendaruid2", so
						// UIDs depend on position in this export.
						data = data + "UID:calendaruid" + i + "@conference-app.example\n";
						data = data + "DESCRIPTION:" + note + "\n";
						data = data + "SUMMARY:" + itemTitle + "\n";
						data = data + "LOCATION:" + itemRoom + "\n";
						data = data + "STATUS:CONFIRMED\n";
						data = data + "END:VEVENT\n";
					}
					data = data + "END:VCALENDAR\n";

					// Replace escaped tab sequences with spaces.
					data = data.replace("\\t", " ");

					// The replace above targets the two-character sequence of a backslash and "t",
					// not real tab characters.
					filename = "events.ics";
					externalFile = saveContentToFile(data, filename);
					// Saved files are shared as FileProvider content URIs under the app's
					// authority; a null result is not attached.
					if (externalFile != null) uris.add(FileProvider.getUriForFile(context, "org.calsaro.conferences.fileprovider", externalFile));
				}
				cursor.close();

				// For exhibitors.
				cursor = symposium.getMyScheduleExhibitors(2);
				// Exhibitors become a tab-separated text file with a header row; each row lists
				// the same columns in header order.
				if (cursor.getCount() > 0) {
					String data = "EXHIBITORS\n";
					data += "Booth\tCompany\tAddress 1\tAddress 2\tCity\tState\tCountry\tPostal Code\tPhone\tEmail\tWeb\n";
					while (cursor.moveToNext()) {
						data += cursor.getString(cursor.getColumnIndex("boothstring"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("company"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("address1"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("address2"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("city"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("state"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("country"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("zip"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("phone"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("generalemail"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("web"));
						data += "\n";
					}
					filename = "exhibitors.txt";
					externalFile = saveContentToFile(data, filename);
					if (externalFile != null) uris.add(FileProvider.getUriForFile(context, "org.calsaro.conferences.fileprovider", externalFile));
				}
				cursor.close();

				// For people.
				cursor = symposium.getMySchedulePeople(3);
				// People become a tab-separated file; the name column joins the "name" and
				// "lastname" values with a space.
				if (cursor.getCount() > 0) {
					String data = "PEOPLE\n";
					data += "Name\tAffiliation\tPhone\tEmail\tWeb\n";
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						data += cursor.getString(cursor.getColumnIndex("name")) + " " + cursor.getString(cursor.getColumnIndex("lastname"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("affiliation"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("phone"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("email"));
						data += "\t" + cursor.getString(cursor.getColumnIndex("web")) + "\n";
					}
					filename = "people.txt";
					externalFile = saveContentToFile(data, filename);
					if (externalFile != null) uris.add(FileProvider.getUriForFile(context, "org.calsaro.conferences.fileprovider", externalFile));
				}
				cursor.close();
				// All saved files go in one ACTION_SEND_MULTIPLE intent. If no section had rows,
				// the chooser still opens with an empty list.
				shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				context.startActivity(Intent.createChooser(shareIntent, "Share attachments with..."));
			}
		}).start();
	}

	/**
	 * Writes the content to app-private storage and copies it under the same name into the public
	 * Downloads folder. IOExceptions are logged rather than thrown.
	 */
	private File saveContentToFile(String content, String filename) {
		File externalFile = null;

		try {
			// Write it to the Android storage.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(filename, Context.MODE_PRIVATE));
			outputStreamWriter.write(content);
			outputStreamWriter.close();

			// Copy the file from Android storage to external file storage.
			File oldFile = new File(getFilesDir() + "/" + filename);
			// The exported file takes the fixed name given by the caller, so each export replaces
			// the previous one.
			externalFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filename);
			FileUtils.copyFile(oldFile, externalFile);

			// Delete the file from Android storage only if we've successfully copied it.
			FileUtils.deleteQuietly(oldFile);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
		return externalFile;
	}

	@Override
	public void updateStatusChanged() {
		// Only status 2 triggers a refresh, which reruns the current tab's sort and loader through
		// setButtonFocus.
		if (UpdateListener.getInstance().getStatus() == 2) {
			// Update the view.
			setButtonFocus(currentSelectedButton);
		}
	}
}
