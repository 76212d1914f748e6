package org.calsaro.conferences;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrolio.fusion.client.connection.YelpFusionApi;
import com.dalrolio.fusion.client.connection.YelpFusionApiFactory;

import org.calsaro.conferences.databinding.MainProgramActivityBinding;
import org.calsaro.conferences.databinding.TabIndicatorHoloBinding;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The hub of an open symposium. It owns the window's action bar and options menu, hosts one
 * TabActivityGroup per tab, creates and opens the current SPIESymposium, and holds the static
 * state and helpers that the hosted screens call.
 */
public class MainProgramActivity extends TabActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = "[SPIE_MainProgramAct]";

    /**
     * The live hub. GridEventList passes it as the loader callbacks, which are handed on to the
     * screen currently in front.
     */
    public static Activity activity;
    public static ActionBar mainProgramActionBar;
    /**
     * Null until the window has built its options menu; the show/hide helpers do nothing before.
     */
    public static Menu optionsMenu;
    public static MenuItem programSortMenuItem;
    public static int minDisplayWidthPixels;
    public static int minDisplayWidthDPI;
    public static boolean logAnalytics = true;
    public static boolean IS_INTERNAL;
    public static boolean IS_BRANDED;
    /**
     * "0" means signed out. Never null.
     */
    public static String spieId = "0";
    public static boolean symposiumIsLoading;
    /**
     * True while LoadingActivity checks or downloads the symposium this hub opened. The home
     * screen waits for it to clear before it builds its buttons.
     */
    public static boolean openingSymposium;
    /**
     * Set from a reminder's "notificationEventId" extra. My Schedule opens that event once and
     * clears it.
     */
    public static int notificationEventId;
    public static YelpFusionApi yelpFusionAPI;

    static final String NOTE_ACTION = "MainProgramActivityNote";
    static final String PERMISSION_MESSAGE_ID = "MainProgramActivity";
    static final int READ_CALENDAR_REQUEST = 301;
    static final int WRITE_CALENDAR_REQUEST = 302;

    /**
     * Tab roots, by the simple class name TabActivityGroup starts. The last one is shown only for
     * a symposium with published content.
     */
    private static final String[] TAB_ROOTS = {"ProgramHomeActivity", "ProgramTodayActivity", "ProgramSearchActivity",
            "ProgramMyMeetingActivity", "ProgramConnectActivity", "ProgramOnlineActivity"};
    private static final String[] TAB_TITLES = {"Home", "Today", "Search", "My Meeting", "Connect", "Online"};
    private static final int[] TAB_ICONS = {android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_today,
            android.R.drawable.ic_menu_search, android.R.drawable.ic_menu_my_calendar, android.R.drawable.ic_menu_share,
            android.R.drawable.ic_media_play};

    /**
     * Keys are days as yyyyMMdd ints. Each value counts, per 5-minute slot of that day (288), the
     * My Schedule events covering it, ends included.
     */
    private static HashMap<Integer, int[]> conflicts = new HashMap<>();
    /**
     * Events added to My Schedule with calendar saving on that are not in the device calendar yet.
     */
    private static final ArrayList<Integer> eventsToSync = new ArrayList<>();
    /**
     * Makes each id pushed into an activity group unique, so an id used twice never replaces the
     * record of an activity still on the group's stack.
     */
    private static int groupIdCount = 0;

    private SPIESymposium symposium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPIEConferencesApp app = (SPIEConferencesApp) getApplicationContext();
        activity = this;

        // The hosted screens have no action bar of their own; they all use this one.
        mainProgramActionBar = getActionBar();
        if (mainProgramActionBar != null) {
            mainProgramActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.SPIE_PRIMARY_COLOR)));
        }

        // The smaller side, so layouts fit in either orientation.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        minDisplayWidthPixels = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        minDisplayWidthDPI = ProgramActivity.pxToDp(this, minDisplayWidthPixels);

        SharedPreferences settings = getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE);
        IS_BRANDED = app.IS_BRANDED != null && app.IS_BRANDED;
        spieId = settings.getString("spieid", "0");
        SPIEAnalytics.spieId = spieId;

        int symposiumId = getIntent().getIntExtra("symposiumId", 0);
        if (symposiumId == 0) {
            symposiumId = settings.getInt("symposiumId", 0);
        }
        if (symposiumId == 0) {
            symposiumId = app.BRANDED_ID;
        }

        // open() reads the user and the id list through the app's symposium, so it is set first.
        symposium = new SPIESymposium(this, symposiumId);
        app.setSymposium(symposium);
        // Sets IS_INTERNAL from the stored authorized.json before LoadingActivity and the screens read it.
        checkAuthorizedFile(this, symposiumId);
        symposium.open();
        SPIEAnalytics.symposiumCode = symposium.getCode();
        // AlarmReceiver reads the stored id to reopen this symposium from a notification.
        settings.edit().putInt("symposiumId", symposiumId).apply();

        // LoadingActivity clears this through checkForUpdates or symposiumLoadComplete, which it
        // only reaches when online.
        openingSymposium = CCWDownloadHelper.isConnected(this);

        MainProgramActivityBinding binding = MainProgramActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TabHost tabHost = getTabHost();
        for (int i = 0; i < TAB_ROOTS.length; i++) {
            if (TAB_ROOTS[i].equals("ProgramOnlineActivity") && !symposium.hasPublishedContent) {
                continue;
            }
            TabIndicatorHoloBinding indicator = TabIndicatorHoloBinding.inflate(getLayoutInflater(), binding.tabs, false);
            indicator.title.setText(TAB_TITLES[i]);
            indicator.icon.setImageResource(TAB_ICONS[i]);
            Intent content = new Intent(this, TabActivityGroup.class).putExtra("id", TAB_ROOTS[i]);
            tabHost.addTab(tabHost.newTabSpec(TAB_ROOTS[i]).setIndicator(indicator.getRoot()).setContent(content));
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Tab, tabId, 0);
                // The screen now in front sets up the menu and titles, as in onCreateOptionsMenu.
                ProgramActivity current = ((SPIEConferencesApp) getApplicationContext()).getCurrentActivity();
                if (current != null && optionsMenu != null) {
                    current.setUpMenu();
                }
            }
        });

        MessagingService.messagingService().initiateMessagingService(getApplicationContext());

        Intent loadingIntent = new Intent(this, LoadingActivity.class);
        loadingIntent.putExtra("symposiumid", symposiumId);
        loadingIntent.putExtra("code", symposium.getCode());
        loadingIntent.putExtra("manualrefresh", false);
        startActivity(loadingIntent);

        // The places client goes to the backend stand-in when its base URL is set.
        String backendUrl = System.getProperty("calsaro.backend.url");
        yelpFusionAPI = new YelpFusionApiFactory().createAPI(backendUrl != null ? backendUrl + "places/" : "https://api.yelp.com/v3/");

        LocalBroadcastManager.getInstance(this).registerReceiver(noteReceiver, new IntentFilter(NOTE_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(permissionReceiver, new IntentFilter(PERMISSION_MESSAGE_ID));

        handleLaunchExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The hub is single-task: opening another symposium starts a fresh hub for it.
        int symposiumId = intent.getIntExtra("symposiumId", 0);
        if (symposiumId != 0 && symposiumId != symposium.symposiumId) {
            finish();
            startActivity(intent);
            return;
        }
        setIntent(intent);
        // The search dialog's query (this is the searchable activity) runs on the Search tab's screen.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            getTabHost().setCurrentTabByTag("ProgramSearchActivity");
            TabActivityGroup group = (TabActivityGroup) getCurrentActivity();
            group.goToTop();
            ((ProgramSearchActivity) group.getLocalActivityManager().getCurrentActivity()).onNewIntent(intent);
            return;
        }
        handleLaunchExtras(intent);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(noteReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionReceiver);
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Notification extras: a reminder ("myschedule", with notificationEventId or
     * notificationTaskId) opens My Schedule or the task list in the My Meeting tab; a push for an
     * event/location or exhibitor/booth opens its detail. Run after the window is up, so the
     * options menu the screens set up exists.
     */
    private void handleLaunchExtras(Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        notificationEventId = extras.getInt("notificationEventId", notificationEventId);
        // The splash screen passes a reminder's event as itemId.
        if ("myschedule".equals(extras.getString("itemType")) && extras.getInt("itemId", 0) != 0) {
            notificationEventId = extras.getInt("itemId");
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String itemType = extras.getString("itemType");
                int itemId = extras.getInt("itemId", 0);
                if ("myschedule".equals(itemType) || extras.getBoolean("hasMyScheduleUpdates", false)) {
                    LoadingActivity.hasMyScheduleUpdates = false;
                    getTabHost().setCurrentTabByTag("ProgramMyMeetingActivity");
                    if (extras.containsKey("notificationTaskId")) {
                        addToActivityGroup(MainProgramActivity.this, "TaskItemListActivity", new Intent(MainProgramActivity.this, TaskItemListActivity.class));
                    } else {
                        Intent intent = new Intent(MainProgramActivity.this, ProgramMyScheduleActivity.class);
                        intent.putExtra("selectedButton", "events");
                        addToActivityGroup(MainProgramActivity.this, "ProgramMyScheduleActivity", intent);
                    }
                } else if (itemType != null && itemId != 0) {
                    String type = itemType.toLowerCase(Locale.ROOT);
                    if (type.equals("event") || type.equals("location")) {
                        SPIELinkHandler.showEventDetail(MainProgramActivity.this, itemId);
                    } else if (type.equals("exhibitor") || type.equals("booth")) {
                        SPIELinkHandler.showExhibitorDetail(itemId);
                    }
                }
            }
        });
    }

    /**
     * Back goes to the current tab's group, which pops its top screen.
     */
    @Override
    public void onBackPressed() {
        Activity group = getCurrentActivity();
        if (group instanceof TabActivityGroup) {
            group.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_program_menu, menu);
        optionsMenu = menu;
        programSortMenuItem = menu.findItem(R.id.sort);
        // The screen in front set up its menu before the menu existed; it does so again now.
        ProgramActivity current = ((SPIEConferencesApp) getApplicationContext()).getCurrentActivity();
        if (current != null) {
            current.setUpMenu();
        }
        return true;
    }

    /**
     * Items go to the screen in front. An up press it leaves unhandled pops the tab's group.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ProgramActivity current = ((SPIEConferencesApp) getApplicationContext()).getCurrentActivity();
        if (current != null && current.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ProgramActivity current = ((SPIEConferencesApp) getApplicationContext()).getCurrentActivity();
        return current == null ? null : current.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ProgramActivity current = ((SPIEConferencesApp) getApplicationContext()).getCurrentActivity();
        if (current != null) {
            current.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ProgramActivity current = ((SPIEConferencesApp) getApplicationContext()).getCurrentActivity();
        if (current != null) {
            current.onLoaderReset(loader);
        }
    }

    /**
     * A push update for this symposium: the service has already written it to the database.
     * Reminders follow a new start time, conflicts are recounted and the lists reload.
     */
    private final BroadcastReceiver noteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String itemType = intent.getStringExtra("item_type");
            String start = intent.getStringExtra("update_start");
            if (("event".equalsIgnoreCase(itemType) || "location".equalsIgnoreCase(itemType)) && start != null) {
                try {
                    int eventId = Integer.parseInt(intent.getStringExtra("item_id"));
                    if (symposium.eventIsInMySchedule(eventId)) {
                        AlarmReceiver.scheduleNotificationForEvent(context, eventId, start);
                    }
                } catch (NumberFormatException e) {
                    Log.d(TAG, "Update without event id: " + e);
                }
            }
            initConflicts();
            for (String url : new String[]{ProgramActivity.EVENTS_URL, ProgramActivity.EXHIBITORS_URL, ProgramActivity.MYSCHEDULE_URL}) {
                getContentResolver().notifyChange(Uri.parse(url), null);
            }
            if (!String.valueOf(DatabaseHelper.SPIENotificationStyleSilent).equals(intent.getStringExtra("style"))) {
                Toast.makeText(context, "The program has been updated.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * PermissionsActivity's answer for a calendar permission: granted goes on with the calendar
     * sync, refused drops the pending events so they are not asked for again on every resume.
     */
    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("granted", false)) {
                checkCalendarPermissions(MainProgramActivity.this);
            } else {
                eventsToSync.clear();
            }
        }
    };

    private static SPIESymposium symposium(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium();
    }

    /**
     * Shows the screen inside the activity group hosting a, or, when a is the hub itself, inside
     * the current tab's group. Outside any group the screen is started on its own.
     */
    public static void addToActivityGroup(Activity a, String id, Intent intent) {
        Activity group = a.getParent();
        if (a instanceof MainProgramActivity) {
            MainProgramActivity hub = activity instanceof MainProgramActivity ? (MainProgramActivity) activity : (MainProgramActivity) a;
            group = hub.getCurrentActivity();
        }
        if (group instanceof TabActivityGroup) {
            ((TabActivityGroup) group).push(id + "_" + (++groupIdCount), intent);
        } else {
            a.startActivity(intent);
        }
    }

    /**
     * Leaves the home button as it is.
     */
    public static void setActionBarTitles(String title, String subtitle) {
        if (mainProgramActionBar != null) {
            mainProgramActionBar.setTitle(title);
            mainProgramActionBar.setSubtitle(subtitle);
        }
    }

    /**
     * showUp turns the home button on as an up arrow, or off.
     */
    public static void setActionBarTitles(String title, String subtitle, boolean showUp) {
        setActionBarTitles(title, subtitle);
        if (mainProgramActionBar != null) {
            mainProgramActionBar.setHomeButtonEnabled(showUp);
            mainProgramActionBar.setDisplayShowHomeEnabled(showUp);
            mainProgramActionBar.setDisplayHomeAsUpEnabled(showUp);
        }
    }

    private static MenuItem menuItem(int id) {
        return optionsMenu == null ? null : optionsMenu.findItem(id);
    }

    public static void hideMenuOption(int id) {
        MenuItem item = menuItem(id);
        if (item != null) {
            item.setVisible(false);
        }
    }

    public static void showMenuOption(int id) {
        MenuItem item = menuItem(id);
        if (item != null) {
            item.setVisible(true);
        }
    }

    /**
     * Enabled shows the icon at full alpha, disabled dims it to 100.
     */
    public static void enableMenuOption(int id) {
        setMenuOptionEnabled(id, true);
    }

    public static void disableMenuOption(int id) {
        setMenuOptionEnabled(id, false);
    }

    private static void setMenuOptionEnabled(int id, boolean enabled) {
        MenuItem item = menuItem(id);
        if (item != null) {
            item.setEnabled(enabled);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setAlpha(enabled ? 255 : 100);
            }
        }
    }

    /**
     * Called by LoadingActivity on the UI thread. The server is asked off the UI thread; an update
     * starts the download, otherwise the loading screen is closed.
     */
    public static void checkForUpdates(final Activity loading) {
        final SPIESymposium s = symposium(loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean updateAvailable = s != null && s.isUpdateAvailable();
                loading.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (updateAvailable) {
                            ((LoadingActivity) loading).updateLoadingActivity(0);
                        } else {
                            symposiumIsLoading = false;
                            openingSymposium = false;
                            LoadingListener.getInstance().updateStatus(1);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the download thread once authorized.json is stored. A signed-in user listed in its
     * "authorized" array gets internal access for this symposium; otherwise the app's own setting
     * decides.
     */
    public static void checkAuthorizedFile(Context context, int symposiumId) {
        SPIESymposium s = symposium(context);
        boolean authorized = false;
        if (s != null && s.symposiumId == symposiumId && !spieId.equals("0")) {
            try {
                JSONArray ids = new JSONObject(s.getMoreInfoItem("authorized.json")).optJSONArray("authorized");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    authorized |= spieId.equals(ids.optString(i));
                }
            } catch (JSONException e) {
                Log.d(TAG, "No authorized list: " + e);
            }
        }
        IS_INTERNAL = SPIEConferencesApp.IS_INTERNAL
                || context.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).getBoolean("is_internal", false)
                || authorized;
    }

    /**
     * Called on the UI thread when a download has finished; LoadingActivity closes itself. The
     * symposium is recorded as loaded (its CacheLog row, keyed by its id), read again and the home
     * screen rebuilds its buttons (status 1).
     */
    public static void symposiumLoadComplete(Activity loading, boolean reload) {
        symposiumIsLoading = false;
        openingSymposium = false;
        DatabaseHelper.setUpdateCompletedToNow(String.valueOf(LoadingActivity.symposiumId));
        SPIESymposium s = symposium(loading);
        if (reload && s != null) {
            s.open();
        }
        initConflicts();
        UpdateListener.getInstance().updateStatus(1);
    }

    /**
     * Asks with the given prompt, then downloads the whole symposium again.
     */
    public static void refreshData(final Activity a, String prompt) {
        Activity host = a.getParent() == null ? a : a.getParent();
        new AlertDialog.Builder(host)
                .setMessage(prompt)
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", (dialog, which) -> {
                    SPIESymposium s = symposium(a);
                    symposiumIsLoading = true;
                    Intent intent = new Intent(a, LoadingActivity.class);
                    intent.putExtra("symposiumid", s.symposiumId);
                    intent.putExtra("code", s.getCode());
                    intent.putExtra("manualrefresh", true);
                    a.startActivity(intent);
                })
                .show();
    }

    /**
     * Adds or removes an item (type 0 event, 1 exhibitor, 2 person, 17 track) and returns the new
     * status: 0 in My Schedule, 2 removed. Conflicts are left to the caller. useAlarms is false on
     * the My Schedule and conflicts lists; only other lists add events to the device calendar.
     */
    public static int updateMyScheduleStatus(Context context, int itemId, int type, boolean useAlarms) {
        SPIESymposium s = symposium(context);
        int status = s.toggleMyScheduleStatus(itemId, type);
        ArrayList<String> items = s.getMyScheduleItems();
        if (items != null) {
            items.remove(itemId + "-" + type);
            if (status == 0) {
                items.add(itemId + "-" + type);
            }
        }
        if ((type == 0 || type == 17)
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("save_event_to_calendar_checkbox", false)) {
            if (status != 0) {
                eventsToSync.remove(Integer.valueOf(itemId));
                SPIEEvent event = new SPIEEvent(context);
                event.eventId = itemId;
                event.deleteFromCalendar(context);
            } else if (useAlarms) {
                eventsToSync.add(itemId);
                if (activity != null) {
                    checkCalendarPermissions(activity);
                }
            }
        }
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("status", String.valueOf(status));
        String itemType = type == 1 ? "Exhibitor" : type == 2 ? "Person" : type == 17 ? "Track" : "Event";
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleSave, itemType, itemId, attributes);
        return status;
    }

    /**
     * The detail screens' toggle: true when the item is now in My Schedule. Events also recount
     * the conflicts.
     */
    public static boolean toggleMyScheduleStatus(Context context, int itemId, int type) {
        int status = updateMyScheduleStatus(context, itemId, type, true);
        if (type == 0) {
            initConflicts();
        }
        return status == 0;
    }

    public static void updateVisitedStatus(Context context, int exhibitorId) {
        symposium(context).toggleVisitedForExhibitor(exhibitorId);
    }

    /**
     * Runs on a worker thread. Sends the unsynced My Schedule changes, then stores the schedule
     * the server returns. Returns "" on success, else the error to show.
     */
    public static String syncMySchedule(Activity a) {
        if (spieId.equals("0")) {
            return "Sign in to sync My Schedule.";
        }
        if (!CCWDownloadHelper.isConnected(a)) {
            return "An internet connection is required for this feature.";
        }
        SPIESymposium s = symposium(a);
        String reply = CCWDownloadHelper.getHttpReturn(LoadingActivity.myScheduleUrl + "spieid=" + spieId + "&id=" + s.symposiumId + s.getMyScheduleSyncString());
        try {
            JSONObject json = new JSONObject(reply);
            if (!json.optString("errorcode").equals("0")) {
                String error = json.optString("errortext");
                return error.length() > 0 ? error : "Could not sync My Schedule.";
            }
            // Removals the server has taken and synced rows are replaced by its list.
            DatabaseHelper.getInstance(a).getWritableDatabase().execSQL(
                    "DELETE FROM MySchedule WHERE symposiumid=? AND type IN (0,1) AND (status<>0 OR synced=2)", new Object[]{s.symposiumId});
            s.upsertMyScheduleItems(idList(json.optString("eids")), 0, 0);
            s.upsertMyScheduleItems(idList(json.optString("xids")), 1, 0);
            DatabaseHelper.addUserAffiliatedEventsToMySchedule(spieId, s.symposiumId);
        } catch (Exception e) {
            Log.e(TAG, "syncMySchedule: " + e);
            return "Could not sync My Schedule.";
        }
        s.open();
        initConflicts();
        return "";
    }

    private static ArrayList<String> idList(String ids) {
        ArrayList<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().length() > 0) {
                list.add(id.trim());
            }
        }
        return list;
    }

    /**
     * Clears the account, its stored user data, reminders and chat, and goes to the symposia list.
     */
    public static void signOut(Activity a) {
        SPIESymposium s = symposium(a);
        Cursor c = s == null ? null : s.getMyScheduleEventsForNotification();
        if (c != null) {
            while (c.moveToNext()) {
                AlarmReceiver.cancelNotificationForEvent(a, c.getInt(c.getColumnIndex("id")));
            }
            c.close();
        }
        SharedPreferences.Editor settings = a.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit();
        settings.putBoolean("signedIn", false);
        settings.putString("spieid", "0");
        settings.apply();
        spieId = "0";
        SPIEAnalytics.spieId = spieId;

        DatabaseHelper.clearRegStatus();
        DatabaseHelper.clearBadgeId();
        DatabaseHelper.clearUserProfileTable();
        DatabaseHelper.clearMyScheduleTable();
        DatabaseHelper.clearStatusTable();
        DatabaseHelper.clearContactsTable();
        DatabaseHelper.clearSessionReportTable();
        DatabaseHelper.clearTaskTable();
        DatabaseHelper.clearCacheLog();
        SPIEUser.clearUserInstance();
        conflicts = new HashMap<>();
        eventsToSync.clear();

        MessagingService.messagingService().signout();
        MessagingService.messagingService().completeWipe();

        Intent intent = new Intent(a, SymposiaListActivity.class);
        intent.putExtra("symposiumId", 0);
        a.startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Counts the My Schedule events per slot. Types 0, 5, 7 and 17 (conferences, course tracks,
     * sessions, tracks) and events without a date are left out.
     */
    public static void initConflicts() {
        conflicts = new HashMap<>();
        SPIESymposium s = SPIESymposium.getInstance();
        Cursor c = s == null ? null : s.getMyScheduleEvents(0);
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            int type = c.getInt(c.getColumnIndex("type"));
            String day = c.getString(c.getColumnIndex("day"));
            if (day != null && type != 0 && type != 5 && type != 7 && type != 17) {
                updateConflicts(Integer.parseInt(day), c.getInt(c.getColumnIndex("startindex")), c.getInt(c.getColumnIndex("endindex")), 0);
            }
        }
        c.close();
    }

    /**
     * Null when no My Schedule event falls on the day.
     */
    public static int[] getConflicts(int day) {
        return conflicts.get(day);
    }

    /**
     * Status 0 (added) counts the slots start to end once more, any other status once less.
     */
    public static void updateConflicts(int day, int start, int end, int status) {
        int[] slots = conflicts.get(day);
        if (slots == null) {
            slots = new int[288];
            conflicts.put(day, slots);
        }
        for (int i = Math.max(start, 0); i <= end && i < slots.length; i++) {
            slots[i] += (status == 0) ? 1 : -1;
        }
    }

    public static Collection<Integer> getEventsToSync() {
        return eventsToSync;
    }

    /**
     * Writes My Schedule to the device calendar once both calendar permissions are held, asking
     * for a missing one first. Marks the user as asked.
     */
    public static void checkCalendarPermissions(Activity a) {
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("askedSaveToFullCalendar", true).apply();
        if (calendarPermissionGranted(a, READ_CALENDAR_REQUEST, WRITE_CALENDAR_REQUEST)) {
            writeImportedEventsToCalendar(a);
        }
    }

    /**
     * True when reading and writing the calendar are both allowed. Otherwise the first missing
     * permission is asked for through PermissionsActivity, under its request code, unless that
     * code is 0.
     */
    public static boolean calendarPermissionGranted(Activity a, int readRequestCode, int writeRequestCode) {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        int[] requestCodes = {readRequestCode, writeRequestCode};
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(a, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                if (requestCodes[i] != 0) {
                    Intent intent = new Intent(a, PermissionsActivity.class);
                    intent.putExtra("messageId", PERMISSION_MESSAGE_ID);
                    intent.putExtra("permission", permissions[i]);
                    intent.putExtra("requestCode", requestCodes[i]);
                    a.startActivity(intent);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Adds every My Schedule event and track of this symposium that is not in the device calendar
     * yet, including those imported by a sync or as the user's own events.
     */
    public static void writeImportedEventsToCalendar(Activity a) {
        eventsToSync.clear();
        SPIESymposium s = symposium(a);
        String timeZone = s.getTimeZoneID() != null ? s.getTimeZoneID() : TimeZone.getDefault().getID();
        HashSet<String> written = new HashSet<>();
        Cursor c = DatabaseHelper.getInstance(a).getWritableDatabase().rawQuery(
                "SELECT eventid FROM CalendarEvent WHERE symposiumid=?", new String[]{String.valueOf(s.symposiumId)});
        while (c.moveToNext()) {
            written.add(c.getString(0));
        }
        c.close();
        c = s.getMyScheduleEvents(0);
        while (c != null && c.moveToNext()) {
            if (written.add(c.getString(c.getColumnIndex("id")))) {
                if (c.getInt(c.getColumnIndex("type")) == 17) {
                    new SPIETrack(a, c.getLong(c.getColumnIndex("_id"))).addToCalendar(a);
                } else {
                    new SPIEEvent(a, c.getInt(c.getColumnIndex("id"))).addToCalendar(a, timeZone);
                }
            }
        }
        if (c != null) {
            c.close();
        }
    }
}
