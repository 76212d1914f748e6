/*
 * Shows a splash image while downloading one symposium's data from a backend loadfile endpoint
 * into the local database, then closes itself or reports a connection error. onCreate copies the
 * symposium id, code and refresh flag from the intent into static fields, starts a splash-image
 * thread and calls launch. launch either starts the download, hands the decision to
 * MainProgramActivity.checkForUpdates, or closes after a delay so stored data is used.
 * beginDownloadThread runs every request in order on one background thread: each table goes
 * through updateData, which maps a table number to a file name and fetches it through
 * getDataForURL, sending the date last stored for that file. When the tables, loadMoreInfo and the
 * timezone file are done, the outcome goes back to the UI thread, where a dialog or finish() ends
 * the activity; listener callbacks can also close it or pass API replies to SPIEMobileAPI.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * Implements both listener interfaces so their singletons can call back into the current instance;
 * onCreate registers with LoadingListener and beginDownloadThread with SPIEMobileAPIListener.
 */
public class LoadingActivity extends Activity implements LoadingListener.OnCustomUpdateListener, SPIEMobileAPIListener.OnCustomUpdateListener {

    private static final String TAG = "[SPIE_LoadingActivity]";
    /**
     * Milliseconds the splash stays on screen before finishing when stored data is used without a
     * download.
     */
    private static final int DELAY = 2500;

    ImageView imageView;

    /**
     * These static fields are written by onCreate and onNewIntent and read by the download thread
     * and the static getDataForURL, so every instance shares them and a new launch overwrites the
     * previous values.
     */
    static DatabaseHelper mDatabaseHelper;
    static int symposiumId;
    /**
     * Exhibit ids are kept as strings and parsed to integers in the exhibit loop; the array length
     * also sizes the progress bar at three steps per id.
     */
    static String[] exhibitIds;
    static boolean manualRefresh;
    /**
     * Only onNewIntent sets this field; updateLoadingActivity uses its parameter of the same name
     * instead.
     */
    static int delay;
    /**
     * Shared progress counter, reset to 0 when a download starts and post-incremented after each
     * table request.
     */
    static int progress;
    static String code = "";
    
    /**
     * Prefix for every table file name below. The names are built when the class initializes,
     * after this field is set to empty, so each name is used as is, for example conferencesUrl is
     * just conferences_v3, and later changes to this field do not alter them.
     */
    static String LOAD_URL = "";

    /**
     * Both base addresses read the same system property and fall back to separate defaults, so
     * setting the property puts both on one base with different path suffixes.
     */
    static String EXTERNAL_SERVICE_URL = System.getProperty("calsaro.backend.url", "https://calsaro.org/") + "mobileservices/v5/";
    static String NEW_EXTERNAL_SERVICE_URL = System.getProperty("calsaro.backend.url", "https://mobileapi.calsaro.org/") + "api/";

    static final String symposiaUrl = LOAD_URL + "symposium_v6";
    static final String timeZoneUrl = LOAD_URL + "timezone";
    static final String categoriesUrl = LOAD_URL + "categories";
    static final String conferencesUrl = LOAD_URL + "conferences_v3";
    static final String sessionsUrl = LOAD_URL + "sessions_v5";
    /**
     * The delta names skip the LOAD_URL prefix; with that prefix empty, each holds the same string
     * as its full counterpart.
     */
    static final String coursesDeltaUrl = "courses_v4";
    static final String coursesUrl = LOAD_URL + "courses_v4";
    static final String specialEventsDeltaUrl = "events_v6";
    static final String specialEventsUrl = LOAD_URL + "events_v6";
    static final String exhibitorsUrl = LOAD_URL + "exhibitors_v7";
    static final String exhibitorBoothsUrl = LOAD_URL + "exhibitorbooths_v2";
    static final String participantsUrl = LOAD_URL + "participants_v3";
    static final String attendeesUrl = LOAD_URL + "attendees_v1";
    static final String participantBiosUrl = LOAD_URL + "participantbios_v1";
    static final String participantRolesUrl = LOAD_URL + "participantevents_v3";
    static final String presentationsDeltaUrl = "presentations_v7";
    static final String presentationsUrl = LOAD_URL + "presentations_v7";
    /**
     * Course, presentation and event descriptions share this file name; updateData tells them
     * apart by appending a suffix after the id.
     */
    static final String presentationDescriptionsUrl = LOAD_URL + "descriptions_v2";
    static final String courseDescriptionsUrl = LOAD_URL + "descriptions_v2";
    static final String eventDescriptionsUrl = LOAD_URL + "descriptions_v2";
    static final String exhibitorDescriptionsUrl = LOAD_URL + "exhibitordescriptions_v1";
    static final String nonTechDeltaUrl = "nontech_v2";
    static final String nonTechUrl = LOAD_URL + "nontech_v2";
    static final String itemCategoriesUrl = LOAD_URL + "categories_v1";
    static final String tracksUrl = LOAD_URL + "tracks_v3";
    static final String virtualEventsUrl = LOAD_URL + "virtualevents";
    static final String virtualEventEventsUrl = LOAD_URL + "virtualeventevents";
    static final String jobFairUrl = LOAD_URL + "jobfair_v2";
    static final String sponsorsUrl = LOAD_URL + "sponsors_v1";
    static final String taxonomyUrl = LOAD_URL + "taxonomy_v1";
    static final String productDemoUrl = LOAD_URL + "productdemos";
    static final String contentLinksUrl = LOAD_URL + "contentlinks_v1";
    static final String breaksUrl = LOAD_URL + "breaks_v1";

    static final String myScheduleUrl = EXTERNAL_SERVICE_URL + "myschedule_v1.aspx?";
    static final String loadFileBaseUrl = EXTERNAL_SERVICE_URL + "load.aspx?path=";

    static final String spieAuthenticationUrl = EXTERNAL_SERVICE_URL + "authenticate_v1.aspx?";
    static final String spieAuthenticationV2Url = EXTERNAL_SERVICE_URL + "authenticate_v2.aspx?";

    static final String newSpieAuthenticationUrl = NEW_EXTERNAL_SERVICE_URL + "Authenticate/";

    static final String newSpiePublicationsUrl = NEW_EXTERNAL_SERVICE_URL + "Publications/";
    /**
     * Every download in this file posts to this base plus loadfile.
     */
    static final String newSpieLoadUrl = NEW_EXTERNAL_SERVICE_URL + "Load/";

    private SPIESymposium symposium;
    /**
     * Incremented by every two-argument updateData call on the download thread and logged as the
     * complete count; it is separate from the run method's local count, which sums only the core
     * tables.
     */
    int count = 0;
    /**
     * Set to true once a refresh finds changed My Schedule events; nothing in this file resets it.
     */
    static boolean hasMyScheduleUpdates = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // Registering here lets updateStatusChanged finish this activity when LoadingListener
        // reports status 1.
        LoadingListener loadingListener = LoadingListener.getInstance();
        loadingListener.setListener(this);

        imageView = (ImageView)findViewById(R.id.loadingImageView);

        // Without extras, the static values from an earlier load stay in place, exhibitIds
        // included.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            LoadingActivity.symposiumId = extras.getInt("symposiumid");
            LoadingActivity.code = extras.getString("code");
            // Exhibit ids are read from the local database before any download, so the exhibit
            // loop and the progress bar use the ids stored when the load starts.
            LoadingActivity.exhibitIds = DatabaseHelper.getExhibitIdsForSymposium(LoadingActivity.symposiumId);
            LoadingActivity.manualRefresh = extras.getBoolean("manualrefresh", false);
        }

        // The image stays hidden until the splash thread has a bitmap to show.
        imageView.setVisibility(View.GONE);
        if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }

        // Internal builds skip the splash image.
        if (!MainProgramActivity.IS_INTERNAL) {
            final LoadingActivity activity = this;
            Thread splashThread = new Thread(){
                public void run() {
                    // Tries the symposium's own sponsor image first and falls back to the shared
                    // splash image; manualRefresh is passed to the download helper in both calls.
                    String imagePath = "locations/" + LoadingActivity.code + "/sponsor.png";

                    SPIEImage spieImage = CCWDownloadHelper.loadImage(activity, imagePath, LoadingActivity.manualRefresh);
                    if (spieImage == null) {
                        spieImage = CCWDownloadHelper.loadImage(activity, "locations/splash.png", LoadingActivity.manualRefresh, "splash.png");
                    }

                    if (spieImage != null) {
                        // The bitmap is fetched off the UI thread, and the view is only touched
                        // inside runOnUiThread.
                        final Bitmap bm = spieImage.bitmap();
                        // launch on main thread
                        runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        imageView.setAlpha(0.0F);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setImageBitmap(bm);
                                        imageView.setAlpha(1.0F);
                                    }
                                }
                        );
                    }
                }
            };
            splashThread.start();
        }

        // The symposium object comes from the application and is shared with other screens; launch
        // reads its updated date and the download thread reads its code.
        symposium = ((SPIEConferencesApp)getApplicationContext()).getSymposium();
        // Marks loading as in progress for MainProgramActivity before any work starts.
        MainProgramActivity.symposiumIsLoading = true;

        mDatabaseHelper = DatabaseHelper.getInstance(this);

        launch();
    }

    protected void launch() {
        // Online, a manual refresh or a symposium with no updated date downloads at once;
        // otherwise no download starts here and the next step is left to
        // MainProgramActivity.checkForUpdates.
        if (CCWDownloadHelper.isConnected(this)) {
            if (LoadingActivity.manualRefresh || (symposium != null && symposium.getUpdatedDate() == null)) {
                updateLoadingActivity(0);
            }
            else {
                MainProgramActivity.checkForUpdates(this);
                Log.d(TAG, "Checking for update done.");
            }
        }
        else if (symposium.getUpdatedDate() != null) {
            updateLoadingActivity(DELAY);
            Log.d(TAG, "No update found");
        }
        else {
            // Nothing stored to show, so the load runs and reports the connection error.
            updateLoadingActivity(0);
        }
    }

    protected void updateLoadingActivity(int delay)
    {
        // A delay of 0 starts the download. Any other value closes the activity: after the delay
        // with a fade in regular builds, at once in internal builds.
        if (delay == 0) {
            beginDownloadThread(this, manualRefresh);
        }
        else {
            if (!MainProgramActivity.IS_INTERNAL) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }, delay);
            }
            else {
                finish();
            }
        }
    }

    /**
     * Back is ignored so the user cannot leave in the middle of a load.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a relaunch of the running activity. The refresh flag and delay come from the new
        // extras and default to false and 0 when absent, so a bundle without them starts a
        // non-manual download.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            manualRefresh = extras.getBoolean("manualrefresh");
            delay = extras.getInt("delay");
        }

        // Unlike updateLoadingActivity, the delayed path here fades out in every build, internal
        // ones included.
        if (delay == 0) {
            beginDownloadThread(this, manualRefresh);
        }
        else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }, delay);
        }
    }

    void beginDownloadThread(final Activity activity, final boolean manualRefresh) {
        // Registered before the worker starts so the checkReg reply sent near the end of the
        // download reaches apiResponse.
        SPIEMobileAPIListener apiListener = SPIEMobileAPIListener.getInstance();
        apiListener.setListener(this);

        final LinearLayout loadingView = (LinearLayout)activity.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);

        final ProgressBar progressBar = (ProgressBar)activity.findViewById(R.id.loadingProgressBar);
        // sets max for all exhibitors, exhibits, and details
        int exhibitors = LoadingActivity.exhibitIds.length * 3;
        // Example: with 10 exhibit ids the bar's maximum is 17 + 10 * 3 = 47.
        progressBar.setMax(17 + exhibitors);
        progressBar.setVisibility(View.VISIBLE);

        final LoadingActivity context = this;
        // All requests run one after another on this single thread, so each one finishes before
        // the next starts and the order below decides which data exists when later steps run.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // connection becomes true only when at least one core table (conferences,
                // sessions, presentations, courses, special events) returned a reply.
                boolean connection = false;
                LoadingActivity.progress = 0;

                // Runs before the first table request of this download.
                DatabaseHelper.prepareForDownload(activity.getApplicationContext());

                // Conferences load first and tracks right after. Tracks are left out of count, so
                // they have no say in whether the connection counts as working.
                int count = updateData(0, LoadingActivity.symposiumId);
                updateData(17, LoadingActivity.symposiumId);

                // Each call returns 1 when its file came back, even unchanged, so count ends
                // between 0 and 5.
                count += updateData(1, LoadingActivity.symposiumId)
                        + updateData(4, LoadingActivity.symposiumId)
                        + updateData(2, LoadingActivity.symposiumId)
                        + updateData(3, LoadingActivity.symposiumId);

                updateData(14, LoadingActivity.symposiumId);
                updateData(25, LoadingActivity.symposiumId);
                updateData(26, LoadingActivity.symposiumId);
                updateData(27, LoadingActivity.symposiumId);

                // roles, bios and attendees only when participants were loaded
                if (updateData(8, LoadingActivity.symposiumId) > 0) {
                    updateData(9, LoadingActivity.symposiumId);
                    updateData(10, LoadingActivity.symposiumId);
                    updateData(28, LoadingActivity.symposiumId);
                }

                // Descriptions load after their parent tables; all three use descriptions_v2 and
                // differ only in the suffix updateData appends.
                updateData(12, LoadingActivity.symposiumId);
                updateData(11, LoadingActivity.symposiumId);
                updateData(13, LoadingActivity.symposiumId);
                updateData(15, LoadingActivity.symposiumId);
                updateData(18, LoadingActivity.symposiumId);
                updateData(19, LoadingActivity.symposiumId);
                updateData(20, LoadingActivity.symposiumId);
                updateData(22, LoadingActivity.symposiumId);
                updateData(23, LoadingActivity.symposiumId);
                updateData(24, LoadingActivity.symposiumId);

                // News, localized and authorized files are fetched by path with an empty file
                // field, each with the date stored for that path, and every reply is passed to the
                // database writer whatever it holds.
                String mostRecentUpdateDate = DatabaseHelper.getMostRecentUpdateDate("locations/" + symposium.code + "/news_v2.json");
                String loadFileUrl = newSpieLoadUrl + "loadfile";
                // Example: for symposium code X the body's path is locations/X/news_v2.json and
                // its date is the stored one for that path.
                String postString = "{\"date\":\"" + mostRecentUpdateDate + "\",\"path\":\"locations/" + symposium.code + "/news_v2.json\",\"file\":\"\"}";
                String returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);
                DatabaseHelper.writeNewsToDb(activity, returnString, false);

                mostRecentUpdateDate = DatabaseHelper.getMostRecentUpdateDate("locations/" + symposium.code + "/localized.json");
                postString = "{\"date\":\"" + mostRecentUpdateDate + "\",\"path\":\"locations/" + symposium.code + "/localized.json\",\"file\":\"\"}";
                returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);
                DatabaseHelper.writeMoreInfoToDb(activity, "localized.json", returnString);

                mostRecentUpdateDate = DatabaseHelper.getMostRecentUpdateDate("locations/" + symposium.code + "/authorized.json");
                postString = "{\"date\":\"" + mostRecentUpdateDate + "\",\"path\":\"locations/" + symposium.code + "/authorized.json\",\"file\":\"\"}";
                returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);

                DatabaseHelper.writeMoreInfoToDb(activity, "authorized.json", returnString);
                // Called after authorized.json has been written for this load.
                MainProgramActivity.checkAuthorizedFile(context, LoadingActivity.symposiumId);


                // Non-tech items load only in internal builds; outside them, updateData also
                // builds an empty name for table 16.
                if (MainProgramActivity.IS_INTERNAL) {
                    updateData(16, LoadingActivity.symposiumId);
                }


                // For each exhibit id, the id replaces the symposium id in the file name, and
                // booths and descriptions are requested only when the exhibitor request returned a
                // reply.
                for (String exhibitId : LoadingActivity.exhibitIds) {
                    int exId = Integer.parseInt(exhibitId);
                    if (updateData(5, exId) > 0) {
                        updateData(7, exId);
                        updateData(6, exId);
                    }
                }

                // The search index is rebuilt from the selects that the table loads above collected.
                DatabaseHelper.updateSearchTable(LoadingActivity.symposiumId);

                // Runs on this worker thread, so all of its requests finish before the timezone
                // step.
                loadMoreInfo();

                // Time zones are requested by file name with an empty path and written only for a
                // non-empty reply, unlike the location files above.
                mostRecentUpdateDate = DatabaseHelper.getMostRecentUpdateDate("timezone");
                postString = "{\"date\":\"" + mostRecentUpdateDate + "\",\"path\":\"\",\"file\":\"timezone\"}";
                returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);
                if ((returnString != null) && !returnString.isEmpty()) {
                    DatabaseHelper.writeTimeZonesToDb(returnString);
                }

                DatabaseHelper.getSymposiumCodeFromId(LoadingActivity.symposiumId);
                SPIEMobileAPI spieAPI = new SPIEMobileAPI(activity);
                // The checkReg reply is handled in apiResponse, which receives it through the
                // listener set at the top of this method.
                spieAPI.checkReg(MainProgramActivity.spieId, symposium.getSymposiumIdList());

                // A manual refresh signs out of messaging and wipes its data; after a successful
                // load the UI step below prepares the user again.
                if (manualRefresh) {
                    MessagingService.messagingService().signout();
                    MessagingService.messagingService().completeWipe();
                }

                if (count > 0) {
                    connection = true;
                }

                final boolean finalConnection = connection;
                context.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.INVISIBLE);

                                // Runs on the UI thread. When the activity is finishing or lacks
                                // window focus, only the loading view is hidden.
                                if (!activity.isFinishing() && activity.hasWindowFocus()) {
                                    // A failed load that is not a manual refresh sends the user to
                                    // the splash screen in branded builds, or to the symposium
                                    // list with symposiumId 0 otherwise, and finishes this
                                    // activity.
                                    if (!finalConnection && !manualRefresh) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle("There was a connection error");
                                        builder.setMessage("Make sure you are connected to the internet and try again.");
                                        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent splashScreen = null;
                                                if (MainProgramActivity.IS_BRANDED) {
                                                    splashScreen = new Intent(activity, MainSplashScreen.class);
                                                }
                                                else {
                                                    splashScreen = new Intent(activity, SymposiaListActivity.class);
                                                    splashScreen.putExtra("symposiumId", 0);
                                                }
                                                activity.startActivity(splashScreen);
                                                activity.finish();
                                            }
                                        });

                                        builder.show();
                                    }
                                    else {
                                        Log.d(TAG, "Complete Count: " + context.count);
                                        Log.d(TAG, "Complete Progress: " + LoadingActivity.progress);

                                        // Reached on success and on a failed manual refresh alike,
                                        // so the load is reported complete in both cases.
                                        MainProgramActivity.symposiumLoadComplete(activity, true);

                                        if (manualRefresh) {
                                            // log into Quickblox
                                            SPIEUser spieUser = SPIEUser.getInstance(context);
                                            // Both callbacks are empty, so the outcome of
                                            // messaging setup does not change this screen.
                                            MessagingService.messagingService().prepareSPIEUser(spieUser, symposium, new QBEntityCallback<QBUser>() {
                                                @Override
                                                public void onSuccess(QBUser qbUser, Bundle bundle) {
                                                }

                                                @Override
                                                public void onError(QBResponseException errors) {
                                                }
                                            });
                                        }


                                        // Only a failed manual refresh gets here; the dialog
                                        // cannot be cancelled, so OK is the way out and it
                                        // finishes the activity.
                                        if (!finalConnection) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setTitle("Could not refresh data")
                                                    .setMessage("Make sure you are connected to the internet and try again.")
                                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            activity.finish();
                                                        }
                                                    });
                                            builder.setCancelable(false);
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                        }
                                        else {
                                            // After a successful load, the symposium is reset
                                            // before the schedule check.
                                            symposium.reset();

                                            // Changed events saved to My Schedule are written and
                                            // announced; OK or cancel both finish the activity,
                                            // and with no changes it finishes at once.
                                            ArrayList<Integer> eventIds = DatabaseHelper.getMyScheduleUpdates();
                                            if (eventIds.size() > 0) {
                                                DatabaseHelper.writeMyScheduleUpdates(eventIds);
                                                hasMyScheduleUpdates = true;

                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setTitle("My Schedule Updates")
                                                        .setMessage("Events saved to My Schedule have been updated.")
                                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                activity.finish();
                                                            }
                                                        });
                                                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                        activity.finish();
                                                    }
                                                });
                                                if (!activity.isFinishing() && activity.hasWindowFocus()) {
                                                    builder.create().show();
                                                }
                                            }
                                            else {
                                                activity.finish();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                );
            }


            // Counts the request in the activity's count field and reduces the result to 1 or 0;
            // every call in this worker goes through here with delta false.
            int updateData(int table, int id) {
                count++;
                if (updateData(table, id, false) > 0) {
                    return 1;
                }
                else {
                    return 0;
                }
            }

            // Builds the request name from the table number, the id and, for description tables, a
            // suffix; fetches it; writes non-empty data; advances the progress bar. Returns 1 for
            // any non-null reply, including an empty one that is not written.
            int updateData(int table, int id, boolean delta) {
                String url = "";
                int dataCount = 0;
                String updateName = "";
                String parameters = String.valueOf(id);

                // The table number also goes to DatabaseHelper.updateData along with the request
                // name; updateName only feeds the status text.
                switch (table) {
                    case 0 :
                        url = conferencesUrl;
                        updateName = "conferences";
                        break;

                    case 17 :
                        url = tracksUrl;
                        updateName = "conferences";
                        break;

                    case 1 :
                        url = sessionsUrl;
                        updateName = "sessions";
                        break;

                    case 3 :
                        url = specialEventsUrl;
                        // delta picks the delta name, which with LOAD_URL empty is the same
                        // string.
                        if (delta) {
                            url = specialEventsDeltaUrl;
                        }
                        updateName = "special events";
                        break;

                    case 2 :
                        url = coursesUrl;
                        if (delta) {
                            url = coursesDeltaUrl;
                        }
                        updateName = "courses";
                        break;

                    case 4 :
                        url = presentationsUrl;
                        if (delta) {
                            url = presentationsDeltaUrl;
                        }
                        updateName = "presentations";
                        break;

                    case 16 :
                        // Outside internal builds the name stays empty and the request becomes
                        // just the id.
                        url = "";
                        if (MainProgramActivity.IS_INTERNAL) {
                            url = nonTechUrl;
                            if (delta) {
                                url = nonTechDeltaUrl;
                            }
                        }
                        updateName = "non tech";
                        break;

                    case 20 :
                        url = jobFairUrl;
                        updateName = "exhibitors";
                        break;

                    // Categories get no id appended, so the request is just categories.
                    case 14 :
                        url = categoriesUrl;
                        parameters = "";
                        updateName = "exhibitors";
                        break;

                    case 15 :
                        url = itemCategoriesUrl;
                        updateName = "exhibitors";
                        break;

                    case 8 :
                        url = participantsUrl;
                        updateName = "participants";
                        break;

                    case 9 :
                        url = participantRolesUrl;
                        updateName = "participants";
                        break;

                    case 10 :
                        url = participantBiosUrl;
                        updateName = "participants";
                        break;

                    case 28 :
                        url = attendeesUrl;
                        updateName = "attendees";
                        break;

                    case 23 :
                        url = sponsorsUrl;
                        updateName = "exhibitors";
                        break;

                    case 5 :
                        url = exhibitorsUrl;
                        updateName = "exhibitors";
                        break;

                    case 7 :
                    // The per-exhibit booth load (7, called with an exhibit id) and the
                    // symposium-wide one (22, called with the symposium id) share the booth file
                    // name.
                    case 22 :
                        url = exhibitorBoothsUrl;
                        updateName = "exhibitors";
                        break;

                    case 6 :
                        url = exhibitorDescriptionsUrl;
                        updateName = "exhibitors";
                        break;

                    case 25 :
                        url = productDemoUrl;
                        updateName = "exhibitors";
                        break;

                    case 11 :		// not a unique table
                        url = courseDescriptionsUrl;
                        updateName = "courses";
                        break;

                    case 12 :    // not a unique table
                        url = presentationDescriptionsUrl;
                        updateName = "abstracts";
                        break;

                    case 13 :		     // not a unique table
                        url = eventDescriptionsUrl;
                        updateName = "special events";
                        break;

                    case 18 :
                        url = virtualEventsUrl;
                        updateName = "events";
                        break;

                    case 19 :
                        url = virtualEventEventsUrl;
                        updateName = "events";
                        break;

                    case 24 :
                        url = taxonomyUrl;
                        updateName = "events";
                        break;

                    case 26 :
                        url = contentLinksUrl;
                        updateName = "events";
                        break;

                    case 27 :
                        url = breaksUrl;
                        updateName = "events";
                        break;

                    // Unknown table numbers request just the id under an empty status label.
                    default :
                        url = "";
                        updateName = "";
                        break;
                }

                // Example: table 0 with id 123 requests conferences_v3123; table 11 with id 123
                // requests descriptions_v2123course.
                url += parameters;

                // descriptions share one table, so each kind requests its own file
                if (table == 11) {
                    url += "course";
                }
                else if (table == 12) {
                    url += "pres";
                }
                else if (table == 13) {
                    url += "event";
                }

                // The status text is posted to the UI thread before the blocking request.
                LoadingActivity.updateDownloadDialog(activity, "Loading " + updateName + "...");
                String data = LoadingActivity.getDataForURL(url, manualRefresh);
                // Null means the request failed; an empty string still counts as a reply but
                // nothing is written.
                if (data != null) {
                    if (data.length() > 0) {
                        DatabaseHelper.updateData(activity, table, url, data);
                    }
                    dataCount++;
                }

                // Post-increment: the bar gets the count before this request, then the shared
                // counter moves on.
                progressBar.setProgress(LoadingActivity.progress++);
                Log.d(TAG, "Progress: " + LoadingActivity.progress);
                if (dataCount > 0) {
                    return 1;
                }
                else {
                    return 0;
                }
            }

        });

        thread.start();
    }

    /**
     * Static so the worker thread can call it; the view is looked up on the caller's thread and
     * only the text change runs on the UI thread.
     */
    static void updateDownloadDialog(Activity activity, final String message) {
        final TextView textView = (TextView)activity.findViewById(R.id.loadingTextView);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                textView.setText(message);
            }
        });
    }

    static String getDataForURL(String requestFile, boolean requestFull) {
        // Posts one loadfile request for a table file named in the file field, with an empty path.
        String mostRecentUpdateDate = "";
        String urlFilePath = requestFile;
        // check to see if there is a question mark
        String[] components = requestFile.split("\\?");
        // Only a name with exactly one question mark keys the stored date on the part after it;
        // for example a?b uses b, while a name with no question mark or with two uses the whole
        // name.
        if (components.length == 2) {
            urlFilePath = components[1];
        }

        // A full request sends an empty date; otherwise the date last stored for this file goes in
        // the body.
        if (!requestFull) {
            mostRecentUpdateDate = DatabaseHelper.getMostRecentUpdateDate(urlFilePath);
        }

        String postString = "{\"date\":\"" + mostRecentUpdateDate + "\",\"path\":\"\",\"file\":\"" + requestFile + "\"}";
        String returnString = CCWDownloadHelper.getHttpReturnPost(newSpieLoadUrl + "loadfile", postString);

        // A non-null reply is returned when it has content, or when an incremental request sent a
        // stored date; an empty reply to a full request, or to a file with no stored date, returns
        // null.
        if (returnString != null && ((mostRecentUpdateDate.length() != 0 && !requestFull) || (returnString.length() != 0))) {
            return returnString;
        }

        Log.d(TAG, "Null data: " + requestFile);
        return null;
    }

    void loadMoreInfo() {
        // Reads the symposium again from the application, the same source the field was set from
        // in onCreate.
        SPIESymposium symposium = ((SPIEConferencesApp)getApplicationContext()).getSymposium();

        String infoPath = symposium.getBaseURL() + "info_v1.json";
        String mostRecentUpdateDate = DatabaseHelper.getMostRecentUpdateDate(infoPath);
        String postString = "{\"date\":\"" + mostRecentUpdateDate + "\",\"path\":\"" + infoPath + "\",\"file\":\"\"}";
        String loadFileUrl = newSpieLoadUrl + "loadfile";
        String returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);

        // Internal builds retry from locations/<code>/info_v1.json, reusing the date stored for
        // the first path.
        if ((returnString == null || returnString.equals("")) && MainProgramActivity.IS_INTERNAL) {
            postString = "{\"date\":\"" + mostRecentUpdateDate + "\",\"path\":\"locations/" + code + "/info_v1.json\",\"file\":\"\"}";
            returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);
        }

        // The reply is written before parsing, even when null or empty.
        DatabaseHelper.writeMoreInfoToDb(this, "info_v1.json", returnString);
        boolean foundPrivacy = false;
        boolean foundHarassment = false;
        boolean foundPolicies = false;

        // Without a usable reply the item loop is skipped, so all three policy texts are fetched
        // from the shared paths below.
        if (returnString != null && returnString.trim().length() > 0) {
            symposium.setMoreInfoItems(returnString);

            for (SPIEMoreItem moreItem : symposium.getMoreInfoItems()) {
                // An item applies when version <= 4 <= maxversion; for example version 3 with
                // maxversion 5 is loaded, while version 5 is skipped.
                if (moreItem.getVersion() <= 4 && moreItem.getMaxversion() >= 4) {
                    // Only locations and html items are downloaded here, from the symposium base
                    // URL, and stored under the item's content name.
                    if (moreItem.getType().equals("locations") || moreItem.getType().equals("html")) {
                        String itemPath = symposium.getBaseURL() + moreItem.getContent();
                        postString = "{\"date\":\"" + DatabaseHelper.getMostRecentUpdateDate(itemPath) + "\",\"path\":\"" + itemPath + "\",\"file\":\"\"}";
                        returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);

                        DatabaseHelper.writeMoreInfoToDb(this, moreItem.getContent(), returnString);

                        // Venue or location lists are parsed into sections, and each location
                        // image is preloaded from the base URL, honouring manualRefresh.
                        if (moreItem.getContent().equals("venues.json") || moreItem.getContent().equals("locations.json")) {
                            symposium.setVenueLocations(returnString);

                            ArrayList<SPIESection> sections = symposium.getVenueLocations();
                            if (sections != null) {
                                for (SPIESection section : sections) {

                                    for (SPIELocation location : section.getLocations()) {
                                        if (location.getImage() != null) {
                                            String imagePath = symposium.getBaseURL() + location.getImage();
                                            CCWDownloadHelper.loadImage(this, imagePath, manualRefresh);
                                        }
                                    }

                                }
                            }
                        }
                        else if (moreItem.getContent().equals("nearby.json")) {
                            symposium.setNearbyLocations(returnString);
                        }

                        // These flags only count items that passed both filters above.
                        if (moreItem.getContent().equals("privacy.txt")) {
                            foundPrivacy = true;
                        }
                        if (moreItem.getContent().equals("harassment.txt")) {
                            foundHarassment = true;
                        }
                        if (moreItem.getContent().equals("policies.txt")) {
                            foundPolicies = true;
                        }
                    }
                }
            }
        }

        // Policy texts the item list did not include are fetched from a shared locations path
        // outside the symposium base URL and stored under the plain file name.
        String path = "locations/privacy.txt";
        if (!foundPrivacy) {
            postString = "{\"date\":\"" + DatabaseHelper.getMostRecentUpdateDate(path) + "\",\"path\":\"" + path + "\",\"file\":\"\"}";
            returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);

            DatabaseHelper.writeMoreInfoToDb(this, "privacy.txt", returnString);
        }

        path = "locations/harassment.txt";
        if (!foundHarassment) {
            postString = "{\"date\":\"" + DatabaseHelper.getMostRecentUpdateDate(path) + "\",\"path\":\"" + path + "\",\"file\":\"\"}";
            returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);

            DatabaseHelper.writeMoreInfoToDb(this, "harassment.txt", returnString);
        }

        path = "locations/policies.txt";
        if (!foundPolicies) {
            postString = "{\"date\":\"" + DatabaseHelper.getMostRecentUpdateDate(path) + "\",\"path\":\"" + path + "\",\"file\":\"\"}";
            returnString = CCWDownloadHelper.getHttpReturnPost(loadFileUrl, postString);

            DatabaseHelper.writeMoreInfoToDb(this, "policies.txt", returnString);
        }
    }

    /**
     * Status 1 finishes this activity; any other status is ignored.
     */
    @Override
    public void updateStatusChanged() {
        int status = LoadingListener.getInstance().getStatus();

        if (status == 1) {
            finish();
        }
    }

    /**
     * Dispatches replies by method name to a new SPIEMobileAPI handler; other method names are
     * ignored.
     */
    @Override
    public void apiResponse(SPIEMobileAPIResponse apiResponse) {
        String method = apiResponse.method;

        switch (method) {
            case "saveOptStatus" :
                new SPIEMobileAPI(this).handleSaveOptStatus(apiResponse);
                break;

            case "checkReg" :
                new SPIEMobileAPI(this).handleCheckReg(apiResponse);
                break;
        }
    }
}
