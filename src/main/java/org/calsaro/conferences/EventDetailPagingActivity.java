/*
 * Shows one program event and lets the user page between events, switching among three panels:
 * description, participants and related or child events. displayContent looks up the event for
 * rowId and itemType, restores that event's saved panel, sort and scroll position from a per-event
 * tag map kept on the symposium, and sets which buttons, videos and links are visible from the
 * event type, status bits, access rights and the current DF phase. The panels fill their lists
 * through three cursor loaders restarted with ids 1006, 1013 and 1018, and onLoadFinished swaps
 * each cursor into its adapter. saveState writes the panel state back on pause, save and
 * navigation. Session chairs can also build and send a session report, and replies from
 * asynchronous SPIEMobileAPI calls arrive in apiResponse.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Receives update-status changes through updateStatusChanged and SPIEMobileAPI results through
 * apiResponse; onCreate registers the activity with both listener singletons.
 */
public class EventDetailPagingActivity extends ProgramPagingActivity implements UpdateListener.OnCustomUpdateListener, SPIEMobileAPIListener.OnCustomUpdateListener
{
    /**
     * Holds this activity; onCreate sets it, and it is passed to API objects, dialogs and the
     * parent footer view.
     */
    Context context;
    final String TAG = "[SPIE_EventDetail]";
    ScrollView descriptionScrollView;
    TextView descriptionTextView, codeTextView, titleTextView, noteTextView, updatedTextView;
    LinearLayout buttonsLinearLayout;
    Button registerForCourse,startCourse,courseNotesBtn;
    WebView descriptionWebView;
    ImageButton conflictsButton;
    /**
     * Six fixed slots for related exhibitors; displayRelatedExhibitors maps cursor position i to
     * button i.
     */
    Button[] relatedExhibitorsButton = new Button[6];
    /**
     * Exhibitor ids that match the six buttons by index. The background thread in
     * displayRelatedExhibitors replaces this array, and the click handlers read it only when
     * tapped, so they see the latest ids.
     */
    int[] relatedExhibitorIds = new int[6];
    Button posterViewLink;
    ImageView productDemoVideo, presentationVideo,dlView,dlDetailOpenAccess,viewChat;
    TextView productDemoVideoTitle,presentationVideoTitle,relatedExhibitorsTitle;
    LinearLayout dlPublishedInfo;
    WebView addendumContent;
    Button joinOnlineButton;
    SPIEListView listView;
    SPIEListView eventsListView;
    ProgressBar loading;
    ParentItemView parentItemViewFooter;
    private ParentItemView eventDescriptionScrollParentItemView;
    /**
     * Saved state for the event now shown, with the keys "id", "state" (the list's Parcelable
     * scroll state), "sort" and "selectedView". It is fetched from
     * symposium.getTagHashMaps("detail") by event id and written back by saveState.
     */
    private HashMap<String, Object> tagHashMap;
    /**
     * Sort code for the child-events query and adapter: 0 is date, 23 live online, 22 published, 6
     * title and 9 session. These are also the item ids of the sort submenu built in setUpMenu.
     */
    private int currentSort;
    String evaluationURL;
    SPIEProfile profile;
    private String posterLink;
    /**
     * Today's date as yyyyMMdd. setUpMenu compares it with the day keys of the event to find
     * today's position in the day submenu; onLoadFinished clears it after jumping to that day.
     */
    private String dayStr;
    /**
     * Index of today in the day submenu. A nonzero value makes the next child-events load jump to
     * that day instead of restoring the saved scroll position. Index 0 can't be told apart from
     * "no jump", and when the first day is today, the saved position is kept.
     */
    private int scrollToDay;
    /**
     * The three panels that the tab buttons switch between.
     */
    enum SelectedView
    {
        DETAIL,PART,RELATED
    }
    Button SCRsubmit;
    View SCRFooterView;
    SPIEEvent event;
    /**
     * Maps event type codes to analytics labels. onCreate refills it, and logToggleViewToAnalytics
     * uses "Unknown" for any type not listed.
     */
    private static HashMap<Integer,String> analyticsType;
    /**
     * Static, so it is shared by every instance of this activity. onCreate resets it to null so
     * that the first displayContent takes the panel from the saved tag map; later pages keep
     * whatever panel is open.
     */
    static SelectedView selectedView;
    LinearLayout listViewLinearLayout;
    private ParticipantCursorAdapter participantAdapter = null;
    private EventsCursorAdapter eventsAdapter = null;
    private long currentRowId;
    /**
     * Set by sortEventsBy so that the next child-events load scrolls to the top instead of
     * restoring a position saved under the old sort.
     */
    private boolean sortChanged = false;
    /**
     * True after displayContent succeeds. onLoadFinished reads it to decide whether to save the
     * current scroll position before restoring, and whether to reset to the top when nothing was
     * saved.
     */
    private boolean fromDisplay = false;
    /**
     * Course-notes links of the current course event, filled in displayContent. courseNotesBtn
     * opens only the first entry and is shown only when the list is non-empty.
     */
    private static ArrayList<SPIEContentLink> courseNotesList;

    /**
     * Finds every view, wires the click handlers, picks the default sort and fills the analytics
     * label map; the event itself is loaded later by displayContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_event_detail_paging);
        super.onCreate(savedInstanceState);
        context = this;

        // Registers this activity with both singletons so that status changes reach
        // updateStatusChanged and API replies reach apiResponse.
        UpdateListener.getInstance().setListener(this);
        SPIEMobileAPIListener.getInstance().setListener(this);
        descriptionTextView = (TextView)findViewById(R.id.descriptionTextView);
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionWebView = (WebView)findViewById(R.id.descriptionWebView);
        descriptionScrollView = (ScrollView)findViewById(R.id.descriptionScrollView);
        eventDescriptionScrollParentItemView = (ParentItemView) findViewById(R.id.eventDescriptionScrollParentItem);
        listViewLinearLayout = (LinearLayout)findViewById(R.id.listViewLinearLayout);
        loading = (ProgressBar)findViewById(R.id.loadingProgressBar);
        listView = (SPIEListView)findViewById(R.id.participantsListView);
        eventsListView = (SPIEListView)findViewById(R.id.eventsListView);
        //Setup SCR
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The session-report footer is inflated once and added to the events list here;
        // onCreateLoader removes it again or re-adds it depending on whether the user may file a
        // report for the session.
        SCRFooterView = inflater.inflate(R.layout.session_chair_report_footer, null, false);
        eventsListView.addFooterView(SCRFooterView);
        // Adds the parent footer after the report footer the first time and binds the click that
        // opens the parent event.
        setupParentItemView();
        codeTextView = (TextView)findViewById(R.id.codeTextView);
        titleTextView = (TextView)findViewById(R.id.titleTextView);
        updatedTextView = (TextView)findViewById(R.id.updatedTextView);
        noteTextView = (TextView)findViewById(R.id.noteTextView);
        buttonsLinearLayout = (LinearLayout)findViewById(R.id.buttonsLinearLayout);
        showDetailButton = (Button)findViewById(R.id.showDetailButton);
        showParticipantsButton = (Button)findViewById(R.id.showParticipantsButton);
        showRelatedButton = (Button)findViewById(R.id.showRelatedButton);
        dlPublishedInfo = (LinearLayout)findViewById (R.id.dl_published_info);
        dlView = (ImageView)findViewById (R.id.dl_view);
        dlDetailOpenAccess = (ImageView)findViewById (R.id.dl_detail_open_access);
        joinOnlineButton = (Button)findViewById (R.id.joinOnlineBtn);
        viewChat = findViewById (R.id.openChatBtn);
        relatedExhibitorsButton[0] = (Button)findViewById (R.id.relatedExhibitor1);
        relatedExhibitorsButton[1] = (Button)findViewById (R.id.relatedExhibitor2);
        relatedExhibitorsButton[2] = (Button)findViewById (R.id.relatedExhibitor3);
        relatedExhibitorsButton[3] = (Button)findViewById (R.id.relatedExhibitor4);
        relatedExhibitorsButton[4] = (Button)findViewById (R.id.relatedExhibitor5);
        relatedExhibitorsButton[5] = (Button)findViewById (R.id.relatedExhibitor6);
        relatedExhibitorsTitle = (TextView)findViewById (R.id.relatedExhibitorsTitle);
        addendumContent = (WebView) findViewById (R.id.addendumContent);
        posterViewLink = (Button) findViewById (R.id.posterViewLink);
        registerForCourse = (Button) findViewById (R.id.registerForCourseBtn);
        startCourse = (Button) findViewById (R.id.startCourseBtn);
        courseNotesBtn = (Button) findViewById (R.id.courseNotesBtn);
        productDemoVideo = (ImageView)findViewById (R.id.productDemoVideo);
        productDemoVideoTitle = (TextView)findViewById (R.id.productDemoTitle);
        presentationVideo = (ImageView)findViewById (R.id.presentationDLVideo);
        presentationVideoTitle = (TextView)findViewById (R.id.presentationVideoTitle);
        selectedView = null;
        reportComplete = false;


        // The profile supplies the email sent with download logs and the reporter name in session
        // reports.
        profile = SPIEUser.getInstance(this).profile;

        // Default sort: 0 = date, 23 = live online, 22 = published, 6 = title
        if (!symposium.isOnlineOnly)
        {
            // In-person symposiums always start in date order.
            currentSort = 0;
        }
        else
        {
            // Example: an online-only symposium with live content that is not yet afterDF starts
            // on 23; after that phase, one with published content gets 22; otherwise it falls back
            // to title order, 6.
            if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance()))
            {
                currentSort = 23;
            }
            else
            {
                if (symposium.hasPublishedContent)
                {
                    currentSort = 22;
                }
                else
                {
                    currentSort = 6;
                }
            }
        }


        // Each tab shows its panel first and then logs which panel was chosen, so the analytics
        // label uses the type of the event already loaded.
        showDetailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDetail();
                logToggleViewToAnalytics(SelectedView.DETAIL);
            }
        });

        showParticipantsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showParticipants();
                logToggleViewToAnalytics(SelectedView.PART);
            }
        });

        showRelatedButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showRelated();
                logToggleViewToAnalytics(SelectedView.RELATED);
            }
        });

        ((SPIEListView) listView).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // l is the row id of the tapped participant; relatedItemCollection is rebuilt from
                // the latest cursor in onLoadFinished, so the detail screen can page through the
                // same list.
                showPersonDetail(l, relatedItemCollection);
            }
        });

        ((SPIEListView) eventsListView).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The list position is saved before leaving so that coming back restores the
                // scroll; breaks are skipped only after the state is saved.
                saveState(event.getEventId());
                // Breaks (type 24) have no detail page
                if(symposium.getEventTypeForRowId(l) != 24)
                {
                    showEventDetail(l,relatedItemCollection);
                }
            }
        });

        // Opens the course cart page for this event id inside WebViewActivity, which gets the url,
        // titles and symposium id as extras.
        registerForCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String eventsRegLink = "https://confera.example/shoppingcart?id=" + event.getEventId() + "&sl=false&type=course";
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", eventsRegLink);
                intent.putExtra("title", "Course Registration");
                intent.putExtra("subtitle", eventsRegLink);
                intent.putExtra("symposium",symposium.symposiumId);
                startActivity(intent);
            }
        });


        startCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String eventsRegLink = "https://onlinecourses.confera.example/login/";
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", eventsRegLink);
                intent.putExtra("title", "Course");
                intent.putExtra("subtitle", eventsRegLink);
                intent.putExtra("symposium",symposium.symposiumId);
                startActivity(intent);
            }
        });

        final Context cx = this;
        courseNotesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens the first course-notes link as a PDF with any installed viewer;
                // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack, and a toast
                // reports that no viewer exists.
                String eventsRegLink = "https://confera.example/samples/coursenotes/" + courseNotesList.get(0).getLinkTarget();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(eventsRegLink), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(cx,"No Application Available to View PDF",Toast.LENGTH_SHORT).show();
                }
            }
        });

        joinOnlineButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Users with access may join only within a window. Users without access are sent
                // to the registration page instead.
                if (event.userHasEventAccess()) {

                    // Start and end are shifted by the symposium's time-zone offset in
                    // milliseconds and widened by 15 minutes on each side. Example: a 10:00–11:00
                    // session with offset 0 can be joined from 09:45 to 11:15; at 09:40 the
                    // "hasn't started" dialog shows and at 11:20 the "has ended" one. An exception
                    // partway through leaves the window with whatever shifts were already applied.
                    Calendar nowCal = Calendar.getInstance();
                    Calendar startCal = DatabaseHelper.getCalendarForDateString(event.getStartDateTime());
                    Calendar endCal = DatabaseHelper.getCalendarForDateString(event.getEndDateTime());
                    try {
                        startCal.add(Calendar.MILLISECOND, symposium.timeZoneOffset);
                        startCal.add(Calendar.MINUTE,-15);
                        endCal.add(Calendar.MILLISECOND, symposium.timeZoneOffset);
                        endCal.add(Calendar.MINUTE,15);
                    } catch (Exception e) {

                    }

                    if (nowCal.compareTo(startCal) < 0) {
                        //event hasn't started yet (15 min grace period)
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParentActivity());
                        alertDialogBuilder.setTitle("This event hasn't started")
                                .setMessage("Try again 15 minutes before the event begins " + SPIEUtilities.formatDatesWithOffSetStartOnly(event.getStartDateTime(),true,-900))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        AlertDialog dialog = alertDialogBuilder.create();
                        dialog.show();
                        // Made non-cancelable after show(), so only the OK button closes the
                        // dialog.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);


                    } else if (nowCal.compareTo(endCal) > 0) {
                        //event has already ended (15 min after)
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParentActivity());
                        alertDialogBuilder.setTitle("This event has ended")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        AlertDialog dialog = alertDialogBuilder.create();
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);


                    } else {
                        joinOnline();
                    }
                } else {
                    // Users without access go to the conference registration page; the isReg extra
                    // tells WebViewActivity this is registration.
                    String eventsRegLink = "https://confera.example/" + symposium.getCode() + "/registration";
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", eventsRegLink);
                    intent.putExtra("title", "Conference Registration");
                    intent.putExtra("subtitle", eventsRegLink);
                    intent.putExtra("isReg", true);
                    intent.putExtra("symposium",symposium.symposiumId);
                    startActivity(intent);
                }
            }
        });

        productDemoVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Registered users open the demo video externally and, when online, a download is
                // logged with code "34"; everyone else is sent to registration.
                if (symposium.isRegistered()) {
                    String videoLink = "https://players.brightcove.net/YOUR_ACCOUNT_ID/YOUR_PLAYER_ID_default/index.html?videoId=" + event.videoId;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
                    startActivity(intent);

                    if (CCWDownloadHelper.isConnected(context)) {
                        new SPIEMobileAPI(activity).logRawDownload(SPIEAnalytics.spieId, profile.getEmail(), Integer.toString(symposium.getRegStatus()), Integer.toString(event.eventId), "34");
                    }

                } else {
                    String eventsRegLink = "https://confera.example/" + symposium.getCode() + "/registration";
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", eventsRegLink);
                    intent.putExtra("title", "Conference Registration");
                    intent.putExtra("subtitle", eventsRegLink);
                    intent.putExtra("isReg", true);
                    intent.putExtra("symposium",symposium.symposiumId);
                    startActivity(intent);
                }
            }
        });


        presentationVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without open access or event access the tap goes to registration. With access
                // the video opens only during the DF phase; at other times the tap does nothing.
                if (!event.isOpenAccess && !(event.userHasEventAccess()) ) {
                    String eventsRegLink = "https://confera.example/" + symposium.getCode() + "/registration";
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", eventsRegLink);
                    intent.putExtra("title", "Conference Registration");
                    intent.putExtra("subtitle", eventsRegLink);
                    intent.putExtra("isReg", true);
                    intent.putExtra("symposium",symposium.symposiumId);
                    startActivity(intent);
                }
                else{

                    if(symposium.duringDF(Calendar.getInstance())){
                        String videoLink = "https://players.brightcove.net/YOUR_ACCOUNT_ID/YOUR_PLAYER_ID_default/index.html?videoId=" + event.videoId;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
                        startActivity(intent);

                        // Logs only for type 2 or 3, using code "36" or "34"; any other type skips
                        // the log, so the empty code is never sent.
                        if (CCWDownloadHelper.isConnected(context) && (type == 2 || type == 3)) {
                            SPIEMobileAPI mobileApi = new SPIEMobileAPI(activity);
                            String code = "";

                            if (type == 2)
                            {
                                code = "36";
                            }
                            if (type == 3)
                            {
                                code = "34";
                            }
                            mobileApi.logRawDownload(SPIEAnalytics.spieId, profile.getEmail(), Integer.toString(symposium.getRegStatus()), Integer.toString(event.eventId), code);
                        }

                    }
                }
            }
        });




        posterViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With access, viewPoster downloads the file asynchronously; apiResponse gets the
                // "viewPoster" reply and opens the file as a PDF.
                if (!event.isOpenAccess && !event.userHasEventAccess()) {
                    String eventsRegLink = "https://confera.example/" + symposium.getCode() + "/registration";
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", eventsRegLink);
                    intent.putExtra("title", "Conference Registration");
                    intent.putExtra("subtitle", eventsRegLink);
                    intent.putExtra("isReg", true);
                    intent.putExtra("symposium",symposium.symposiumId);
                    startActivity(intent);
                } else {

                    SPIEMobileAPI mobileApi = new SPIEMobileAPI(context);


                    mobileApi.viewPoster(String.valueOf(event.eventId));

                }
            }
        });

        conflictsButton = (ImageButton) findViewById(R.id.cautionImageButton);
        conflictsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showConflicts(event.eventId);
            }
        });

        SCRsubmit = findViewById(R.id.SCRsubmitReport);

        // reportComplete is set by onLoadFinished when every counted presentation is marked. The
        // report is sent before the label changes to "Update & Send Report", so only sends after
        // the first one get "Updated" in the subject.
        SCRsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (reportComplete) {
                    sendSessionChairReport(context, event);
                    SCRsubmit.setText("Update & Send Report");
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(getParentActivity()).create();
                    alertDialog.setTitle("Review");
                    alertDialog.setMessage("Please select, at minimum, presented or no show for all presentations");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });

        // A new map is built on every onCreate, which replaces the static map used by all
        // instances.
        analyticsType = new HashMap<Integer,String>();

        analyticsType.put(0,"Conf");
        analyticsType.put(7,"Session");
        analyticsType.put(17,"Track");
        analyticsType.put(1,"Course");
        analyticsType.put(2,"SpecialEvent");
        analyticsType.put(15,"NonTech");
        analyticsType.put(3,"Pres");
        analyticsType.put(24,"Break");
    }

    /**
     * Returns the hosting parent when this activity is embedded in another one, so dialogs attach
     * to a window that is showing; otherwise returns the activity itself.
     */
    private Activity getParentActivity()
    {
        if (activity.getParent() != null)
        {
            return activity.getParent();
        }
        else
        {
            return activity;
        }
    }

    /**
     * Builds the session report for event's child presentations as an HTML email body plus a CSV
     * attachment and passes both to SendSessionReportActivity. The "Update" label on SCRsubmit
     * marks a resend.
     */
    private void sendSessionChairReport(Context context, SPIEEvent event) {

        SPIEMobileAPI mobileApi = new SPIEMobileAPI(context);
        // Each child event joins its SessionReport row, and optionally its presenter
        // (presenter=1), ordered by paper code. The outer joins keep papers without a presenter,
        // and those papers get a null presenter, which is replaced by "" below.
        Cursor cursor = DatabaseHelper.cursorForQuery("SELECT DISTINCT title, s.eventid, code, presented, recommendedjournals, presentationcomments, p.name||' '||p.lastname AS presenter FROM Event e INNER JOIN SessionReport s ON e.id = s.eventId LEFT OUTER JOIN ParticipantEvent pe ON pe.eventid=e.id AND pe.presenter=1 LEFT OUTER JOIN Participant p ON p.id=pe.participantid WHERE e.parentid = " + event.getEventId() + " ORDER BY code");

        String html = "";
        String csv = "ID, Paper no., Title, Presenter, Recommended Journals, Comments, Status\n";

        while (cursor.moveToNext()) {
            html += "<p>";
            // presented "1" adds PRESENTED and "2" adds NO SHOW; any other value adds no status
            // text, and the CSV row then gets no status or line end.
            html += "</b>Paper: " + cursor.getString(cursor.getColumnIndex("code")) + " | ";
            String presented = cursor.getString(cursor.getColumnIndex("presented"));

            if(presented.equals("1")) {
                html += "PRESENTED </b><br>";
            } else if(presented.equals("2")) {
                html += "NO SHOW </b><br>";
            }
            html += "<i>" + cursor.getString(cursor.getColumnIndex("title")) + "</i><br>";
            String presenter = cursor.getString(cursor.getColumnIndex("presenter"));
            html += "Presenter: " + (presenter != null ? presenter : "") + "<br>";
            html += "Recommended Journals: " + cursor.getString(cursor.getColumnIndex("recommendedjournals")) + "<br>";
            html += "Comment: " + cursor.getString(cursor.getColumnIndex("presentationcomments"));
            html += "</p>";

            // Example CSV row: eventid 501, code A-1, title Optics, presenter First Last, journals
            // J1, comments none, presented "1" gives 501,A-1,"Optics",First
            // Last,"J1","none",Presented. The text fields are wrapped in quotes and the presenter
            // is not.
            csv += cursor.getString(cursor.getColumnIndex("eventid")) + ",";
            csv += cursor.getString(cursor.getColumnIndex("code")) + ",";
            csv += "\"" + cursor.getString(cursor.getColumnIndex("title")) + "\",";
            csv += (presenter != null ? presenter : "") + ",";
            csv += "\"" + cursor.getString(cursor.getColumnIndex("recommendedjournals")) + "\",";
            csv += "\"" + cursor.getString(cursor.getColumnIndex("presentationcomments")) + "\",";

            if(presented.equals("1")) {
                csv +="Presented\n";
            } else if(presented.equals("2")) {
                csv +="No Show\n";
            }
        }

        // The body opens with the session title and the reporter's name and Confera id, then the
        // per-paper paragraphs.
        String text = "<html><body>";
        text += "<b> Session Report </b><br>";
        text += "Session: <i>" + event.getTitle() + "</i><br><br>";
        text += "<b> Reported By: " + profile.getName() + " (Confera ID: " + MainProgramActivity.spieId + ")";
        text += html;
        text += "</body></html>";

        // The CSV goes to the cache directory under the session code, so sending again for the
        // same session overwrites the earlier file.
        String filename = event.getCode() + ".csv";

        File file = new File(context.getCacheDir(), filename);

        try {
            // Written as UTF-16, and an IO failure is only printed, so the share still goes ahead
            // with whatever file exists.
            BufferedWriter bw = new BufferedWriter
                    (new OutputStreamWriter
                            (new FileOutputStream(file), "UTF-16"));
            bw.write(csv);
            bw.close();
        } catch (IOException ex) {
            ex.printStackTrace();  // Report error
        }

        ArrayList<Uri> uriArray = new ArrayList<Uri>();
        // FileProvider.getUriForFile throws IllegalArgumentException unless this authority and the
        // cache path match a provider declared for the app.
        Uri uri = FileProvider.getUriForFile(context, "org.calsaro.conferences.fileprovider", new File(context.getCacheDir(), filename));
        uriArray.add(uri);

        Intent sharingIntent = new Intent(this, SendSessionReportActivity.class);

        // Recipients come from the symposium's localized "session_report_email" value, falling
        // back to the app string resource.
        String sessionChairReportEmailList = symposium.localizeString("session_report_email", getString(R.string.session_chair_report_email));

        sharingIntent.putExtra(Intent.EXTRA_EMAIL, sessionChairReportEmailList);
        sharingIntent.putExtra(SendSessionReportActivity.EXTRA_EVENT_ID, event.getEventId());
        sharingIntent.setType("text/html");

        if (SCRsubmit.getText().toString().contains("Update"))
        {
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Session Report " + event.getCode() + " - Updated");
        }
        else
        {
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Session Report " + event.getCode());
        }
        // The invitation to add comments is appended after the closing html tags, at the end of
        // the text.
        text += "Attached is the session chair report for " + event.getTitle() + "<br><br> Add any Additional Comments here:<br><br>";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(sharingIntent);
    }


    /**
     * Renders the event for rowId and itemType. It returns false and hides the header when the id
     * is 0 or any exception is thrown, and true otherwise. The previous event's state is saved
     * before the tag map is replaced, so paging keeps each event's scroll and panel separately.
     */
    @Override
    boolean displayContent()
    {
        try
        {
            super.displayContent();
            menuBarFragment.showMenuBarRate();
            conflictsButton.setVisibility(View.GONE);
            updatedTextView.setVisibility(View.GONE);
            setNowButtonVisibility(View.GONE);
            // A fresh event object on every call; the click handlers read the field when clicked,
            // so they always act on the event shown now.
            event = symposium.getEventForId(rowId, itemType);
            int eventId = event.getEventId();

            // Today's date in yyyyMMdd form, compared later with the day keys of the event.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Date now = new Date();
            dayStr = sdf.format(now);

            // Save the previous state
            if (tagHashMap != null) {
                // Still refers to the event shown before this call, so its state is stored under
                // that event's id.
                saveState((Integer) tagHashMap.get("id"));
            }

            // A new map for an unseen event gets the detail panel, no scroll state and the same
            // default sort that onCreate picks.
            tagHashMap = (HashMap<String, Object>) symposium.getTagHashMaps("detail").get(eventId);

            if (tagHashMap == null) {
                tagHashMap = new HashMap<String, Object>();
                tagHashMap.put("id",eventId);
                tagHashMap.put("state", null);
                tagHashMap.put("selectedView",SelectedView.DETAIL);
                if (!symposium.isOnlineOnly)
                {
                    tagHashMap.put("sort", 0);
                }
                else
                {
                    if (symposium.hasLiveOnlineContent && !symposium.afterDF(Calendar.getInstance()))
                    {
                        tagHashMap.put("sort", 23);
                    }
                    else
                    {
                        if (symposium.hasPublishedContent)
                        {
                            tagHashMap.put("sort", 22);
                        }
                        else
                        {
                            tagHashMap.put("sort", 6);
                        }
                    }
                }
            }


            // An id of 0 is treated as a failed lookup.
            if (eventId == 0)
            {
                loadFailed();
                return false;
            }
            else
            {
                hasNote = event.hasNote();
                isInMySchedule = event.isInMySchedule();
                type = event.getType();

                // When online, viewing a type 2 event is logged with code "35" and a type 3 event
                // with "33".
                if (CCWDownloadHelper.isConnected(context) && (type == 2 || type == 3)) {
                    SPIEMobileAPI mobileApi = new SPIEMobileAPI(activity);
                    String code = "";

                    if (type == 2)
                    {
                        code = "35";
                    }

                    if (type == 3)
                    {
                        code = "33";
                    }

                    mobileApi.logRawDownload(SPIEAnalytics.spieId,profile.getEmail(),Integer.toString(symposium.getRegStatus()),Integer.toString(event.eventId),code);
                }

                // Only the first display after onCreate takes the panel from the saved map; after
                // that the static value carries the open panel across pages.
                if (selectedView == null)
                {
                    selectedView = (SelectedView) tagHashMap.get("selectedView");
                }

                // Events without participants hide the tab row entirely; otherwise the
                // participants tab is enabled only when participantCount is positive.
                if (event.hasNoParticipants)
                {
                    buttonsLinearLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }

                else
                {
                    buttonsLinearLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);

                    setUpDetailButtons(event.descButtonTitle,event.partButtonTitle,event.relatedButtonTitle);

                    showParticipantsButton.setEnabled(event.participantCount > 0);
                }

                codeTextView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);

                // Type 22 shows the demo company in the note line. Online-only symposiums hide the
                // note for events that are neither live online nor courses (type 1).
                if (event.type == 22)
                {
                    noteTextView.setVisibility(View.VISIBLE);
                    noteTextView.setText(event.productDemoCompany);
                }
                else if (symposium.isOnlineOnly && !event.isLiveOnline && event.getType() != 1)
                {
                    noteTextView.setVisibility(View.GONE);
                }
                else
                {
                    noteTextView.setVisibility(View.VISIBLE);
                    noteTextView.setText(event.getNote());
                }

                codeTextView.setText(event.getCode());
                titleTextView.setText(event.getHTMLTitle());

                // Presentations (type 3) get the related tab, enabled only when the related cursor
                // has at least one row, plus the paper-request menu item. The intro dialog shows
                // once, guarded by the "paperReqInfo" preference.
                if (event.getType() == 3)
                {
                    Cursor related = event.getRelatedEvents();
                    showRelatedButton.setVisibility(View.VISIBLE);
                    showRelatedButton.setEnabled(related != null && related.moveToFirst());
                    menuBarFragment.setRequested(event.isRequested());
                    menuBarFragment.showMenuBarPaperRequest();
                    SharedPreferences sharedPrefs = this.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);

                    if (sharedPrefs != null && !sharedPrefs.getBoolean("paperReqInfo", false)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                        builder.setMessage("You can now request to be notified when a paper has been published").setTitle("Request a Paper").setIcon(R.drawable.mb_requests);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // no-op
                            }
                        });

                        AlertDialog alert = builder.create();

                        alert.show();

                        SharedPreferences.Editor editor = this.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("paperReqInfo", true);
                        editor.apply();
                    }
                }
                else
                {
                    // For other types, a RELATED selection falls back to DETAIL so the switch
                    // below never opens the hidden tab.
                    showRelatedButton.setVisibility(View.GONE);
                    menuBarFragment.hideMenuBarPaperRequest();

                    if (selectedView == SelectedView.RELATED)
                    {
                        selectedView = SelectedView.DETAIL;
                    }
                }

                loading.setVisibility(View.GONE);

                // Conferences, sessions and tracks (0, 7, 17) show their children in the list
                // area, using the sort saved for this event.
                if (event.type == 0
                    || event.type == 7
                    || event.type == 17)
                {
                    listViewLinearLayout.setVisibility(View.VISIBLE);
                    descriptionScrollView.setVisibility(View.GONE);

                    currentSort = (Integer) tagHashMap.get("sort");

                    addNowButton();
                }
                else
                {
                    // Other events show a description and may flag schedule conflicts.
                    evaluationURL = symposium.getEvaluationURLForEvent(event);
                    descriptionScrollView.scrollTo(0, 0);

                    if (event.isUpdated())
                    {
                        updatedTextView.setVisibility(View.VISIBLE);
                    }

                    // getConflicts gives one value per slot of the event's day; the event covers
                    // the slots from getStartIndex up to, but not including, getEndIndex.
                    int[] slotEventIds = MainProgramActivity.getConflicts(event.getDay());

                    if (event.getEndIndex() - event.getStartIndex() == 1)
                    {
                        // A one-slot event always shows the conflicts button.
                        conflictsButton.setVisibility(View.VISIBLE);
                    }
                    else if (slotEventIds != null)
                    {
                        // look for conflicts between start and end idx (exclusive at both ends)
                        for (int idx = event.getStartIndex() + 1; idx < event.getEndIndex(); idx++)
                        {
                            // Example: start 4, end 7 checks slots 5 and 6. A positive value shows
                            // the button, except that a value of 1 is ignored when this event is
                            // in the user's schedule.
                            int conflict = slotEventIds[idx];

                            if (conflict > 0)
                            {
                                if (conflict != 1 || !event.isInMySchedule())
                                {
                                    conflictsButton.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }

                    if (symposium.isOnlineOnly) {
                        conflictsButton.setVisibility(View.GONE);
                    }
                }

                // DETAIL and any unexpected value both show the description panel.
                switch (selectedView)
                {
                    case DETAIL:
                    default:
                        showDetail();
                        break;
                    case PART:
                        showParticipants();
                        break;
                    case RELATED:
                        showRelated();
                        break;
                }

                // The chat button appears only when the event has a channel id and the symposium
                // has a chatURL.
                if (event.getChatChannelId() != null && !event.getChatChannelId().equals("") && symposium.chatURL != null) {
                    viewChat.setVisibility(View.VISIBLE);

                    viewChat.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Before the DF phase, or for unregistered users, an explanation
                            // dialog with a register link is shown instead of the chat steps.
                            if (symposium.beforeDF(Calendar.getInstance()) || !symposium.isRegistered())
                            {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParentActivity());
                                alertDialogBuilder.setTitle("This Feature Is Available During The Event")
                                        .setMessage("This feature will be available to all paid " + symposium.title + " registrants after the event begins.  Register now to have access to this and many more exclusive features.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i)
                                            {

                                            }
                                        }).setNeutralButton("REGISTER NOW", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i)
                                            {
                                                String link = "https://confera.example/" + symposium.getCode() + "/registration";
                                                Intent intent = new Intent(getParentActivity(), WebViewActivity.class);
                                                intent.putExtra("url", link);
                                                intent.putExtra("title", "Conference Registration");
                                                intent.putExtra("subtitle", link);
                                                intent.putExtra("isReg", true);
                                                intent.putExtra("symposium", symposium.symposiumId);
                                                startActivity(intent);
                                            }
                                        });

                                alertDialogBuilder.setCancelable(false);
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                            else
                            {
                                // A three-step dialog: install the app, create a workspace account
                                // through an invitation URL fetched by the API, then open the
                                // channel.
                                final Dialog dialog = new Dialog(getParentActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_slack);
                                dialog.show();

                                LinearLayout slackDownloadLayout = dialog.findViewById(R.id.slackDownloadLayout);
                                Button slackDownloadButton = dialog.findViewById(R.id.slackDownloadButton);
                                LinearLayout slackCreateAccountLayout = dialog.findViewById(R.id.slackCreateAccountLayout);
                                TextView slackAccountText = dialog.findViewById(R.id.slackAccountText);
                                Button slackAccountButton = dialog.findViewById(R.id.slackAccountButton);
                                LinearLayout slackViewChannelLayout = dialog.findViewById(R.id.slackViewChannelLayout);
                                TextView slackChannelText = dialog.findViewById(R.id.slackChannelText);
                                Button slackChannelButton = dialog.findViewById(R.id.slackChannelButton);

                                Button slackCancel = dialog.findViewById(R.id.slackCancel);
                                slackCancel.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        dialog.dismiss();
                                    }
                                });

                                slackAccountButton.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        // The invitation URL comes back through apiResponse as
                                        // "chatInvitationURL" and is opened there.
                                        new SPIEMobileAPI(activity).chatIntivationURL(symposium.getCode());
                                    }
                                });

                                slackChannelButton.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        try
                                        {
                                            // Tries the app's channel deep link first; if no
                                            // activity can handle it, the exception sends the user
                                            // to the web client for the same team and channel.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("slack://channel?team=" + symposium.chatURL + "&id=" + event.getChatChannelId()));
                                            startActivity(intent);
                                        }
                                        catch (Exception e)
                                        {
                                            e.getMessage();

                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.slack.com/client/" + symposium.chatURL + "/" + event.getChatChannelId()));
                                            startActivity(intent);
                                        }
                                    }
                                });

                                slackAccountText.setText(Html.fromHtml("Create a Slack " + symposium.title + " Workspace account.  <b>If you've already create an account for this workspace, even on a different device, you can Join The Conversation.</b>"));
                                slackChannelText.setText("Once you've created a Slack " + symposium.title + " account tap the button to open the Slack App and join the conversation.");

                                // When the app is missing, the account and channel steps are
                                // dimmed with a translucent white foreground and disabled until
                                // the download button is tapped, which clears both.
                                boolean isAppInstalled = ProgramActivity.isAppInstalled(context, "com.Slack");

                                if (isAppInstalled)
                                {
                                    slackDownloadLayout.setVisibility(View.GONE);
                                }
                                else
                                {
                                    slackDownloadLayout.setVisibility(View.VISIBLE);

                                    slackDownloadButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try
                                            {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.Slack"));
                                                startActivity(intent);
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.Slack"));
                                                startActivity(intent);
                                            }

                                            slackCreateAccountLayout.setForeground(null);
                                            slackAccountButton.setEnabled(true);
                                            slackViewChannelLayout.setForeground(null);
                                            slackChannelButton.setEnabled(true);
                                        }
                                    });

                                    slackCreateAccountLayout.setForeground(new ColorDrawable(0x99FFFFFF));
                                    slackAccountButton.setEnabled(false);
                                    slackViewChannelLayout.setForeground(new ColorDrawable(0x99FFFFFF));
                                    slackChannelButton.setEnabled(false);
                                }
                            }

                        }
                    });
                } else {
                    viewChat.setVisibility(View.GONE);
                }

                //Set Download Button Visibilty

                int status = event.getStatus();

                // Status bit 0x80000 marks a published paper (setUpMenu names the same test
                // paperIsPublished); it shows the digital-library entry, with an open-access badge
                // when that applies.
                if (((status & 0x80000) > 0) )
                {

                        dlView.setVisibility(View.VISIBLE);
                        dlPublishedInfo.setVisibility(View.VISIBLE);


                    if (event.isOpenAccess)
                    {
                        dlDetailOpenAccess.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        dlDetailOpenAccess.setVisibility(View.GONE);
                    }

                    // The DOI is the fixed prefix plus the event's product id, and tapping opens
                    // it under the doi_url string base inside WebViewActivity.
                    final String doi = "10.1117/12." + event.getProductId();

                    dlPublishedInfo.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            String dlURL = getString(R.string.doi_url) + doi;
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", dlURL);
                            intent.putExtra("title", "Confera Digital Library Content");
                            intent.putExtra("subtitle", dlURL);
                            startActivity(intent);
                        }
                    });
                }

                else
                {
                    dlView.setVisibility(View.GONE);
                    dlPublishedInfo.setVisibility(View.GONE);
                }

                //Event Is Course
                if(event.getType() == 1) {
                    // Courses always show the register button; online-only symposiums also offer
                    // start-course, and notes appear only when type-14 content links exist.
                    registerForCourse.setVisibility(View.VISIBLE);

                    if(symposium.isOnlineOnly) {
                        startCourse.setVisibility(View.VISIBLE);
                        startCourse.setText(Html.fromHtml("ALREADY REGISTERED?<br><b>Start Your Course</b>"));
                    }


                    courseNotesList = event.contentLinkCollection.getLinksOfContentType(14);

                    if(courseNotesList != null && !courseNotesList.isEmpty()) {
                        courseNotesBtn.setVisibility(View.VISIBLE);
                    }

                }


                // Status bit 0x200 shows the join-live button until the DF phase is over. Its
                // label depends on the attendee level and shows the start time formatted with an
                // offset of -900.
                if (((status & 0x200) > 0) && !symposium.afterDF(Calendar.getInstance()))
                {
                    String formatStart = SPIEUtilities.formatDatesWithOffSetStartOnly(event.getStartDateTime(),true,-900);

                    if (symposium.isTechnicalAttendee()) {
                        joinOnlineButton.setText(Html.fromHtml("CONNECT LIVE AT<br/>" + "<b>" + formatStart + "</b>"));
                    } else if (symposium.isLimitedAttendee()) {
                        joinOnlineButton.setText(Html.fromHtml("UPGRADE TO CONNECT LIVE<br/>" + "<b>" + formatStart + "</b>"));
                    } else {
                        joinOnlineButton.setText(Html.fromHtml("REGISTER TO CONNECT LIVE<br/>" + "<b>" + formatStart + "</b>"));
                    }

                    joinOnlineButton.setVisibility(View.VISIBLE);

                }
                else
                {
                    joinOnlineButton.setVisibility(View.GONE);
                }




                //Poster
                //Only when the event has a poster and the symposium is not in the past
                if ((!symposium.pastEvent) && ((status & 0x800) >  0) ) {
                    // The button is hidden first, then shown as VIEW POSTER for users with access
                    // or open access. Without access it reads REGISTER TO VIEW POSTER until
                    // afterDF, when it is hidden.
                    posterViewLink.setVisibility(View.GONE);
                    if (event.userHasEventAccess() || event.isOpenAccess) {
                        posterViewLink.setVisibility(View.VISIBLE);
                        posterViewLink.setText("VIEW\nPOSTER");
                    } else
                    {
                        if (symposium.afterDF(Calendar.getInstance()))
                        {
                            posterViewLink.setVisibility(View.GONE);
                        }
                        else
                        {
                            posterViewLink.setVisibility(View.VISIBLE);
                            posterViewLink.setText("REGISTER TO\nVIEW POSTER");
                        }
                    }
                } else {
                    posterViewLink.setVisibility(View.GONE);
                }

                // Tracks hide the parent item in the description area, after setUpMenu may have
                // shown it during an earlier call.
                if(event.type == 17) {
                    eventDescriptionScrollParentItemView.setVisibility(View.GONE);
                }

                // Clears the event's schedule-update flag, rebuilds the menu for this event and
                // logs the view; fromDisplay then tells the next child-events load that this is a
                // fresh display.
                event.resetMyScheduleUpdateStatus();
                setUpMenu();
                SPIEAnalytics.log(event);

                fromDisplay = true;

                return true;
            }
        }
        catch (Exception e)
        {
            // Any failure while rendering hides the header and is logged, so the page shows empty
            // instead of crashing.
            loadFailed();
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Hides the header fields and tab row and stops the spinner; the description and list areas
     * keep what they last showed.
     */
    private void loadFailed()
    {
        codeTextView.setVisibility(View.INVISIBLE);
        titleTextView.setVisibility(View.INVISIBLE);
        noteTextView.setVisibility(View.INVISIBLE);
        buttonsLinearLayout.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }



    /**
     * Container events (0, 7, 17) that have children list them and restart the child-events
     * loader. Every other event shows its description, media, addendum and related exhibitors.
     * Both paths mark DETAIL as the open panel.
     */
    private void showDetail()
    {
        toggleDetailButtons(showDetailButton);

        if (((event.type == 0) ||
                (event.type == 7) ||
                (event.type == 17)) && event.childCount > 0) {
                listView.setVisibility(View.GONE);
                eventsListView.setVisibility(View.VISIBLE);
                // Restores the scroll saved for this event, or starts at the top when nothing is
                // saved.
                Parcelable state = (Parcelable) tagHashMap.get("state");

                if (state != null) {
                    eventsListView.onRestoreInstanceState(state);
                }
                else
                {
                    eventsListView.setSelection(0);
                }

                // Tracks in online-only symposiums are forced to title order, and the choice is
                // saved; in-person tracks use date order for this load without writing it to the
                // map.
                if (event.type == 17)
                {
                    if (symposium.isOnlineOnly)
                    {
                        tagHashMap.put("sort", 6);
                        currentSort = 6;
                    }
                    else
                    {
                        currentSort = 0;
                    }
                }

                // The "now" button only makes sense in date order.
                if (currentSort == 0)
                {
                    setNowButtonVisibility(View.VISIBLE);
                }
                else
                {
                    setNowButtonVisibility(View.GONE);
                }

                MainProgramActivity.showMenuOption(R.id.sort);
                // Restarting, rather than initLoader, rebuilds the query with the current sort and
                // event even when loader 1006 already exists.
                getLoaderManager().restartLoader(1006, null, (LoaderManager.LoaderCallbacks) activity);
        }
        else
        {
            listViewLinearLayout.setVisibility(View.GONE);
            descriptionScrollView.setVisibility(View.VISIBLE);

            // The WebView is used for HTML descriptions and the TextView otherwise; when hidden,
            // the WebView is loaded with a bare line break so content from an earlier event does
            // not stay.
            if (event.shouldUseWebView()) {
                descriptionWebView.setVisibility(View.VISIBLE);
                descriptionTextView.setVisibility(View.GONE);
                descriptionWebView.loadDataWithBaseURL(null,event.getDescription(),"text/html","UTF-8",null);
                descriptionWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionWebView.setVisibility(View.INVISIBLE);
                descriptionWebView.loadDataWithBaseURL(null,"<br/>","text/html","UTF-8",null);
                descriptionTextView.setText(event.getSpannedDescription());
                Linkify.addLinks(descriptionTextView,Linkify.ALL);
            }

            // Sets up the registered or unregistered addendum before the video blocks below.
            displayPreRecordedEventURL();
            // Demo videos (type 22 with a video id) pick their placeholder image by DF phase and
            // registration: during the phase registered users see the demo image and others the
            // register prompt. Before it there are pre-event images, and after it the demo image.
            if (event.getType() == 22 && event.videoId != null && !event.videoId.equals(""))
            {
                productDemoVideo.setVisibility(View.VISIBLE);
                productDemoVideoTitle.setVisibility(View.VISIBLE);
                    if (symposium.duringDF(Calendar.getInstance())) {
                        if (symposium.isRegistered()) {
                            productDemoVideo.setImageResource(R.drawable.video_placeholder_product_demo);
                        } else {
                            productDemoVideo.setImageResource(R.drawable.registertoview);
                        }
                    } else if (symposium.beforeDF(Calendar.getInstance())) {
                        if (symposium.isRegistered()) {
                            productDemoVideo.setImageResource(R.drawable.preevent_video_image_registered);
                        } else {
                            productDemoVideo.setImageResource(R.drawable.preevent_video_image);
                        }
                    } else {
                        productDemoVideo.setImageResource(R.drawable.video_placeholder_product_demo);
                    }

            } else {
                productDemoVideo.setVisibility(View.GONE);
                productDemoVideoTitle.setVisibility(View.GONE);
            }

                // Presentation videos use status bit 0x10 and exclude demos. With access the
                // pre-event image shows outside the DF phase. Without access the video is hidden
                // once afterDF, and before that it shows the pre-event image.
                if((event.status & 0x10) > 0 && event.getType() != 22  ) {
                presentationVideo.setVisibility(View.VISIBLE);
                presentationVideoTitle.setVisibility(View.VISIBLE);
                    if (symposium.duringDF(Calendar.getInstance())) {
                        if (event.userHasEventAccess()) {
                            presentationVideo.setImageResource(R.drawable.video_placeholder_presentation);
                        } else {
                            presentationVideo.setImageResource(R.drawable.registertoview);
                        }

                    } else if (event.userHasEventAccess()) {
                        presentationVideo.setImageResource(R.drawable.preevent_video_image_registered);
                    } else if (symposium.afterDF(Calendar.getInstance())) {
                        presentationVideo.setVisibility(View.GONE);
                        presentationVideoTitle.setVisibility(View.GONE);
                    } else {
                        presentationVideo.setImageResource(R.drawable.preevent_video_image);
                    }



            }

            else {
                presentationVideo.setVisibility(View.GONE);
                presentationVideoTitle.setVisibility(View.GONE);
            }



            // Related exhibitors are loaded only for presentations (type 3) whose description is
            // not the fixed "No description is available" text; otherwise all six slots and the
            // title are hidden.
            if (event.type != 3 || event.getDescription().contains("No description is available for this event.")) {

                relatedExhibitorsTitle.setVisibility(View.GONE);
                relatedExhibitorsButton[0].setVisibility(View.GONE);
                relatedExhibitorsButton[1].setVisibility(View.GONE);
                relatedExhibitorsButton[2].setVisibility(View.GONE);
                relatedExhibitorsButton[3].setVisibility(View.GONE);
                relatedExhibitorsButton[4].setVisibility(View.GONE);
                relatedExhibitorsButton[5].setVisibility(View.GONE);

            } else {
                displayRelatedExhibitors(this);

            }


        }

        currentRowId = event.getRowId();
        selectedView = SelectedView.DETAIL;
    }

    /**
     * Shows the participants list in place of the description and child list, and restarts loader
     * 1013 to fill it.
     */
    private void showParticipants()
    {
        toggleDetailButtons(showParticipantsButton);
        listViewLinearLayout.setVisibility(View.VISIBLE);
        descriptionScrollView.setVisibility(View.GONE);
        eventsListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        getLoaderManager().restartLoader(1013, null, (LoaderManager.LoaderCallbacks) activity);
        setNowButtonVisibility(View.GONE);
        currentRowId = event.getRowId();
        selectedView = SelectedView.PART;

    }

    /**
     * Uses the events list for related events and restarts loader 1018, which replaces
     * eventsAdapter with one for related items.
     */
    private void showRelated()
    {
        toggleDetailButtons(showRelatedButton);
        listViewLinearLayout.setVisibility(View.VISIBLE);
        descriptionScrollView.setVisibility(View.GONE);
        eventsListView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        getLoaderManager().restartLoader(1018, null, (LoaderManager.LoaderCallbacks) activity);
        currentRowId = event.getRowId();
        selectedView = SelectedView.RELATED;

    }

    /**
     * Starts the meeting screen with the event's meeting id and type, plus the name and email from
     * the primary profile when there is one.
     */
    private void joinOnline()
    {
        Cursor profileCursor = DatabaseHelper.cursorForQuery("SELECT * FROM UserProfile WHERE profiletitle = 'primary'");
        Intent joinOnlineIntent = new Intent(this, ZoomJoinMeetingActivity.class);
        joinOnlineIntent.putExtra("onlineMeetingId",event.getOnlineMeetingId());
        joinOnlineIntent.putExtra("onlineMeetingType",event.getOnlineMeetingType());

        // Example: name "First Middle" gives firstName "First" and lastName "Middle", and the
        // lastname column is ignored. For name "First" the lastname column is used, or "" when it
        // is null. Without a profile row only the meeting extras are sent.
        if (profileCursor != null && profileCursor.moveToFirst())
        {
            String name = profileCursor.getString(profileCursor.getColumnIndex("name"));
            String [] nameSplit = name.split(" ");

            String lastname = profileCursor.getString(profileCursor.getColumnIndex("lastname"));

            joinOnlineIntent.putExtra("emailAddress",profileCursor.getString(profileCursor.getColumnIndex("email")));
            joinOnlineIntent.putExtra("firstName",nameSplit[0]);

            if (nameSplit.length > 1)
            {
                joinOnlineIntent.putExtra("lastName", nameSplit[1]);
            }
            else if (lastname != null)
            {
                joinOnlineIntent.putExtra("lastName", lastname);
            }
            else
            {
                joinOnlineIntent.putExtra("lastName", "");
            }
        }

        startActivity(joinOnlineIntent);

    }

    /**
     * Logs which tab was tapped under the current event's type label and id.
     */
    private void logToggleViewToAnalytics(SelectedView aView)
    {
        String viewName = analyticsType.get(event.type);

        if (viewName == null)
        {
            viewName = "Unknown";
        }

        HashMap<String, String> info = new HashMap<String, String>();
        String pushedButton;

        switch (aView)
        {
            case DETAIL:
            default:
                pushedButton = "detail";
                break;
            case PART:
                pushedButton = "parts";
                break;
            case RELATED:
                pushedButton = "related";
                break;
        }

        info.put("view",pushedButton);

        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.ToggleView, viewName, event.eventId, info);
    }

    /**
     * Rebuilds the menu bar and options menu for the current event: the day and sort submenus for
     * containers, the parent footer, the action-bar titles and the menu-bar click handlers. It
     * runs at the end of every displayContent.
     */
    @Override
    public void setUpMenu()
    {
        super.setUpMenu();
        setMenuState();

        MainProgramActivity.hideMenuOption(R.id.dayofweek);

        menuBarFragment.hideMenuBarSPIEConnect();
        menuBarFragment.hideMenuBarRequestInfo();
        menuBarFragment.setRating(event.status);
        menuBarFragment.setRequested(event.isRequested());


        showLocateMenuOption(this, event.getLocationKey());

        // Stays null for non-container events, so the action bar shows no sort subtitle.
        String sortName = null;
        if (event.type == 0 || event.type == 7 || event.type == 17)
        {
            // The day submenu appears only for in-person containers in date order that span more
            // than one day.
            if (currentSort == 0 && !symposium.isOnlineOnly)
            {
                TreeMap<String,String> eventDayMap = event.getDaysForEvent();

                if (eventDayMap.size() > 1)
                {
                    MainProgramActivity.showMenuOption(R.id.dayofweek);
                    MenuItem menuItem = MainProgramActivity.optionsMenu.findItem(R.id.dayofweek);
                    SubMenu subMenu = menuItem.getSubMenu();

                    // Item id and order both equal the day's index, and onOptionsItemSelected
                    // reads getOrder to choose the section. Example: three days with today as the
                    // second key makes scrollToDay 1.
                    subMenu.clear();

                    Iterator dayIter = eventDayMap.keySet().iterator();
                    int i = 0;
                    String day;

                    while(dayIter.hasNext()){
                        day = (String) dayIter.next();
                        subMenu.add(0, i, i, eventDayMap.get(day));
                        if (dayStr != null && dayStr.equals(day))
                        {
                            scrollToDay = i;
                        }

                        i++;
                    }
                }
            }

            // The sort submenu is rebuilt from scratch each time so that it matches the current
            // event type and phase.
            MenuItem menuItem = MainProgramActivity.optionsMenu.findItem(R.id.sort);
            SubMenu subMenu = menuItem.getSubMenu();

            subMenu.clear();

            // Example: an in-person symposium with live content, before the phase ends, showing a
            // conference (type 0) gets Date, Live Online, Title and Session. An online-only track
            // gets only Title, so the sort menu is hidden.
            if (!symposium.isOnlineOnly) {
                subMenu.add(0, 0, 0, symposium.localizeString(R.string.sort_by_date, null));
            }

            if (symposium.hasLiveOnlineContent && event.type != 17 && !symposium.afterDF(Calendar.getInstance()))
            {
                subMenu.add(0, 23, 0, symposium.localizeString(R.string.sort_by_live_online, null));
            }
            else if (symposium.isOnlineOnly && event.type != 17)
            {
                subMenu.add(0, 22, 0, symposium.localizeString(R.string.sort_by_published, null));
            }

            subMenu.add(0, 6, 1, symposium.localizeString(R.string.sort_by_title, null));

            if (event.getType() == 0)
            {
                subMenu.add(0, 9, 2, symposium.localizeString(R.string.sort_by_session, null));
            }

            // The sort menu is shown only when there is a real choice.
            if (subMenu.size() > 1)
            {
                MainProgramActivity.showMenuOption(R.id.sort);
            }
            else
            {
                MainProgramActivity.hideMenuOption(R.id.sort);
            }

            sortName = getSortLabel(currentSort);
        }
        else
        {
            MainProgramActivity.hideMenuOption(R.id.sort);
            MainProgramActivity.hideMenuOption(R.id.dayofweek);
        }

        if (event.getType() != 7 ||  event.getType() != 0) {
        }

        setupParentItemView();

        // The parent item shows when the event has a parent note or title, and the same "Part of"
        // text goes to both the list footer and the description view.
        if ((event.getParentNote() != null && event.getParentNote().length() != 0) || (event.getParentTitle() != null && event.getParentTitle().length() != 0))
        {
            parentItemViewFooter.setVisibility(View.VISIBLE);
            eventDescriptionScrollParentItemView.setVisibility(View.VISIBLE);

            final String parentNoteText = "Part of " + event.getParentNote();
            final String parentTitleText = event.getParentTitle();

            parentItemViewFooter.title1.setText(parentNoteText);
            parentItemViewFooter.title2.setText(parentTitleText);
            eventDescriptionScrollParentItemView.title1.setText(parentNoteText);
            eventDescriptionScrollParentItemView.title2.setText(parentTitleText);
        }
        else
        {
            parentItemViewFooter.setVisibility(View.GONE);
            eventDescriptionScrollParentItemView.setVisibility(View.GONE);
        }

        // Product demonstrations get a shorter title; all others use the event's type string, with
        // the sort label as subtitle.
        if (codeTextView.getText().equals("PRODUCT DEMONSTRATION")) {
            MainProgramActivity.setActionBarTitles("Product Demo", sortName);

        } else {
            MainProgramActivity.setActionBarTitles(event.getTypeStr(), sortName);
        }



        menuBarFragment.locateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locateRoomOnFloorplan(event);
            }
        });

        menuBarFragment.noteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNote(event.getUserNote());
            }
        });


        // Rating toggles: a rated event is cleared locally and in the bar, otherwise rateEvent
        // starts a new rating.
        menuBarFragment.rateBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (event.isRated())
                {
                    event.clearRating();
                    menuBarFragment.clearRating();
                }
                else
                {
                    rateEvent(event);
                }
            }
        });

        // A published paper that is not yet requested shows a dialog that points to the digital
        // library and marks the paper requested. In every other case the paper is unmarked. Both
        // paths send the returned add and remove lists to the server.
        menuBarFragment.paperRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String>[] pfIds;
                boolean paperIsPublished = (event.status & 0x80000) > 0;
                if (paperIsPublished && !event.isRequested()) {
                    // the paper has been published, point the user to the digital library
                    AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                    builder.setMessage("This paper have already been published and is available in the Confera Digital Library")
                            .setTitle("This Paper Has Been Published");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // no-op
                        }
                    });

                    builder.setNeutralButton("Show me", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String doi = "10.1117/12." + event.getProductId();
                            String dlURL = getString(R.string.doi_url) + doi;
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", dlURL);
                            intent.putExtra("title", "Confera Digital Library Content");
                            intent.putExtra("subtitle", dlURL);
                            startActivity(intent);
                        }
                    });

                    AlertDialog alert = builder.create();

                    alert.show();


                    // setRequested returns two lists, ids to add at index 0 and ids to remove at
                    // index 1; the server reply is applied in apiResponse under
                    // "updatePaperRequests".
                    pfIds = event.setRequested(true);
                    ArrayList<String> paperReq = pfIds[0];
                    ArrayList<String> paperRemove = pfIds[1];
                    (new SPIEMobileAPI(context)).updatePaperRequests(paperReq, paperRemove, SPIEAnalytics.spieId);
                } else {

                    pfIds = event.setRequested(false);
                    ArrayList<String> paperReq = pfIds[0];
                    ArrayList<String> paperRemove = pfIds[1];
                    (new SPIEMobileAPI(context)).updatePaperRequests(paperReq, paperRemove, SPIEAnalytics.spieId);
                    // The bar is updated from status bit 0x1000 after the change.
                    menuBarFragment.setRequested((event.status & 0x1000) > 0);

                }

            }
        });


        // Stores the toggled schedule state on the event so that the bar and later checks agree.
        menuBarFragment.myScheduleBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                event.isInMySchedule = MainProgramActivity.toggleMyScheduleStatus(context, event.getEventId(), 0);
                menuBarFragment.setMySchedule(event.isInMySchedule);
            }
        });

    }

    /**
     * Called from onCreate and every setUpMenu. The footer is created and added only once, but
     * both parent views get a fresh listener each time.
     */
    public void setupParentItemView()
    {

        if (parentItemViewFooter == null)
        {
            parentItemViewFooter = new ParentItemView(context);
            eventsListView.addFooterView(parentItemViewFooter);

        }

        View.OnClickListener parentNoteClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long parentRowId = event.getParentRowId();

                if(event.type == 0){
                    // Conferences open their track instead of the parent
                    parentRowId = event.getTrackId();
                    loadEventDetail(parentRowId,17);
                }else {
                    goToParent(parentRowId);
                }

                // Logs the row id that was opened, which is the track id for conferences.
                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Parent", (int) parentRowId);

            }
        };

        parentItemViewFooter.setOnClickListener(parentNoteClick);
        eventDescriptionScrollParentItemView.setOnClickListener(parentNoteClick);
    }

    /**
     * Looks up a room for the location key with no vendor id.
     */
    public void showLocateMenuOption(Context context, String locationKey)
    {
        showLocateMenuOption(context, locationKey, "");
    }

    /**
     * An empty vendorId looks up a room; otherwise the id is parsed and a booth is looked up. A
     * parse or lookup failure is logged and treated as no location, which greys out the locate
     * button for in-person symposiums.
     */
    public void showLocateMenuOption(Context context, String locationKey, String vendorId)
    {
        SPIELocale locale = null;
        try
        {
            if (vendorId.length() == 0)
            {
                locale = symposium.getLocaleForRoom(locationKey);
            }
            else
            {
                locale = symposium.getLocaleForBooth(Integer.parseInt(vendorId), locationKey);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }

        menuBarFragment.enableMenuBarOption(menuBarFragment.locateBtn);

        if (symposium.isOnlineOnly) {
            menuBarFragment.hideMenuBarLocate();
        } else {
            menuBarFragment.showMenuBarLocate();
            if (locale == null) {
                menuBarFragment.disableMenuBarOption(menuBarFragment.locateBtn);
            }
        }
    }

    /**
     * Menu handling has two levels: tapping Sort or Day stores the parent in parentMenu, and the
     * next submenu item is read against it. Sort item ids are sort codes, and day items use their
     * order as the day index.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.sort:
                parentMenu = item.getItemId();
                return true;

            case R.id.dayofweek:
                parentMenu = item.getItemId();
                return true;

            case R.id.share:
                shareEvent(event.getEventId());
                return true;
        }

        if (parentMenu == R.id.sort)
        {
            sortEventsBy(item.getItemId());
            return true;
        }

        if(parentMenu == R.id.dayofweek) {
            eventsListView.setSelection(getDayIndex(item.getOrder(), eventsAdapter.showSectionView));
            return true;
        }


        return false;
    }

    /**
     * A new sort clears the saved scroll state and sets sortChanged, so the reloaded list starts
     * at the top; the day menu is usable only in date order.
     */
    private void sortEventsBy(int sortBy)
    {
        currentSort = sortBy;
        sortChanged = true;
        tagHashMap.put("sort", sortBy);
        tagHashMap.put("state", null);

        if (currentSort == 0)
        {
            setNowButtonVisibility(View.VISIBLE);
            MainProgramActivity.enableMenuOption(R.id.dayofweek);
        }
        else
        {
            setNowButtonVisibility(View.GONE);
            MainProgramActivity.disableMenuOption(R.id.dayofweek);
        }

        SPIEAnalytics.logSort(event);

        getLoaderManager().restartLoader(1006, null, (LoaderManager.LoaderCallbacks) activity);
        MainProgramActivity.setActionBarTitles(event.typeStr, getSortLabel(currentSort));
    }

    /**
     * Builds the loader for the requested id and attaches a fresh, empty adapter first. 1006
     * queries child events, 1013 participants and 1018 related events. Any exception is logged and
     * null is returned.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Loader<Cursor> loader = null;
        try
        {
            switch (id)
            {
                case 1006:
                    try
                    {
                        // The child-events content URI carries the event type, current sort and
                        // event id.
                        String queryStr = "content://org.calsaro.conferences.childevents.data?type=" + type + "&sortby=" + currentSort + "&id=" + event.getEventId();

                        // The report view is used only for sessions (type 7) when the user has the
                        // CHAIR role or the "is_internal" preference is set; everyone else gets
                        // the plain child list without the report footer.
                        if (event.type != 7 ||
                                (!SPIEUser.getInstance(this.context).hasRole(SPIEUserTypes.RoleType.CHAIR) &&
                                 !getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).getBoolean("is_internal",false)))
                        {
                            SCRsubmit.setVisibility(View.GONE);
                            eventsListView.removeFooterView(SCRFooterView);

                            eventsAdapter = new EventsCursorAdapter(activity, null, R.layout.event_detail_list_item_with_myschedule, currentSort, "content://org.calsaro.conferences.childevents.data", event.description);
                        }
                        else
                        {
                            int eventId = event.getEventId();

                            // The footer is added back only when the list has no footers.
                            if(eventsListView.getFooterViewsCount() == 0) {
                                eventsListView.addFooterView(SCRFooterView);
                            }
                            // A report row for this session marked sent=1 changes the label to
                            // "Update & Send Report", so a later send is titled as an update.
                            Cursor existsCheck = DatabaseHelper.cursorForQuery("SELECT eventid FROM SessionReport WHERE sessionid =" + eventId + " AND sent=1");

                            if (existsCheck == null || existsCheck.getCount() == 0 ) {
                                SCRsubmit.setText("Review & Send Report");
                            } else {
                                SCRsubmit.setText("Update & Send Report");
                            }

                            SCRsubmit.setVisibility(View.VISIBLE);

                            eventsAdapter = new SessionChairReportCursorAdapter(activity, null, R.layout.session_chair_report_list_item, currentSort, "content://org.calsaro.conferences.childevents.data", event.description);

                            existsCheck.close();
                            final SharedPreferences sharedPrefs = this.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);

                            // The onboarding dialog shows once per symposium, using a preference
                            // key built from the symposium id.
                            if (!sharedPrefs.getBoolean("session_chair_onboarding" + symposium.getSymposiumId(), false)) {
                                SharedPreferences.Editor prefs = sharedPrefs.edit();
                                prefs.putBoolean("session_chair_onboarding" + symposium.getSymposiumId(), true);
                                prefs.apply();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                                builder.setMessage("Mark your comments and recommendations for each presentation in your session. When the session completed review and send you report.").setTitle("Your Session Report");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // no-op
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                            // The isreport flag tells the provider to return the report columns
                            // that onLoadFinished counts.
                            queryStr += "&isreport=true";
                        }

                        // Section headers are cleared until onLoadFinished computes them for the
                        // new cursor.
                        eventsAdapter.showSectionView = null;
                        ((EventsCursorAdapter) eventsAdapter).sortBy = currentSort;
                        eventsListView.setAdapter(eventsAdapter);

                        Uri uri = Uri.parse(queryStr);
                        loader = new CursorLoader(this, uri, null, null, null, null);

                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, e.toString());
                    }
                    break;
                case 1013:
                    try
                    {
                        participantAdapter = new ParticipantCursorAdapter(activity, null, R.layout.people_list_item, "content://org.calsaro.conferences.eventparticipants.data");
                        listView.setAdapter(participantAdapter);

                        // Participants and related events come from cursors the event already
                        // built, wrapped in a loader under their own content URIs.
                        loader = new SPIECursorLoader(this, event.getEventParticipants(), Uri.parse("content://org.calsaro.conferences.eventparticipants.data"));
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, e.toString());
                    }
                    break;
                case 1018:
                    try
                    {
                        // Related events use adapter mode 5 and no content-URI query.
                        eventsAdapter = new EventsCursorAdapter(activity, null, R.layout.event_detail_list_item_with_myschedule, 5);
                        eventsListView.setAdapter(eventsAdapter);

                        loader = new SPIECursorLoader(this, event.getRelatedEvents(), Uri.parse("content://org.calsaro.conferences.relatedevents.data"));
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, e.toString());
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }

        return loader;
    }

    /**
     * True when every counted presentation in the session has a report status; read by the submit
     * button.
     */
    boolean reportComplete = false;
    /**
     * Computes report completeness when the cursor has report columns, stores the cursor for item
     * paging, then hands it to the adapter for that loader id.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        if (data != null) {
            int reportIndex = data.getColumnIndex("reportstatus");
            int typeIndex = data.getColumnIndex("status");

            // Runs only when both "reportstatus" and "status" columns exist, which the
            // participants and plain child queries are not shown to supply.
            if (!(reportIndex == -1 || typeIndex == -1)) {
                data.moveToPosition(-1);
                int reportComplete = 0;
                int totalPresentations = 0;

                while (data.moveToNext()) {
                    if (data.getInt(reportIndex) == 1) {
                        // Presented or noshow
                        reportComplete++;

                    }
                    // Rows with status bit 0x80000 or 0x40000 are left out of the total. Example:
                    // five rows, two of them flagged, and the other three with reportstatus 1 give
                    // 3 == 3, so the report is complete.
                    if (!((data.getInt(typeIndex) & 0x80000) > 0)) {
                        if (!((data.getInt(typeIndex) & 0x40000) > 0)) {
                            totalPresentations++;
                        }
                    }
                }
                final SharedPreferences sharedPrefs = this.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);

                if (reportComplete == totalPresentations && totalPresentations > 0) {


                    this.reportComplete = true;

                    // The "ready to send" prompt shows once per session, using a preference keyed
                    // by the event id.
                    if (!sharedPrefs.getBoolean("session_report_send_prompt_" + event.eventId, false)) {

                        SharedPreferences.Editor prefs = this.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit();
                        prefs.putBoolean("session_report_send_prompt_" + event.eventId, true);
                        prefs.apply();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                        builder.setTitle("Your Session Report Is Ready").setMessage("Your report is ready to send. To send your report later scroll to the bottom of the screen and tap the Review & Send button.")
                                .setPositiveButton("Review & Send", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sendSessionChairReport(context, event);
                                    }
                                }).setNegativeButton("Send Later", null);
                        builder.setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    this.reportComplete = false;
                }
            }
        }

        // Rebuilt for every loader so taps on either list can page through the rows now shown.
        relatedItemCollection =  getItemCollection(data);

        switch (loader.getId())
        {
            case 1006:
                // Section flags are computed before the cursor is swapped in, so headers match the
                // new rows.
                eventsAdapter.showSectionView = getSectionViewLogicalArray(data);
                eventsAdapter.swapCursor(data);
                if (((EventsCursorAdapter) eventsAdapter).sortBy == 0)
                {
                    updateNowButtonCursor(data,eventsListView);
                }
                // Posted to run after the swapped cursor is laid out, so setSelection and restore
                // act on the new rows.
                new Handler().post(new Runnable()
                {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);

                        // Three cases: after a sort change go to the top. With no day jump, save
                        // the live position when this load did not follow displayContent, then
                        // restore the saved state, or go to the top on a fresh display. Otherwise
                        // jump to today's section once and clear the jump.
                        if (sortChanged)
                        {
                            eventsListView.setSelection(0);
                            sortChanged = false;
                        }
                        else
                        {

                            if(scrollToDay == 0) {
                                if (!fromDisplay) {
                                    saveState(event.getEventId());
                                }
                                Parcelable state = (Parcelable) tagHashMap.get("state");

                                if (state != null) {
                                    eventsListView.onRestoreInstanceState(state);
                                }

                                if (state == null && fromDisplay) {
                                    eventsListView.setSelection(0);
                                }

                                fromDisplay = false;

                            } else {
                                eventsListView.setSelection(getDayIndex(scrollToDay, eventsAdapter.showSectionView));
                                scrollToDay = 0;
                                dayStr = "";
                            }

                        }
                    }
                });
                break;
            case 1013:
                participantAdapter.swapCursor(data);
                break;
            case 1018:
                eventsAdapter.swapCursor(data);
                break;
        }
    }

    /**
     * Drops the cursor from the adapter that matches the loader id.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        switch (loader.getId())
        {
            case 1006:
                eventsAdapter.swapCursor(null);
                break;
            case 1013:
                participantAdapter.swapCursor(null);
                break;
            case 1018:
                eventsAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * Marks which rows start a new "section". Example: sections A, A, B, null, B give true, false,
     * true, false, false; a null never starts a section. It returns null for an empty or null
     * cursor and leaves the cursor after its last row.
     */
    @Override
    public boolean[] getSectionViewLogicalArray(Cursor data)
    {
        boolean[] showSectionView;
        String prev = null, temp = null;
        if (data == null || data.getCount() == 0)
        {
            return null;
        }
        showSectionView = new boolean[data.getCount()];
        int sectionViewColumnIndex = data.getColumnIndex("section");
        data.moveToFirst();
        prev = data.getString(sectionViewColumnIndex);
        showSectionView[0] = true;
        int i = 1;
        while(data.moveToNext()){
            temp = data.getString(sectionViewColumnIndex);
            if (temp != null && !temp.equals(prev)){
                showSectionView[i] = true;
                prev = temp;
            }
            else
            {
                showSectionView[i] = false;
            }
            i++;
        }

        return showSectionView;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Redraws the whole page on every resume, which also restarts the list loaders.
        displayContent();
        MainProgramActivity.logAnalytics = true;
    }

    /**
     * Saves this event's state before the superclass pauses, then detaches the adapter from the
     * events list.
     */
    @Override
    public void onPause()
    {
        saveState(event.getEventId());
        super.onPause();
        eventsListView.setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        saveState(event.getEventId());
        super.onSaveInstanceState(outState);
    }

    /**
     * Stores the live scroll state, sort, panel and id in the current tag map under eventId and
     * publishes the whole map to the symposium. With no tag map yet, only the map is published.
     */
    private void saveState(int eventId)
    {
        if (tagHashMap != null)
        {
            tagHashMap.put("state", eventsListView.onSaveInstanceState());
            tagHashMap.put("sort", currentSort);
            tagHashMap.put("id", eventId);
            tagHashMap.put("selectedView",selectedView);
            stateHashMap.put(eventId,tagHashMap);
        }

        symposium.setTagHashMaps("detail",stateHashMap);
    }

    /**
     * Only status 3 refreshes the registration status and redraws the page, so access-dependent
     * buttons update.
     */
    @Override
    public void updateStatusChanged()
    {
        if (UpdateListener.getInstance().getStatus() == 3)
        {
            symposium.updateRegStatus();
            displayContent();
        }
    }

    /**
     * Passes the room, location key, formatted time range and title to locateRoom and logs the
     * action.
     */
    private void locateRoomOnFloorplan(SPIEEvent event)
    {
        String dateRange = DatabaseHelper.formatDateString(context, event.getStartDateTime(), event.getEndDateTime());
        this.locateRoom(event.getLocation(), event.getLocationKey(), dateRange, event.getTitle());

        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Locate, "Event", event.getEventId());
    }

    /**
     * Shows the registered or non-registered addendum HTML by event access. When
     * getAddAddendumDFOnly is 1, content loads only during the DF phase; outside it the view is
     * visible but nothing is loaded.
     */
    public void displayPreRecordedEventURL() {

        if (event.getRegAddendum() == null && event.getNonRegAddendum() == null) {
            addendumContent.setVisibility(View.GONE);
        } else {
            addendumContent.setVisibility(View.VISIBLE);

            if (event.getAddAddendumDFOnly() == 1) {
                if (symposium.duringDF(Calendar.getInstance())) {
                    if (event.userHasEventAccess()) {
                        addendumContent.loadDataWithBaseURL(null, event.getRegAddendum(), "text/html", "UTF-8", null);
                    } else {
                        addendumContent.loadDataWithBaseURL(null, event.getNonRegAddendum(), "text/html", "UTF-8", null);
                    }
                }

            } else if (event.userHasEventAccess()) {
                addendumContent.loadDataWithBaseURL(null, event.getRegAddendum(), "text/html", "UTF-8", null);
            } else {
                addendumContent.loadDataWithBaseURL(null, event.getNonRegAddendum(), "text/html", "UTF-8", null);
            }
        }

    }


    public void displayRelatedExhibitors(Context context)
    {
        // The handler is bound to the calling thread's looper, which lets the background thread
        // post its UI changes back to it.
        final Handler handler = new Handler();

        new Thread(new Runnable() {

            @Override
            public void run()
            {
                // Background work here
                final Cursor exhibitors = event.relatedExhibitors();
                // Logos and names are gathered off the main thread because getBitmapFromURL
                // downloads each logo.
                final String logoName[] = new String[6];
                final Bitmap logoImage[] = new Bitmap[6];
                relatedExhibitorIds = new int[6];
                final boolean showName[] = new boolean[6];

                // Each row's cursor position picks its slot. A row without a downloadable logo
                // falls back to the company name; one with a logo keeps the bitmap.
                while (exhibitors != null && exhibitors.moveToNext())
                {
                    int idx = exhibitors.getPosition();
                    String logo = exhibitors.getString(exhibitors.getColumnIndex("logo"));
                    Bitmap exhibitorLogo = null;
                    try {

                        exhibitorLogo = CCWDownloadHelper.getBitmapFromURL("https://confera.example//images/exhibitions/logo/" + logo);
                    } catch (NumberFormatException nfe) {
                        // Invalid number
                    }

                    if (exhibitorLogo == null)
                    {
                        //No Logo
                        showName[idx] = true;
                        logoName[idx] = exhibitors.getString(exhibitors.getColumnIndex("company"));

                    }
                    else
                    {
                        showName[idx] = false;
                        logoImage[idx] = exhibitorLogo;
                    }

                    relatedExhibitorIds[idx] = exhibitors.getInt(exhibitors.getColumnIndex("id"));
                }

                // Once done (in the background work) send to the main thread and post the result
                handler.post(new Runnable() {

                    @Override
                    public void run()
                    {
                        // Any UI work that needs to be done

                        if (exhibitors == null || exhibitors.getCount() == 0)
                        {
                            // No Related Exhibitors
                            relatedExhibitorsTitle.setVisibility(View.GONE);
                            relatedExhibitorsButton[0].setVisibility(View.GONE);
                            relatedExhibitorsButton[1].setVisibility(View.GONE);
                            relatedExhibitorsButton[2].setVisibility(View.GONE);
                            relatedExhibitorsButton[3].setVisibility(View.GONE);
                            relatedExhibitorsButton[4].setVisibility(View.GONE);
                            relatedExhibitorsButton[5].setVisibility(View.GONE);
                            return;
                        }

                        // Example: two exhibitors, the first with a logo and the second without.
                        // Button 0 shows the logo with no text, button 1 shows the company name,
                        // and buttons 2–5 are hidden because they have neither name nor image.
                        for (int i = 0; i < 6; i++)
                        {
                            if (showName[i])
                            {
                                relatedExhibitorsButton[i].setVisibility(View.VISIBLE);
                                relatedExhibitorsButton[i].setText(logoName[i]);
                                relatedExhibitorsButton[i].setBackground(null);
                            }
                            else
                            {
                                relatedExhibitorsButton[i].setText("");
                                if (logoImage[i] != null)
                                {
                                    relatedExhibitorsButton[i].setBackground(new BitmapDrawable(getResources(), logoImage[i]));
                                    relatedExhibitorsButton[i].setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    relatedExhibitorsButton[i].setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        }).start();

        // Each button resolves its exhibitor from the id in its slot at tap time and opens that
        // exhibitor's detail.
        relatedExhibitorsButton[0].setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SPIEExhibitor spieExhibitor = new SPIEExhibitor(context, relatedExhibitorIds[0]);
                showExhibitorDetail(spieExhibitor.getRowId());
            }
        });
        relatedExhibitorsButton[1].setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SPIEExhibitor spieExhibitor = new SPIEExhibitor(context, relatedExhibitorIds[1]);
                showExhibitorDetail(spieExhibitor.getRowId());
            }
        });
        relatedExhibitorsButton[2].setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SPIEExhibitor spieExhibitor = new SPIEExhibitor(context, relatedExhibitorIds[2]);
                showExhibitorDetail(spieExhibitor.getRowId());
            }
        });
        relatedExhibitorsButton[3].setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SPIEExhibitor spieExhibitor = new SPIEExhibitor(context, relatedExhibitorIds[3]);
                showExhibitorDetail(spieExhibitor.getRowId());
            }
        });
        relatedExhibitorsButton[4].setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SPIEExhibitor spieExhibitor = new SPIEExhibitor(context, relatedExhibitorIds[4]);
                showExhibitorDetail(spieExhibitor.getRowId());
            }
        });
        relatedExhibitorsButton[5].setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SPIEExhibitor spieExhibitor = new SPIEExhibitor(context, relatedExhibitorIds[5]);
                showExhibitorDetail(spieExhibitor.getRowId());
            }
        });
    }

    /**
     * Passes the tapped journal view to the report adapter's static handler.
     */
    public void onJournalSelected(View v)
    {
        SessionChairReportCursorAdapter.onJournalsSelected(v);
    }

    /**
     * Collects tab-separated lines for every remaining row whose recommended journals contain
     * journalName, with comments added only when non-empty. It rewinds the cursor to -1 afterwards
     * so the next call scans all rows again.
     */
    private String createJournalRecString(Cursor data, String journalName)
    {
        String retVal = "";
        while (data.moveToNext())
        {
            String journalRecs = data.getString(data.getColumnIndex("recommendedjournals"));

            if (journalRecs.contains(journalName))
            {
                retVal += data.getString(data.getColumnIndex("papernum")) + "\t";
                retVal += data.getString(data.getColumnIndex("symcode")) + "\t";
                retVal += data.getString(data.getColumnIndex("conferencename")) + "\t";
                retVal += data.getString(data.getColumnIndex("papertitle")) + "\t";
                retVal += data.getString(data.getColumnIndex("authors"));

                if (!data.getString(data.getColumnIndex("presentationcomments")).equals(""))
                {
                    retVal += "\t" + data.getString(data.getColumnIndex("presentationcomments"));
                }

                retVal += "\n\n";
            }
        }

        data.moveToPosition(-1);

        return retVal;
    }

    /**
     * Error code 0 handles the reply by method name; -3 shows "No connection", and -1 shows the
     * server's text or "Server Error". Any other code is ignored.
     */
    @Override
    public void apiResponse(SPIEMobileAPIResponse response)
    {

        // 0 = no error, -3 = no connection, -1 = general error
        if (response.errorCode == 0)
        {
            String val;
            switch (response.method)
            {
                case "viewPoster":

                    // The downloaded poster is shared through the FileProvider with read
                    // permission granted to the PDF viewer.
                    Uri path = FileProvider.getUriForFile(context, "org.calsaro.conferences.fileprovider", response.file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context,"No Application Available to View Poster",Toast.LENGTH_SHORT).show();
                    }

                    break;
                case "chatInvitationURL":
                    // Opens the returned workspace invitation URL.
                    val = response.response.get("invitationurl");

                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(val));
                    startActivity(intent2);

                    break;
                case "updatePaperRequests":
                    // The server's list of active paper requests is applied to the event.
                    String pfActive = response.response.get("paperrequests");
                    event.updateRequested(pfActive);
                    break;
            }
        }
        else if (response.errorCode == -3)
        {
            Toast toast = Toast.makeText(this, "No connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else if (response.errorCode == -1)
        {
            if (response.errorText == null || response.errorText.length() == 0)
            {
                response.errorText = "Server Error";
            }
            Toast toast = Toast.makeText(this, response.errorText, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

}
