/*
 * Abstract base activity for the conference program screens. It opens the shared database, records
 * the foreground screen on the application object, and keeps the shared action bar, the "now"
 * button and the three detail tab buttons in a common state. Cursors are turned into
 * SPIEItemCollection lists and section-start flags, and the itemCollection field built this way is
 * what loadEventDetail and goToParent hand to detail screens for paging. prepareGridView lays out
 * one day of the static days map as a timeline of event views, and setUpDayMenu and gridViewForDay
 * choose the day. The sharing helpers build plain text or HTML from symposium queries and send it
 * through a chooser; shareItem does its work on a background thread and uses the static handler to
 * show and dismiss its progress dialog.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Loader callbacks get empty defaults at the bottom of the class, so a subclass only overrides the
 * callbacks for the loaders it starts.
 */
public abstract class ProgramActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
    final String TAG = "[SPIE_ProgramActivity]";

    /**
     * Static, so it is shared by every instance and reassigned from DatabaseHelper each time a
     * screen built on this class is created.
     */
    public static SQLiteDatabase db;
    /**
     * Created in onCreate on the main thread, so Runnables posted to it from worker threads, as in
     * shareItem, run on the UI thread.
     */
    static Handler handler;
    /**
     * Days for the grid, keyed by yyyyMMdd strings; setUpDayMenu compares keys with today's date
     * in that form, and TreeMap ordering makes such keys sort by date. Each value map is read for
     * "startTime", "endTime", "day" and "events".
     */
    protected static TreeMap<String, HashMap<String, Object>> days;
    /**
     * Resolved in each onCreate and reused for selected tab text, the enabled save button and the
     * cancel button in openNote.
     */
    public static int spiePrimaryColor;

    /**
     * Base of every content URI below; each one appends its own suffix ending in ".data".
     */
    public final static String AUTHORITY_ROOT = "content://org.calsaro.conferences";
    public static final String PEOPLE_URL = AUTHORITY_ROOT + ".people.data";
    public static final String EVENTS_URL = AUTHORITY_ROOT + ".events.data";
    public static final String CHILD_EVENTS_URL = AUTHORITY_ROOT + ".childevents.data";
    public static final String EXHIBITORS_URL = AUTHORITY_ROOT + ".exhibitors.data";
    public static final String MYSCHEDULE_URL = AUTHORITY_ROOT + ".myschedule.data";
    public static final String TODAY_URL = AUTHORITY_ROOT + ".today.data";
    public static final String CONFLICTS_URL = AUTHORITY_ROOT + ".conflicts.data";
    public static final String SEARCH_URL = AUTHORITY_ROOT + ".search.data";
    static final String SELECTED_TYPE = "selectedType";

    /**
     * Loader ids that a subclass can switch on in onCreateLoader; the LoaderManager sees only the
     * number, not the constant name.
     */
    static final int PEOPLE_LOADER = 1000;
    static final int EVENTS_LOADER = 1001;
    static final int EXHIBITORS_LOADER = 1002;
    static final int MYSCHEDULE_EVENTS_LOADER = 1003;
    static final int TODAY_LOADER = 1007;
    static final int SEARCH_EVENTS_LOADER = 1008;
    static final int CHILD_EVENTS_LOADER = 1006;
    static final int MYSCHEDULE_EXHIBITORS_LOADER = 1010;
    static final int MYSCHEDULE_PEOPLE_LOADER = 1009;
    public static final String EXHIBITOR_REPRESENTATIVES_URL = AUTHORITY_ROOT + ".exhibitorrepresentatives.data";
    public static final String LOCATION_EVENTS_URL = AUTHORITY_ROOT + ".locationevents.data";

    public static final String GRID_EVENT_URL = AUTHORITY_ROOT + ".gridevent.data";
    public static final String EVENT_PARTICIPANTS_URL = AUTHORITY_ROOT + ".eventparticipants.data";
    public static final String NOTES_URL = AUTHORITY_ROOT + ".notes.data";
    public static final String RELATED_EVENTS_URL = AUTHORITY_ROOT + ".relatedevents.data";
    public static final String NEWS_URL = AUTHORITY_ROOT + ".news.data";
    public static final String MESSAGES_URL = AUTHORITY_ROOT + ".messages.data";
    public static final String MESSAGES_CHAT_URL = AUTHORITY_ROOT + ".messageschat.data";
    public static final String MESSAGE_PEOPLE_URL = AUTHORITY_ROOT + ".messagepeople.data";

    static final int SEARCH_PEOPLE_LOADER = 1011;
    static final int LOCATION_EVENTS_LOADER = 1011;
    static final int SEARCH_EXHIBITORS_LOADER = 1012;
    static final int EVENT_PARTICIPANTS_LOADER = 1013;
    static final int EVENT_RELATED_LOADER = 1018;
    static final int NOTES_LOADER = 1014;
    static final int NEWS_LOADER = 1017;
    static final int MESSAGES_LOADER = 1019;
    static final int MESSAGES_PEOPLE_LOADER = 1020;

    /**
     * String keys shared with subclasses for saved state and intent extras.
     */
    public static final String SELECTED_TAB_KEY = "selectedTab";
    public static final String SELECTED_VIEW_KEY = "selectedView";
    public static final String LIST_STATE_KEY = "state";
    public static final String LIST_SORT_KEY = "sort";
    public static final String EVENT_ID_KEY = "id";

    static final String LIST_VIEW_STATE = "listViewState";
    static final String LIST_SCROLL_POSITION = "listScrollPosition";
    static final String LIST_SCROLL_INDEX = "listScrollIndex";
    static final String TYPE_SCROLL_POSITION = "typeScrollPosition";
    static final String GRID_HORZ_SCROLL_POSITION = "gridHorzScrollPosition";
    static final String GRID_VERT_SCROLL_POSITION = "gridVertScrollPosition";
    static final String CURRENT_SORT = "currentSort";


    static final String STATE_HASH_MAP = "stateMap";
    static final String TAG_HASH_MAP = "tag";
    /**
     * Maps a grid item type to its background drawable. The first prepareGridView call fills it,
     * and every instance shares it afterwards.
     */
    protected static HashMap <Integer, Integer> eventColors;
    protected static boolean hasExhibitors;
    /**
     * Static view reference, rebound on every prepareGridView call to the grid of the current
     * layout.
     */
    static SPIEGridView gridView;
    static boolean scrollToPosition;
    /**
     * Position in the day submenu of today's date, set by setUpDayMenu when a days key equals
     * today; otherwise it keeps its previous value.
     */
    public static int scrollToDay;

    public ProgramActivity() {}
    ListView categoryListView;
    LinearLayout presentationDetailLinearLayout;
    LinearLayout personCardLinearLayout;
    LinearLayout exhibitorCardLinearLayout;
    LinearLayout symposiumDetailLinearLayout;

    Button showParticipantsButton;
    Button showDetailButton;
    Button showRelatedButton;
    LinearLayout gridViewContainer;
    /**
     * Ordered list handed to detail screens so they can page through neighbouring items.
     * getSectionViewLogicalArray, prepareGridView and goToParent rebuild it, and
     * loadEventDetail(long) creates it when it is null.
     */
    SPIEItemCollection itemCollection;
    /**
     * Set to this in onCreate and onResume; anonymous listeners use it as the Context for intents
     * and toasts.
     */
    Activity activity = null;
    /**
     * Not assigned in this class; updateNote and rateEvent call into it, so a subclass must set it
     * before those run.
     */
    MenuBarFragment menuBarFragment;
    ImageButton nowButton;
    /**
     * Bound by prepareGridView to the time ruler above the grid.
     */
    SPIETimeScrollView timeView;
    protected SPIESymposium symposium;
    LinearLayout currentLayout;
    EventsCursorAdapter eventsCursorAdapter=null;
    SPIESynchronizedScrollView gridHorzScrollView;
    int parentMenu;
    /**
     * Sent as the "type" extra when a touch on the time ruler opens GridEventList.
     */
    int gridEventType;
    ScrollView gridVertScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper dbh = DatabaseHelper.getInstance(this);
        // Writable handle stored in the static field so other code can use it without reopening.
        db = dbh.getWritableDatabase();
        activity = this;
        // Replaced on every onCreate; because onCreate runs on the main thread, the new handler is
        // bound to the main looper.
        ProgramActivity.handler = new Handler();

        spiePrimaryColor = ContextCompat.getColor(this, R.color.SPIE_PRIMARY_COLOR);

        // Taken from the application object, so screens created from this base read the
        // application's symposium unless setSymposium replaces it.
        symposium = ((SPIEConferencesApp) getApplicationContext()).getSymposium();

        // Only a non-null bar is recorded, so a screen without an action bar does not erase the
        // one an earlier screen saved.
        if (getActionBar() != null) {
            MainProgramActivity.mainProgramActionBar = getActionBar();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        // If no screen has recorded an action bar yet, this screen's bar is used; the calls below
        // need it to be non-null.
        if (MainProgramActivity.mainProgramActionBar==null) {
            MainProgramActivity.mainProgramActionBar = getActionBar();
        }
        MainProgramActivity.mainProgramActionBar.show();
        // Clears any subtitle a previous screen left on the shared bar.
        MainProgramActivity.mainProgramActionBar.setSubtitle(null);
        SPIEConferencesApp app = (SPIEConferencesApp)getApplicationContext();
        // Registers this screen as the foreground activity; clearReferences undoes it in onPause
        // and onDestroy.
        app.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();

    }
    /**
     * Clears the application's current activity only when it still points at this screen, so a
     * screen that has already resumed and registered itself is not cleared when an older one
     * pauses or is destroyed.
     */
    private void clearReferences(){
        SPIEConferencesApp currentApp = (SPIEConferencesApp)getApplicationContext();
        if (this.equals(currentApp.getCurrentActivity()))
            currentApp.setCurrentActivity(null);
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }
    /**
     * Default menu: sort and share are shown, the other listed options are hidden, and the back
     * arrow is off. hideMenuOption and showMenuOption are static helpers on MainProgramActivity.
     */
    public void setUpMenu(){

        MainProgramActivity.hideMenuOption(R.id.help);

        MainProgramActivity.hideMenuOption(R.id.settings);
        MainProgramActivity.hideMenuOption(R.id.search);
        MainProgramActivity.hideMenuOption(R.id.signin);
        MainProgramActivity.hideMenuOption(R.id.signout);
        MainProgramActivity.hideMenuOption(R.id.floorplan);
        MainProgramActivity.hideMenuOption(R.id.dayofweek);
        MainProgramActivity.hideMenuOption(R.id.filters);
        MainProgramActivity.showMenuOption(R.id.sort);
        MainProgramActivity.showMenuOption(R.id.share);

        MainProgramActivity.hideMenuOption(R.id.quickSearch);

        setUpActionBar(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler only logs; returning false lets the framework continue its normal
        // handling of the item.
        Log.e("ProgramActivity", "onOptionsItemSelected must be implemented");
        return false;
    }

    /**
     * One flag drives the home button, the home display and the up indicator so they change
     * together; the bar background is reset to the primary colour on each call.
     */
    public void setUpActionBar(boolean backEnabled){

        MainProgramActivity.mainProgramActionBar.setHomeButtonEnabled(backEnabled);
        MainProgramActivity.mainProgramActionBar.setDisplayShowHomeEnabled(backEnabled);
        MainProgramActivity.mainProgramActionBar.setDisplayHomeAsUpEnabled(backEnabled);
        MainProgramActivity.mainProgramActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.SPIE_PRIMARY_COLOR)));

    }
    /**
     * Marks the given button as the selected tab and resets the other two of the three detail
     * buttons. A disabled participants or related button gets white text at alpha 153 of 255,
     * about 60% opacity, so it reads as inactive; the detail button is reset to plain white. All
     * three button fields must already be bound.
     */
    void toggleDetailButtons(Button detailButton) {
        detailButton.setBackgroundResource(R.drawable.event_button_selected);
        detailButton.setTextColor(spiePrimaryColor);
        if (detailButton != showParticipantsButton) {
            showParticipantsButton.setBackgroundResource(R.drawable.event_button);
            if (!showParticipantsButton.isEnabled())
                showParticipantsButton.setTextColor(Color.argb(153, 255, 255, 255));
            else
                showParticipantsButton.setTextColor(Color.WHITE);
        }
        if (detailButton != showDetailButton) {
            showDetailButton.setBackgroundResource(R.drawable.event_button);
            showDetailButton.setTextColor(Color.WHITE);
        }
        if (detailButton != showRelatedButton) {
            showRelatedButton.setBackgroundResource(R.drawable.event_button);
            if (!showRelatedButton.isEnabled())
                showRelatedButton.setTextColor(Color.argb(153, 255, 255, 255));
            else
                showRelatedButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Initial tab state: detail selected, participants and related plain. The labels are
     * upper-cased, so none of them may be null.
     */
    void setUpDetailButtons(String detailLbl, String participantsLbl, String relatedLbl) {

        showDetailButton.setBackgroundResource(R.drawable.event_button_selected);
        showDetailButton.setText(detailLbl.toUpperCase());
        showDetailButton.setTextColor(spiePrimaryColor);

        showParticipantsButton.setBackgroundResource(R.drawable.event_button);
        showParticipantsButton.setText(participantsLbl.toUpperCase());
        showParticipantsButton.setTextColor(Color.WHITE);

        showRelatedButton.setBackgroundResource(R.drawable.event_button);
        showRelatedButton.setText(relatedLbl.toUpperCase());
        showRelatedButton.setTextColor(Color.WHITE);
    }

    /**
     * Looks the button up in the current layout and starts it hidden. A layout without it leaves
     * nowButton null, which setNowButtonVisibility tolerates but updateNowButtonCursor does not.
     * The click action is installed later by updateNowButtonCursor.
     */
    public void addNowButton() {
        nowButton = (ImageButton) findViewById(R.id.nowImageButton);
        if (nowButton != null) {
            setNowButtonVisibility(View.GONE);

            nowButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Toast toast = Toast.makeText(activity, "Scroll to now", Toast.LENGTH_SHORT);
                    toast.show();
                    return true;
                }
            });

        }
    }

    /**
     * When the symposium is in the past, the button stays hidden whatever value is passed.
     */
    public void setNowButtonVisibility(int visible) {
        if (nowButton != null) {
            if (symposium.isPast()) {
                nowButton.setVisibility(View.GONE);
            } else {
                nowButton.setVisibility(visible);
            }
        }
    }

    /**
     * Returns the array position of the dayId-th true flag, counting true flags from zero.
     * Example: flags {false, true, true} with dayId 1 skip index 0, count index 1 as day 0, and
     * return 2 at index 2. A null array, or a dayId beyond the number of true flags, gives 0.
     */
    protected int getDayIndex(int dayId, boolean[] waysThree) {
        int result = 0;
        int count = 0;
        if (waysThree != null) {
            for (boolean flag : waysThree) {
                if (flag) {
                    if (count == dayId)
                        return result;
                    count++;
                }
                result++;
            }
        }

        return 0;
    }

    /**
     * Empty view with a fixed minimum width, used as padding in rows of buttons; its minimum
     * height is copied from a freshly inflated group_button.
     */
    protected View spacer(int width) {
        View spacerView = new View(this);
        spacerView.setMinimumWidth(width);
        Button defaultButton = (Button)View.inflate(activity, R.layout.group_button, null);
        spacerView.setMinimumHeight(defaultButton.getHeight());
        return spacerView;
    }

    /**
     * Copies each row's "_id", "id" and, when present, "type" into a new collection in cursor
     * order. A cursor without a type column gives type 0 to every row, and a null cursor yields an
     * empty collection. The cursor is left on its last row.
     */
    SPIEItemCollection getItemCollection(Cursor c){
        SPIEItemCollection itemCollection = new SPIEItemCollection(0, 0);
        if (c!=null){
            int rowCol = c.getColumnIndex("_id");
            int idCol = c.getColumnIndex("id");
            int typeCol = c.getColumnIndex("type");
                final boolean isTypeCol = typeCol == -1 ? false :true;
            for (int i=0;i<c.getCount();i++){
                c.moveToPosition(i);
                itemCollection.add(
                        c.getLong(rowCol),
                        c.getInt(idCol),
                        isTypeCol ? c.getInt(typeCol) : 0);
            }
        }
        return itemCollection;
    }

    /**
     * Each click scans the cursor from the first row for the first "startdatetime" at or after the
     * current time and selects that row in the list. Rows with a null start are skipped, and if no
     * row qualifies, row 0 is selected. A closed cursor makes the click do nothing. nowButton must
     * have been found by addNowButton first.
     */
    public void updateNowButtonCursor(final Cursor cursor, final ListView view) {
        if (cursor==null)
            return;
        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Calendar now = Calendar.getInstance();
            int startCol;
            int selection = 0;
            // Checked on every click because the listener keeps this cursor after it is installed.
            boolean closed = cursor.isClosed();

            if (!closed) {
                    startCol = cursor.getColumnIndex("startdatetime");
                    // moveToPosition returns false past the last row, which ends the loop.
                    for (int i = 0; cursor.moveToPosition(i); i++) {
                        String dt = cursor.getString(startCol);
                        if (dt != null) {
                            Calendar c = DatabaseHelper.getCalendarForDateString(dt);
                            if (c.compareTo(now) >= 0) {
                                selection = i;
                                break;
                            }
                        }
                    }

                view.setSelection(selection);
                }
        }});
    }

    /**
     * Opens the floor plan for a room; nothing happens without an exhibitLocationId. The
     * "locationkey" extra carries exhibitLocationId, while "title" carries locationKey. A missing
     * eventTitle falls back to locationKey, which is itself "" when it was null.
     */
    public void locateRoom(String locationKey, String exhibitLocationId, String eventDate, String eventTitle) {
        if (exhibitLocationId == null || exhibitLocationId.length() == 0)
            return;
        Intent showFloorPlan = new Intent(activity, LocationFloorplanActivity.class);
        if (locationKey == null)
            locationKey = "";
        if (eventDate == null)
            eventDate = "";
        if (eventTitle == null)
            eventTitle = locationKey;
        showFloorPlan.putExtra("locationkey", exhibitLocationId);
        showFloorPlan.putExtra("title", locationKey);
        showFloorPlan.putExtra("subtitle", "");
        showFloorPlan.putExtra("exhibitid", "0");
        showFloorPlan.putExtra("type", "room");
        showFloorPlan.putExtra("modal", true);
        showFloorPlan.putExtra("dateTime", eventDate);
        showFloorPlan.putExtra("eventTitle", eventTitle);
        startActivity(showFloorPlan);
    }

    /**
     * Started with startActivity directly rather than through the activity group.
     */
    public void loadEvaluation(String eventEvaluation, int eventId) {
        Intent evaluation = new Intent(activity, EvaluationViewActivity.class);
        evaluation.putExtra("url", eventEvaluation);
        evaluation.putExtra("eventId", eventId);
        startActivity(evaluation);
    }

    /**
     * Wraps the single item in a one-entry collection, so the paging screen has exactly one page.
     */
    public void showEventDetail(long _id, int type) {
        SPIEItemCollection ic = new SPIEItemCollection();
        ic.add(_id, 0, type);
        showEventDetail(_id, ic);
    }

    /**
     * Passes the intent to MainProgramActivity.addToActivityGroup under the target's class name
     * rather than calling startActivity, unlike showWebContent and locateRoom.
     */
    public void showEventDetail(long _id, SPIEItemCollection itemCollection) {
        Intent showDetail = new Intent(activity, EventDetailPagingActivity.class);
        showDetail.putExtra("rowId", _id);
        showDetail.putExtra("itemCollection", itemCollection);
        MainProgramActivity.addToActivityGroup(activity,"EventDetailPagingActivity",showDetail);
    }

    /**
     * showHomeButton is forwarded as the "checkContacts" extra.
     */
    public void showPersonDetail(long _id, boolean showHomeButton){
        SPIEItemCollection ic = new SPIEItemCollection();
        ic.add(_id, 0, 0);
        showPersonDetail(_id,ic, showHomeButton);
    }

    /**
     * Passes false for "checkContacts".
     */
    public void showPersonDetail(long _id, SPIEItemCollection itemCollection) {
        showPersonDetail(_id, itemCollection, false);
    }

    public void showPersonDetail(long _id, SPIEItemCollection itemCollection, boolean showHomeButton) {
            Intent showDetail = new Intent(activity, ParticipantDetailActivity.class);
            showDetail.putExtra("rowId", _id);
            showDetail.putExtra("itemCollection", itemCollection);
            showDetail.putExtra("checkContacts", showHomeButton);
            MainProgramActivity.addToActivityGroup(activity,"ParticipantDetailActivity",showDetail);
    }

    /**
     * The participant must be non-null; its person id and row id travel with the dialog id.
     */
    public void showDialogDetail(String dialogId, SPIEParticipant participant) {
        Intent intent = new Intent (activity, MessageDialogActivity.class);
        intent.putExtra("dialogId", dialogId);
        intent.putExtra("personId", participant.getPersonId());
        intent.putExtra("rowId", participant.getRowId());
        MainProgramActivity.addToActivityGroup(activity,"MessageDialogActivity",intent);

    }

    /**
     * Same one-entry wrapping as showEventDetail(long, int), with item id and type 0.
     */
    public void showExhibitorDetail(long _id) {
        SPIEItemCollection ic = new SPIEItemCollection();
        ic.add(_id, 0, 0);
        showExhibitorDetail(_id, ic);
    }

    public void showExhibitorDetail(long _id, SPIEItemCollection itemCollection){
        Intent showDetail = new Intent(activity, ExhibitorDetailActivity.class);
        showDetail.putExtra("rowId", _id);
        showDetail.putExtra("itemCollection", itemCollection);
        MainProgramActivity.addToActivityGroup(activity,"ExhibitorDetailActivity",showDetail);
   }

    /**
     * Sends a URL in the "url" extra, while showHTMLContent sends markup in the "html" extra; both
     * open WebViewActivity.
     */
    protected void showWebContent(String url, String title, String subTitle) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subTitle);
        startActivity(intent);
    }

    /**
     * The html argument goes through symposium.getMoreInfoItem, and its result is what the web
     * view receives.
     */
    protected void showHTMLContent(String html, String title, String subTitle) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("html", symposium.getMoreInfoItem(html));
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subTitle);
        startActivity(intent);
    }

    /**
     * Opened with startActivity from this activity itself, with the event id as "id".
     */
    protected void showConflicts(int eventId) {
        Intent showConflicts = new Intent(this,ConflictsActivity.class);
        showConflicts.putExtra("id", eventId);
        startActivity(showConflicts);
    }

    /**
     * Returns one flag per cursor row, true where a new section starts. Each row's "section" value
     * is compared with the previous section; values containing "-" are read as date-times and
     * compared by day only, after shifting by the symposium's time-zone offset. Example: sections
     * A, A, B give {true, false, true}. As a side effect, itemCollection is rebuilt from the same
     * rows. A null cursor returns null.
     */
    public boolean[] getSectionViewLogicalArray(Cursor c) {
        boolean[] result = null;
        if (c==null)
            return result;

        int rowTypeIndex;
        int idColIndex;
        int eventIdColIndex;
        int typeColIndex;
        itemCollection = new SPIEItemCollection(0, 0);

        // moveToNext walks from the cursor's current position, so the cursor must be before its
        // first row for every slot to be filled; slots that are never reached stay false.
        result = new boolean[c.getCount()];
        int idx = 0;
        String lastSection = "";
        rowTypeIndex = c.getColumnIndex("section");
        idColIndex = c.getColumnIndex("_id");
        eventIdColIndex = c.getColumnIndex("id");
        typeColIndex = c.getColumnIndex("type");
        c.getColumnIndex("status");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf;
        String sectionLabel;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        while (c.moveToNext()) {

            boolean sectionChanged = false;
            String rowType = c.getString(rowTypeIndex);
            itemCollection.add(c.getLong(idColIndex),c.getInt(eventIdColIndex),c.getInt(typeColIndex));

            // date sections are grouped by the day in the symposium's time zone
            if (rowType!=null && rowType.contains("-")) {
                // If parsing fails, the label stays "", so the day part is "" and is compared with
                // lastSection as it stands.
                sectionLabel="";
                try {
                    calendar.setTime(sdf.parse(rowType));
                    // The offset is added in milliseconds, so a time near midnight can move to the
                    // next or previous day before the day part is cut off.
                    calendar.add(Calendar.MILLISECOND, symposium.timeZoneOffset);
                    sectionLabel = sdf.format(calendar.getTime());
                } catch (ParseException ignored) {}
                // Keeps only the "yyyy-MM-dd" part, so two times on the same shifted day fall in
                // one section.
                String sectionDay = sectionLabel.split(" ")[0];

                if (sectionDay!=null && !sectionDay.equals(lastSection)) {
                    sectionChanged = true;
                    lastSection = sectionDay;
                }
            } else if (rowType!=null && !rowType.equals(lastSection)) {
                sectionChanged = true;
                lastSection = rowType;
            }

            if (sectionChanged) {
                result[idx++] = true;
            } else {
                result[idx++] = false;
            }

        }
        return result;
    }


    /**
     * Static so it can run without an instance; it acts only once MainProgramActivity has its sort
     * menu item.
     */
    protected static void setActionBarItems() {

        if (MainProgramActivity.programSortMenuItem != null) {
            MainProgramActivity.programSortMenuItem.setVisible(true);
        }
    }

    /**
     * For eventType 2 the event is looked up, and if its own type is 5, the exhibitors list for
     * its parentId opens instead of a detail page. eventType 17 builds a one-entry collection, so
     * the detail screen cannot page; every other type pages through the current itemCollection.
     */
    public void loadEventDetail(long eventId, int eventType) {
        if (eventType == 2) {
            SPIEEvent e = symposium.getEventForId(eventId);
            if (e.type == 5)
                loadExhibitorsList(e.parentId);
            else
                showEventDetail(eventId, itemCollection);
        } else if (eventType == 17) {
            showEventDetail(eventId, eventType);
        } else {
            showEventDetail(eventId, itemCollection);
        }
    }
    /**
     * Looks the event up to read its type. An existing itemCollection is reused for paging;
     * otherwise a one-entry collection is built from this event. Type 5 again routes to the
     * exhibitors list of the parent.
     */
    public void loadEventDetail(long eventId) {
        SPIEEvent e = symposium.getEventForId(eventId);
        if (itemCollection==null){
            itemCollection = new SPIEItemCollection(0, 0);
            itemCollection.add(eventId, e.eventId, e.getType());
        }

        if (e.getType() == 5)
            loadExhibitorsList(e.parentId);
        else
            showEventDetail(eventId, itemCollection);

    }

    /**
     * Scrolls so that a button right of mid-screen ends up centred. Example: a 1080 px minimum
     * display width, left 900 and width 200 give 900 - 540 + 100 = 460, which puts the button's
     * centre at 1000 - 460 = 540. Buttons in the left half scroll the view back to 0.
     */
    protected static void setScrollPositionForButton(Button b, HorizontalScrollView sv) {

            if(b.getLeft() > MainProgramActivity.minDisplayWidthPixels/2) {
            sv.smoothScrollTo(b.getLeft() - MainProgramActivity.minDisplayWidthPixels/2 + b.getWidth()/2, b.getTop());
        } else {
            sv.smoothScrollTo(0,b.getTop());
        }
    }

    /**
     * Builds the grid for one key of days. It reads start and end times in 5-minute steps, sizes
     * the grid and time ruler, and places one inflated view per grid item at its row and time
     * span. Touching the ruler opens a list of the items spanning that time, and tapping an item
     * opens its detail. itemCollection is rebuilt in grid order. An unknown day gives an empty
     * grid with both times 0.
     */
    public void prepareGridView(String day) {

        float normalPadding = 20;
        float rowHeight = 45;
        // Rows are 45 dp and the left padding is 20 dp; row and vertical padding are a quarter of
        // 20, 5 dp.
        int gridRowHeight = dpToPx(this, (int) rowHeight);
        int gridLeftPadding = dpToPx(this, (int) normalPadding);
        int rowPadding = dpToPx(this, (int) (normalPadding / 4));
        int vertPadding = dpToPx(this, (int) (normalPadding / 4));

        int startTime = 0;
        int endTime = 0;
        int barWidth = 0;
        int barHeight = 0;

        gridView  = (SPIEGridView) findViewById(R.id.gridView);
        TextView dayTitle = (TextView) findViewById(R.id.dayTitle);

        ArrayList<SPIEGridItem> gridItems = null;
        HashMap<String, Object> gridItem = days.get(day);
        if (gridItem!=null) {
            Integer timeItem = (Integer) gridItem.get("startTime");
            startTime = timeItem == null ? 0 : timeItem.intValue();
            timeItem = (Integer) gridItem.get("endTime");
            endTime = timeItem == null ? 0 : timeItem.intValue();
            Object dateItem = gridItem.get("day");
            String dayTitleText =  dateItem == null ? "" : dateItem.toString().toUpperCase();
            dayTitle.setText(dayTitleText);
            gridItems = (ArrayList<SPIEGridItem>) gridItem.get("events");
        }
        if (gridItems==null)
            gridItems = new ArrayList<SPIEGridItem>();
        gridView.setDay(day);
        gridView.setStartTime(startTime);
        gridView.setEndTime(endTime);
        // times are counted in 5-minute steps, 12 per hour
        double startHour = Math.floor (startTime / 12);
        double endHour = Math.ceil (endTime / 12);
        double hours = endHour - startHour + 1;
        // 120 dp per hour matches the 10 dp per 5-minute step used when placing items below, since
        // 12 × 10 = 120.
        int hourWidth = dpToPx(this,120);
        int timeLabelWidth = dpToPx(this, (int) normalPadding * 2);
        barWidth = (int) (timeLabelWidth + (hours*hourWidth));

        // Filled once and kept in the static field; types not listed fall back to grid_other when
        // views are created.
        if (eventColors==null) {
            eventColors = new HashMap<Integer, Integer>();
            eventColors.put(0,R.drawable.grid_conf);
            eventColors.put(7,R.drawable.grid_session);
            eventColors.put(3,R.drawable.grid_pres);
            eventColors.put(2,R.drawable.grid_se);
            eventColors.put(4, R.drawable.grid_other);
            eventColors.put(15, R.drawable.grid_nontech);
            eventColors.put(1, R.drawable.grid_course);
            eventColors.put(5, R.drawable.grid_exh);
            eventColors.put(14, R.drawable.grid_pers);
            eventColors.put(6, R.drawable.grid_other);

        };

        int prevHeight = 0;

        // The grid height follows the deepest row any item uses: each row takes 45 dp plus 5 dp of
        // padding, offset by 5 dp at the top. Example at density 1: a deepest row of 3 gives 3 ×
        // 50 + 5 = 155 px.
        for (SPIEGridItem i : gridItems) {


            int height = (i.getRow() * (gridRowHeight + rowPadding)) + vertPadding;
            if (prevHeight<height) {
                prevHeight = height;
            }
        }

        View rootView = findViewById(android.R.id.content);
        // A short grid is stretched to the content view's current height; a taller one gets an
        // extra row padding at the bottom.
        if(prevHeight < rootView.getHeight())
            prevHeight = rootView.getHeight();
        else {
            prevHeight += rowPadding;
        }
        barHeight = prevHeight + rowPadding;
        // Old event views are removed before new ones are added, so switching to another day does
        // not stack views.
        gridView.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(barWidth,barHeight+rowPadding);
        gridView.setLayoutParams(lp);
        timeView = (SPIETimeScrollView) findViewById(R.id.timeViewContainer);
        // The ruler gets the same start, end and day as the grid so its labels line up with item
        // positions.
        timeView.startTime = startTime;
        timeView.endTime = endTime;
        timeView.day = day;
        timeView.invalidate();
        final ArrayList gridItemList = gridItems;
        timeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                // handleEvent turns the touch into a position x; an item matches when x + 1 lies
                // strictly between its start and end. An x of 0 or less opens nothing.
                int x = ((SPIETimeScrollView) v).handleEvent(event);

                if (x > 0) {
                    ArrayList<Integer> gridItemIds = new ArrayList<Integer>();
                    for (Object i : gridItemList) {
                        SPIEGridItem item = (SPIEGridItem) i;
                        if (item.getStartX() < (x + 1) && item.getEndX() > (x + 1)) {

                            gridItemIds.add(item.getId());
                        }
                    }
                    if (gridItemIds.size() > 0) {
                        SimpleDateFormat sdf;

                        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String sortDate = "";
                        try {
                            sortDate = sdf.format((new SimpleDateFormat("yyyyMMdd", Locale.US)).parse(day));
                        } catch (ParseException e) {
                            Log.e(TAG, e.toString());
                        }
                        // x is formatted as 5-minute steps since midnight. Example: x = 110 gives
                        // hour 110 / 12 = 9 and minute (110 % 12) × 5 = 10, so "09:10:00" is
                        // appended to the day rewritten from yyyyMMdd to yyyy-MM-dd.
                        sortDate += " " + String.format(Locale.US, "%02d:%02d:00", (int)Math.floor(x / 12),(x % 12 * 5));
                        String idStrings = TextUtils.join(",", gridItemIds);
                        Intent intent = new Intent(activity, GridEventList.class);
                        // SINGLE_TOP keeps repeated taps from stacking GridEventList instances
                        // while it is already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("ids", idStrings);
                        intent.putExtra("date", sortDate);
                        intent.putExtra("type", gridEventType);
                        startActivity(intent);
                    }
                }

                return true;
            }
        });

        itemCollection = new SPIEItemCollection();

        for (SPIEGridItem i : gridItems) {
            // Positions use 10 dp per 5-minute step from the day's start, and the 20 dp left
            // padding is added to the left edge only. Example at density 1: startTime 96 and an
            // item from 102 to 108 give left 60 + 20 = 80 px, right 120 px, width 40 px.
            int left = (i.getStartX() - startTime) * 10;
            left = dpToPx(this,left);
            int right = dpToPx(this,(i.getEndX()- startTime) * 10);
            int top = (i.getRow() * (gridRowHeight + rowPadding)) + vertPadding;
            left = left + gridLeftPadding;
            int width = right - left;
            Integer drawableId = eventColors.get(i.getType());

            View b = View.inflate(this, R.layout.grid_event, null);
            b.setBackgroundResource(drawableId == null ? R.drawable.grid_other : drawableId );
            // The tag carries the item id, so the click listener knows what to open; an id of 0
            // opens nothing.
            b.setTag(i.getId());
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int eventId = (Integer) v.getTag();
                    if (eventId!=0) {
                        loadEventDetail(eventId);
                    }
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, gridRowHeight);
            TextView title = (TextView) b.findViewById(R.id.title);
            title.setText(i.getTitle());
            TextView location = (TextView) b.findViewById(R.id.location);
            location.setText(i.getLocation());
            params.setMargins(left, top, 0, 0);

            b.setLayoutParams(params);
            gridView.addView(b);
            // The grid item's id fills both the row id and the item id of the collection entry.
            itemCollection.add(i.getId(),i.getId(),i.getType());
        }
    }

    /**
     * Expects the button's tag to be a HashMap holding Integers; a missing tag or key gives 0.
     * Only a NullPointerException is caught, so a tag of another type still fails the cast.
     */
    protected static int getTagValue(Button b, String key) {
        int result = 0;
        try {
            HashMap<String, Object>tags = (HashMap<String, Object>) b.getTag();
            if (tags == null) {
                return result;
            }
            Integer tagItem = (Integer)tags.get(key);
            result = tagItem == null ? 0 : tagItem;
        } catch (NullPointerException ignored){}

        return result;
    }

    /**
     * Picks the day by its position among the sorted keys of days, the same order setUpDayMenu
     * uses for its item ids. Nothing happens when days is null or empty, and day must be below the
     * number of keys.
     */
    protected void gridViewForDay(int day){

        if (days!=null){
            ArrayList<String> dayKeys = new ArrayList<String>(days.keySet());
            if (dayKeys.size()>0) {
                String first = dayKeys.get(day);
                prepareGridView(first);
            }
        }
    }

    /**
     * Rebuilds the day submenu from days in key order, with each item's id and order equal to its
     * position. Days whose value is null are skipped without taking a position.
     * MainProgramActivity.optionsMenu must already exist.
     */
    protected static void setUpDayMenu() {
        if (days!=null) {

            int idx = 0;
            String today;

            MenuItem item = MainProgramActivity.optionsMenu.findItem(R.id.dayofweek);

            SubMenu sub = item.getSubMenu();
            sub.clear();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Today in the same yyyyMMdd form as the keys, so a plain string comparison finds it.
            today = sdf.format(new Date());

            for (String day : days.keySet()) {
                HashMap<String, Object> details = days.get(day);
                if (details==null)
                    continue;
                if (today!=null && today.equals(day))
                    scrollToDay = idx;
                Object dayItem = details.get("day");
                String menuText =  dayItem == null ? "" : dayItem.toString();
                sub.add(0,idx,idx,menuText);
                idx++;
            }

            // dim the day menu icon when there is only one day to choose
            Drawable drawable = item.getIcon();
            if (days.size() <= 1) {
                drawable.setAlpha(153);
            } else {
                drawable.setAlpha(255);
            }
            item.setIcon(drawable);
        }
    }

    /**
     * The intent takes getParent() as its context. The exhibit's type string must name an
     * SPIEAnalyticsEventType constant, because valueOf throws IllegalArgumentException otherwise,
     * and that happens before the list screen is added.
     */
    void loadExhibitorsList(int exhibitId) {

        Intent showExhibitors = new Intent(getParent(), ExhibitorListActivity.class);
        showExhibitors.putExtra("exhibitId", exhibitId);

        SPIEAnalytics.SPIEAnalyticsEventType eventType = SPIEAnalytics.SPIEAnalyticsEventType.valueOf(symposium.getExhibit(exhibitId).type);
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, eventType.toString(), exhibitId);
        MainProgramActivity.addToActivityGroup(this,"ExhibitorListActivity",showExhibitors);
    }

    /**
     * Only event types 18 and 22 have a title, description and analytics label here; any other
     * type returns without opening anything.
     */
    void loadVirtualEventList(int eventType) {
        Intent intent = new Intent(getParent(), VirtualEventListActivity.class);
        switch (eventType) {
            case 18:
                intent.putExtra("title", symposium.localizeString(R.string.label_industry_program,null));
                intent.putExtra("desc", symposium.localizeString("industry_program_desc",null));
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Industry", 0);
                break;
            case 22:
                intent.putExtra("title", symposium.localizeString(R.string.label_prod_demo,null));
                intent.putExtra("desc", symposium.localizeString("product_demo_desc",null));
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Product Demo Videos", 0);
                break;
            default:
                return;
        }

        intent.putExtra("eventtype", eventType);
        MainProgramActivity.addToActivityGroup(this,"VirtualEventListActivity",intent);

    }


    /**
     * Shows a progress dialog, builds a text description of one item on a new thread, then opens
     * the share chooser and dismisses the dialog. Showing and dismissing are posted to handler so
     * they run on the main thread; the symposium lookups and the chooser start happen on the
     * worker thread. An unlisted type shares only the app and symposium header under the title
     * "Unknown".
     */
    public void shareItem(int rowId, int type) {

        // type 0 = event, 1 = exhibitor, 2 = person, 3 = notes, -1 or other = NA
        final int itemId = rowId;
        final int itemType = type;
        ProgressDialog nDialog;
        // getParent() supplies the dialog's context, so the screen is expected to run inside a
        // parent activity.
        nDialog = new ProgressDialog(getParent());
        nDialog.setMessage("Generating content...");
        handler.post(new Runnable() {

            @Override
            public void run() {
                nDialog.show();
            }
        });
        final ProgressDialog dialog = nDialog;

        new Thread(new Runnable()
        {
            public void run() {
                String title = "Unknown";
                String itemDescript = "";
                switch (itemType) {
                    case 0: // Event
                        SPIEEvent e = symposium.getEventForId(itemId);
                        title = "Event";
                        // The event code stores the two characters backslash and t, which become
                        // line breaks here.
                        itemDescript = e.getTitle() + "\n" + e.getCode().replace("\\t","\n") + "\n" + e.getLocation() + "\n";
                        break;
                    case 1: // Exhibitor
                        title = "Exhibitor";
                        SPIEExhibitor ex1 = new SPIEExhibitor(activity, itemId);
                        itemDescript = ex1.getCompany() + "\n" + ex1.getBoothString() + "\nAddress: " + ex1.getFormattedAddress() + "\nWebsite: " + ex1.getWeb() + "\n";
                        break;
                    case 2: // Person
                        title = "Person";
                        SPIEParticipant p = new SPIEParticipant(activity, itemId, false);
                        itemDescript = p.getFullName() + "\n" + p.getAffiliation() + "\n";
                        break;
                    case 3: // notes
                        // An itemId of 0 shares every note from getNotesForShare. Each block holds
                        // the type label, note, title, an optional description, a blank line and
                        // the content, separated by CRLF.
                        if (itemId == 0) { // multiple notes
                            Cursor c = symposium.getNotesForShare();
                            StringBuilder sb = new StringBuilder();
                            while (c.moveToNext()) {
                                int type = c.getInt(c.getColumnIndex("type"));
                                String tStr = "";
                                switch (type) {
                                    case 0: tStr = "Event"; break;
                                    case 1: tStr = "Exhibitor"; break;
                                    case 2: tStr = "Person"; break;
                                }
                                sb.append(tStr + " note\r\n");
                                sb.append(c.getString(c.getColumnIndex("note")) + "\r\n");
                                sb.append(c.getString(c.getColumnIndex("title")));
                                String desc = c.getString(c.getColumnIndex("description"));
                                if (desc != null && desc.length() > 0) {
                                    sb.append("\r\n" + c.getString(c.getColumnIndex("description")));
                                }
                                sb.append("\r\n\r\n");
                                sb.append(c.getString(c.getColumnIndex("content")) + "\r\n");
                            }
                            itemDescript = sb.toString();
                            title = "Notes";
                        } else {
                            // A single note is read by id and written as type label, related note,
                            // title, optional related description and content, one per line.
                            SPIENote note = new SPIENote(activity, itemId);
                            title = "Note";
                            itemDescript = note.getTypeString() + " note" + "\n";
                            itemDescript += note.getRelatedNote() + "\n";
                            itemDescript += note.getTitle();
                            String rDesc = note.getRelatedDescription();
                            if (rDesc != null && rDesc.length() > 0)
                                itemDescript += "\n" + note.getRelatedDescription();
                            itemDescript += "\n" + note.getContent();
                        }
                        break;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Subject and text both start with the app name and symposium code; the item
                // description follows on the next line of the text.
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name) + " - " + symposium.getCode());
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                        + " - "
                        + symposium.getCode()
                        + "\r\n"
                        + itemDescript);
                startActivity(Intent.createChooser(intent, "Share..."));
                // Dismissal is posted only after startActivity has returned on the worker thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                HashMap<String, String> attributes = new HashMap<String, String>();
                attributes.put("method","unk");
                // Logged as soon as the chooser starts, with method "unk", whether or not the user
                // goes on to share.
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Share, title, itemId,attributes);
            }
        }).start();
    }

    public void shareExhibitor(int rowId) {
        shareItem(rowId, 1);
    }
    public void shareEvent(int rowId) {
        shareItem(rowId, 0);
    }
    public void sharePerson(int rowId) {
        // The incoming id is first mapped through getRowIdForItemId with type 2, and the resulting
        // long is narrowed to int.
        shareItem((int)symposium.getRowIdForItemId(rowId, 2), 2);
    }
    public void shareNotes() {
        // Item id 0 selects the all-notes branch of shareItem.
        shareItem(0, 3);
    }
    public void shareNote(int noteId) {
        // A noteId of 0 would take the all-notes branch instead of sharing one note.
        shareItem(noteId, 3);
    }




    /**
     * Builds one tab-separated text block per schedule type, each headed by its localized plural
     * title, and shares it through a chooser started from context. It runs entirely on the calling
     * thread. Example: an event row becomes code, title, note, start and end joined by tabs on one
     * line.
     */
    public void shareMySchedule(Context context) {
        // 0 = events, 1 = exhibitors, 2 = people
        Integer[] scheduleTypes = new Integer[]{0, 1, 2};
        ArrayList<Integer> cols = new ArrayList<Integer>();
        Cursor c;
        ArrayList <String>values = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        String title = "";
        for (int type : scheduleTypes) {
            c = symposium.getMyScheduleItemsOfTypeWithDefaultSort(type);

            cols.clear();
            switch (type) {
                case 0:
                    cols.add(c.getColumnIndex("code"));
                    cols.add(c.getColumnIndex("title"));
                    cols.add(c.getColumnIndex("note"));
                    cols.add(c.getColumnIndex("startdatetime"));
                    cols.add(c.getColumnIndex("enddatetime"));
                    title = symposium.localizeString(R.string.label_event_plural,null);
                    break;
                case 1:
                    cols.add(c.getColumnIndex("company"));
                    cols.add(c.getColumnIndex("city"));
                    cols.add(c.getColumnIndex("country"));
                    cols.add(c.getColumnIndex("boothstring"));
                    title = symposium.localizeString(R.string.label_exhibitor_plural,null);
                    break;
                case 2:
                    cols.add(c.getColumnIndex("name"));
                    cols.add(c.getColumnIndex("lastname"));
                    cols.add(c.getColumnIndex("affiliation"));
                    cols.add(c.getColumnIndex("occupation"));
                    title = symposium.localizeString(R.string.label_person_plural,null);
                    break;
                default:
                    break;
            }
            values.clear();
            sb.append(title + "\n");
            while (c.moveToNext()) {
                values.clear();;
                for (int col : cols) {
                    Log.d("[SPIE_ProgramActivity]", "Type: " + type + " Col: " + col);
                    // A column missing from the cursor has index -1 and becomes "", as does a null
                    // value, so every row keeps the same number of fields.
                    String value = col >= 0 ? c.getString(col) : "";
                    if (value==null)
                        value = "";
                    values.add(value);
                }
                sb.append(TextUtils.join("\t", values) + "\n");
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.app_name) + " - " + symposium.getCode());
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " - "
                + symposium.getCode()
                + "\n"
                + sb.toString());
        context.startActivity(Intent.createChooser(intent, "Create note or share..."));
    }

    /**
     * Builds an HTML trip report of events, exhibitors, people and connections, adding each
     * section only when its query has rows. The result is wrapped with the symposium title and
     * type and returned as plain text. The method logs a view but does not start a share itself.
     */
    public String shareTripReport(Context context) {
        StringBuilder sb = new StringBuilder();
        String content;
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "TripReport", 0);
        Cursor tripReportCursor = symposium.getTripReportEvents();
        if (tripReportCursor.getCount() > 0) {
            sb.append("<div><h2>Events</h2>");
            int status;
            while (tripReportCursor.moveToNext()) {
                status = tripReportCursor.getInt(tripReportCursor.getColumnIndex("status"));
                // status bit 4 = upvoted, bit 8 = downvoted
                sb.append("<h3>" + ((status & 4) > 0 ? "👍" :
                        (status & 8) > 0 ? "👎" : "") +
                        tripReportCursor.getString(tripReportCursor.getColumnIndex("title")) + "</h3>");
                // Bullet characters in the event code become a bold middle-dot entity.
                sb.append("<p>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("eventcode")).replace("•","<b>&middot</b>"));
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("startdatetime"))!= null &&
                        tripReportCursor.getString(tripReportCursor.getColumnIndex("enddatetime"))!=null) {
                    // The date range is added only when both start and end are present.
                    sb.append("<br>"+DatabaseHelper.formatDateString(context,tripReportCursor.getString(tripReportCursor.getColumnIndex("startdatetime")),
                            tripReportCursor.getString(tripReportCursor.getColumnIndex("enddatetime"))));
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("players"))!=null) {
                    sb.append("<br><b>Author(s):</b> " + tripReportCursor.getString(tripReportCursor.getColumnIndex("players")));
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("name"))!=null) {
                    sb.append("<br><b>Presenter:</b> "+tripReportCursor.getString(tripReportCursor.getColumnIndex("name"))+" "+
                            tripReportCursor.getString(tripReportCursor.getColumnIndex("lastname"))+"<br>");
                    sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("affiliation")));
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("bio"))!=null) {
                        sb.append("<br><b>Bio:</b> "+tripReportCursor.getString(tripReportCursor.getColumnIndex("bio")));
                    }
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("description"))!=null &&
                        !tripReportCursor.getString(tripReportCursor.getColumnIndex("description")).equals("")) {
                    sb.append("<br><br>"+tripReportCursor.getString(tripReportCursor.getColumnIndex("description")));
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("note"))!=null) {
                    sb.append("<br><b>Your Notes:</b><br>"+tripReportCursor.getString(tripReportCursor.getColumnIndex("note")));
                }
                sb.append("</p>");
            }
            sb.append("</div>");
        }

        tripReportCursor = symposium.getTripReportExhibitors();
        if (tripReportCursor.getCount() > 0) {
            sb.append("<div><h2>Exhibitors</h2>");
            while (tripReportCursor.moveToNext()) {
                sb.append("<h3>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("company")) + "</h3>");
                sb.append("<p>" + DatabaseHelper.formatAddress(tripReportCursor).replace("\n","<br>")+"<br><br>");
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("description")) != null) {
                    sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("description")));
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("note"))!=null) {
                    sb.append("<br><b>Your Notes:</b><br>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("note")));
                }
                sb.append("</p>");
            }
            sb.append("</div>");
        }

        tripReportCursor = symposium.getTripReportPeople();
        if (tripReportCursor.getCount() > 0) {
            sb.append("<div><h2>People</h2>");
            int personId;
            int previousId = 0;
            int bioId = 0;
            while (tripReportCursor.moveToNext()) {
                // The person key is "id", falling back to "personid" when id is 0.
                personId = tripReportCursor.getInt(tripReportCursor.getColumnIndex("id"));
                if (personId==0)
                    personId = tripReportCursor.getInt(tripReportCursor.getColumnIndex("personid"));
                // consecutive rows of the same person only add the further events
                if (personId==previousId) {
                    sb.append("<br><br><b>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("eventcode")) + "</b><br>");
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("title")) != null) {
                        sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("title")) + "<br>");
                    }
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("role")) != null) {
                        sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("role")));
                    }
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("bio")) != null) {
                        sb.append("<br><br><b>Bio:</b> "+tripReportCursor.getString(tripReportCursor.getColumnIndex("bio")));
                    }
                } else {
                    sb.append("<h3>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("name")) + " " +
                            tripReportCursor.getString(tripReportCursor.getColumnIndex("lastname")) + "</h3>");
                    sb.append("<p>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("affiliation")));
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("eventcode"))!=null) {
                        sb.append("<br><br><b>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("eventcode")) + "</b><br>");
                    }
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("title"))!=null) {
                        sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("title")) + "<br>");
                    }
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("role"))!=null) {
                        sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("role")));
                    }
                    // A bio is skipped when its bioid equals the previous row's bioid.
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("bio"))!=null &&
                            bioId != tripReportCursor.getInt(tripReportCursor.getColumnIndex("bioid"))) {
                        sb.append("<br><br><b>Bio:</b> "+tripReportCursor.getString(tripReportCursor.getColumnIndex("bio")));
                    }
                }
                // Looks one row ahead and steps back, so the loop's own moveToNext still visits
                // every row. The look-ahead reads only "id". Example: ids 7, 7, 9 open a paragraph
                // at the first 7, close it after the second 7, and open and close one for 9 on the
                // last row.
                boolean lastRow = tripReportCursor.getPosition() == tripReportCursor.getCount() - 1;
                int nextId = 0;
                if (!lastRow) {
                    tripReportCursor.moveToNext();
                    nextId = tripReportCursor.getInt(tripReportCursor.getColumnIndex("id"));
                    tripReportCursor.moveToPrevious();
                }
                // close the person's entry when the next row belongs to someone else or there is none
                if (lastRow || nextId != personId) {
                    if (tripReportCursor.getString(tripReportCursor.getColumnIndex("note")) != null) {
                        sb.append("<br><b>Your Notes:</b><br>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("note")));
                    }
                    sb.append("</p>");
                }
                previousId = personId;
                // Remembered so the next row can compare bios.
                bioId = tripReportCursor.getInt(tripReportCursor.getColumnIndex("bioid"));

            }


            sb.append("</div>");
        }

        tripReportCursor = symposium.getTripReportConnections();
        if (tripReportCursor.getCount() > 0) {
            sb.append("<div><h2>Connections</h2>");
            while (tripReportCursor.moveToNext()) {
                String name = tripReportCursor.getString(tripReportCursor.getColumnIndex("name"));
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("lastname"))!=null) {
                    name += " " + tripReportCursor.getString(tripReportCursor.getColumnIndex("lastname"));
                }
                sb.append("<h3>" + name + "</h3>");
                sb.append("<p>");
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("affiliation"))!=null &&
                        !tripReportCursor.getString(tripReportCursor.getColumnIndex("affiliation")).equals("")) {
                    sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("affiliation")) + "<br>");
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("jobtitle"))!=null &&
                        !tripReportCursor.getString(tripReportCursor.getColumnIndex("jobtitle")).equals("")) {
                    sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("jobtitle")) + "<br>");
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("email"))!=null &&
                        !tripReportCursor.getString(tripReportCursor.getColumnIndex("email")).equals("")) {
                    sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("email"))+"<br>");
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("phone"))!=null &&
                        !tripReportCursor.getString(tripReportCursor.getColumnIndex("phone")).equals("")) {
                    sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("phone"))+"<br>");
                }
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("web"))!=null &&
                        !tripReportCursor.getString(tripReportCursor.getColumnIndex("web")).equals("")) {
                    sb.append(tripReportCursor.getString(tripReportCursor.getColumnIndex("web"))+"<br>");
                }

                // Address lines are joined with <br>, and the notes follow directly after them.
                sb.append(DatabaseHelper.formatAddress(tripReportCursor).replace("\n","<br>"));
                if (tripReportCursor.getString(tripReportCursor.getColumnIndex("note"))!=null) {
                    sb.append("<b>Your Notes:</b><br>" + tripReportCursor.getString(tripReportCursor.getColumnIndex("note")));
                }
                sb.append("</p>");
            }
            sb.append("</div>");
        }


        content = sb.toString();

        content = "<html><body><h1>"+ symposium.getTitle()+"<br>"+symposium.getTypeStr()+"</h1>"+content+"</body></html>";
        // Legacy-mode parsing and toString drop the tags, so callers receive only the text.
        return HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Shows the note in an AlertDialog owned by the parent activity when there is one, otherwise
     * by this screen. Delete and view-detail are hidden, and save starts disabled and grey. Save
     * passes the current title and content to updateNote and closes the dialog; cancel only closes
     * it. A null note shows a toast instead.
     */
    void openNote(SPIENote note) {
        if (note==null) {
            Toast.makeText(this, "Couldn't open note.",Toast.LENGTH_LONG).show();
            return;
        }
        Activity parent = getParent() == null ? this : getParent();
        AlertDialog noteDialog = new AlertDialog.Builder(parent).create();
        final View dialogView = View.inflate(this, R.layout.activity_note, null);
        dialogView.findViewById(R.id.noteDeleteButton).setVisibility(View.GONE);
        TextView modifiedView = (TextView) dialogView.findViewById(R.id.noteModified);
        TextView contentView = (TextView) dialogView.findViewById(R.id.noteContent);
        modifiedView.setText(note.getLastSaved());
        contentView.setText(note.getContent());
        final Button saveButton = (Button) dialogView.findViewById(R.id.noteSaveButton);
        saveButton.setTextColor(Color.LTGRAY);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView contentText = (TextView) dialogView.findViewById(R.id.noteContent);
                String content = contentText.getText().toString();
                TextView titleText = (TextView) dialogView.findViewById(R.id.noteTitle);
                String title = titleText.getText().toString();
                updateNote(note, title, content);
                noteDialog.dismiss();

            }
        });
        final Button cancelButton =(Button) dialogView.findViewById(R.id.noteCancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.viewDetail).setVisibility(View.GONE);
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty content disables save, so the dialog cannot save a blank note after the
                // text is cleared.
                saveButton.setEnabled(s.length() > 0);
                if (saveButton.isEnabled())
                    saveButton.setTextColor(spiePrimaryColor);
                else
                    saveButton.setTextColor(Color.LTGRAY);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the content re-enables cancel in the primary colour; returning
                // false lets the text view still handle the touch for editing.
                cancelButton.setEnabled(true);
                cancelButton.setTextColor(spiePrimaryColor);
                v.performClick();
                return false;
            }
        });

        TextView titleText = (TextView) dialogView.findViewById(R.id.noteTitle);
        titleText.setText(note.getTitle());

        noteDialog.setView(dialogView);
        noteDialog.show();

        HashMap<String, String> attributes = new HashMap<String, String>();
        // Logged after the dialog is shown, with "edit" set to 1 or 0 from the note's editing
        // flag.
        attributes.put("edit",note.getIsEditing() ? "1" :"0");
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Note", note.getItemId(), attributes);


    }

    /**
     * Saves through a new SPIENote built from the symposium id, the old note's item id and type,
     * and the edited title. The menu bar's note marker follows whether the content is non-empty.
     * menuBarFragment must be set.
     */
    void updateNote(SPIENote note, String title, String content) {
        SPIENote n = new SPIENote(this, symposium.symposiumId, note.getItemId(), note.getType(), title);
        menuBarFragment.setNote(content.length() > 0 ? true : false);
        n.setContent(content);
        n.save();
    }
    /**
     * Opens the parent event's detail as a one-entry collection and records this screen's simple
     * class name as "type". A parentId of 0 or less opens nothing, but itemCollection is still
     * reset to empty.
     */
    void goToParent(long parentId) {
        itemCollection = new SPIEItemCollection(0, 0);
        if (parentId > 0) {
            Activity parent = getParent() == null ? this : getParent();
            Intent i = new Intent(parent, EventDetailPagingActivity.class);
            i.putExtra("rowId", parentId);
            itemCollection.add(parentId, 0, 0);
            i.putExtra("itemCollection", itemCollection);
            i.putExtra("type", this.getClass().getSimpleName());
            MainProgramActivity.addToActivityGroup(this,"EventDetailPagingActivity",i);
        }
    }

    /**
     * Thumbs up stores rating 4 and thumbs down stores 8, the bits shareTripReport reads as
     * upvoted and downvoted. Both update the menu bar, close the dialog and log a Rate event with
     * a status attribute. Close dismisses without rating.
     */
    void rateEvent(final SPIEEvent event) {
        Activity parent = getParent() == null ? this : getParent();
        final Dialog rateDialog = new Dialog(parent);
        rateDialog.setContentView(R.layout.dialog_rate);
        // Makes the window behind the dialog layout transparent when a window exists.
        if(rateDialog.getWindow() != null) {
            //noinspection ConstantConditions
            rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        rateDialog.show();
        ImageButton thumbsUpBtn = (ImageButton) rateDialog.findViewById(R.id.thumbsUpBtn);
        ImageButton thumbsDownBtn = (ImageButton) rateDialog.findViewById(R.id.thumbsDownBtn);
        ImageButton closeBtn = (ImageButton) rateDialog.findViewById(R.id.closeBtn);

        thumbsUpBtn.setOnClickListener(v -> {
            event.setRating(4);
            menuBarFragment.setRating(4);
            rateDialog.dismiss();
            HashMap<String,String> attributes = new HashMap<>();
            attributes.put("status", String.valueOf(2));
            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Rate,"Event", event.eventId, attributes);
        });
        thumbsDownBtn.setOnClickListener(v -> {
            event.setRating(8);
            menuBarFragment.setRating(8);
            rateDialog.dismiss();
            HashMap<String,String> attributes = new HashMap<>();
            attributes.put("status", String.valueOf(1));
            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Rate,"Event", event.eventId, attributes);
        });
        closeBtn.setOnClickListener(v -> {
            rateDialog.dismiss();
        });


    }

    /**
     * The flags overload of Html.fromHtml exists from API level 24 (N); older devices use the
     * one-argument form.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);

        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Rounds dp × density. Example: 45 dp at density 2.625 gives 118.125, rounded to 118 px.
     */
    public static int dpToPx(Context c, int dp) {
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }

    /**
     * Inverse of dpToPx: 118 px at density 2.625 gives about 44.95, rounded to 45 dp.
     */
    public static int pxToDp(Context c, float px) {
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.density));
        return dp;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package the package manager cannot
     * find, which is reported as false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Replaces only this instance's symposium; the next onCreate reads the application's symposium
     * again.
     */
    public void setSymposium(SPIESymposium symposium) {
        this.symposium = symposium;
    }




    /**
     * Unlisted sort values, such as 1, 5 or 12, return "".
     */
    public static String getSortLabel(int sort) {
        String label = "";
        switch (sort) {
            case 0: label = "Sorted by date"; break;
            case 2: label = "Sorted by company"; break;
            case 3: label = "Sorted by name"; break;
            case 4: label = "Sorted by booth"; break;
            case 6: label = "Sorted by title"; break;
            case 7: label = "Sorted by type"; break;
            case 8: label = "Sorted by affiliation"; break;
            case 9: label = "Sorted by session"; break;
            case 10: label = "Sorted by conference"; break;
            case 11: label = "Sorted by visited"; break;
            case 13: label = "Grid view"; break;
            case 14: label = "Sorted by track"; break;
            case 18: label = "Sorted by room/location"; break;
            case 19: label = "Sorted by course no."; break;
            case 20: label = "Sorted by category"; break;
            case 21: label = "Sorted by rating"; break;
            case 22: label = "Sorted by online"; break;
            case 23: label = "Sorted by live"; break;
            default: break;
        }
        return label;
    }

    /**
     * The base creates no loader and returns null, so a subclass that starts a loader must
     * override this method.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    /**
     * No-op default; a subclass swaps the new cursor into its own adapter.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    }

    /**
     * No-op default; a subclass releases its references to the old cursor here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
