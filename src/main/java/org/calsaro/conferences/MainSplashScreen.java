/*
 * Splash screen that records a tapped push notification, may refresh the symposia list in the
 * background, and then routes to the right screen. onCreate sets the internal flag, stores the
 * notification, applies any event or exhibitor update it carries, then prepares the database and
 * sets checkForUpdates. onStart either downloads symposia and time zones on a worker thread,
 * posting back to the main thread through handler, or skips straight ahead; both paths end in
 * checkForAutoOpen. That method picks the destination activity and symposium id from branding,
 * notification extras or saved preferences, using passedSymposiumId from onCreate to tell a
 * notification launch apart.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.HashMap;

public class MainSplashScreen extends Activity {
    private static String TAG = "[SPIE_MainSplashPage]";
    private ProgressBar progressBar;
    /**
     * Created in onCreate on the main thread so the worker thread in onStart can post UI work back
     * to it.
     */
    private Handler handler;
    /**
     * Set true only when setupDatabase succeeds and shouldCheckForUpdates agrees; otherwise
     * onStart goes straight to routing.
     */
    private boolean checkForUpdates = false;
    /**
     * Non-zero only when the launch extras carry a symposium_code that DatabaseHelper maps to an
     * id; checkForAutoOpen reads it to treat the launch as a notification tap.
     */
    private int passedSymposiumId = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        SPIEConferencesApp app = (SPIEConferencesApp) getApplicationContext();

        // Internal mode is on if either the application flag or the stored is_internal preference
        // is true; the preference cannot turn off a true application flag.
        MainProgramActivity.IS_INTERNAL = app.IS_INTERNAL || getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).getBoolean("is_internal", false);
        if (MainProgramActivity.IS_INTERNAL) {
            this.findViewById(R.id.staffOnlyTextView).setVisibility(View.VISIBLE);
        }

        this.handler = new Handler();

        // The instance is obtained early, but setupDatabase is called only after the notification
        // data below has been written.
        DatabaseHelper dbTemp = DatabaseHelper.getInstance(this);

        Intent intent = this.getIntent();

        Bundle extras = intent.getExtras();

        if (extras != null) {
            HashMap<String, String> data = new HashMap<String, String>();
            // A missing code is looked up as an empty string; a result of 0 means no matching
            // symposium and skips all notification handling.
            passedSymposiumId = DatabaseHelper.symposiumIdForCode(extras.getString("symposium_code", ""));

            if (passedSymposiumId != 0) {
                Log.d(TAG, String.valueOf(passedSymposiumId));

                String itemType = extras.getString("type");
                String itemId = extras.getString("id");

                // update the notification table
                data.put("id", extras.getString("google.message_id", ""));
                // The message id defaults to an empty string when absent; the item id and type are
                // stored as raw strings before any numeric check.
                data.put("symposiumid", String.valueOf(passedSymposiumId));
                data.put("title", extras.getString("title"));
                data.put("body", extras.getString("body"));
                data.put("style", extras.getString("style"));
                data.put("itemid", extras.getString("id"));
                data.put("itemtype", itemType);

                DatabaseHelper.insert("Notification", data);

                // now mark the event as updated
                data.clear();
                // The map is cleared and reused for the update; absent update extras are put as
                // null values.
                data.put("startdatetime", extras.getString("update_start"));
                data.put("enddatetime", extras.getString("update_end"));

                String myLocation = extras.getString("update_location");

                if (myLocation!=null) {
                    data.put("location", extras.getString("update_location"));
                    // The location key drops runs of characters outside the regex class, e.g.
                    // "Room 3B" becomes "Room3B".
                    data.put("locationkey", extras.getString("update_location").replaceAll("[^A-z0-9]+", ""));
                }

                data.put("status", extras.getString("update_status"));

                // A non-numeric id is logged and leaves this null, which skips the table update
                // but keeps the notification row already inserted.
                Integer numericItemId = null;
                if (itemId != null) {
                    try {
                        numericItemId = Integer.valueOf(itemId);
                    } catch (NumberFormatException e) {
                        Log.d(TAG, "Ignoring non-numeric item id");
                    }
                }

                if (itemType!=null && numericItemId!=null) {
                    // Type matching ignores case; event and location update Event, exhibitor and
                    // booth update Exhibitor, and any other type updates nothing.
                    if (itemType.compareToIgnoreCase("event")==0 || itemType.compareToIgnoreCase("location")==0) {
                        DatabaseHelper.update("Event", data, "id="+numericItemId.intValue());
                    }
                    else if (itemType.compareToIgnoreCase("exhibitor")==0 || itemType.compareToIgnoreCase("booth")==0) {
                        DatabaseHelper.update("Exhibitor", data, "id="+numericItemId.intValue());
                    }
                }
            }
        }

        // The progress bar is looked up only after a successful setup; after a failed setup it
        // stays null and checkForUpdates stays false, so only onStart's null-checked branch
        // touches it.
        if (dbTemp.setupDatabase()) {
            this.checkForUpdates = DatabaseHelper.shouldCheckForUpdates(LoadingActivity.symposiaUrl, 8);

            this.progressBar = (ProgressBar)this.findViewById(R.id.splashProgressBar);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Updating requires both a connection and a passed check, which also guarantees
        // progressBar was found in onCreate.
        if (CCWDownloadHelper.isConnected(this) && this.checkForUpdates==true) {
            final Activity activity = this;
            this.progressBar.setVisibility(View.VISIBLE);

            new Thread(new Runnable() {
                public void run() {
                    String strResponse = null;

                    // The connection is checked again on the worker thread; if it is gone,
                    // strResponse stays null and the failure branch runs.
                    if (CCWDownloadHelper.isConnected(activity)) {
                        // Posts a JSON body naming the symposia file with empty date and path.
                        strResponse = CCWDownloadHelper.getHttpReturnPost(LoadingActivity.newSpieLoadUrl+"loadfile", "{\"date\":\"\",\"path\":\"\",\"file\":\""+LoadingActivity.symposiaUrl+"\"}");
                    }

                    if (strResponse != null && strResponse.length() > 0) { // this means that we successfully contacted the server
                        DatabaseHelper.writeSymposiaToDb(strResponse);
                        DatabaseHelper.setUpdateCompletedToNow(LoadingActivity.symposiaUrl);

                        // Time zones are fetched only after the symposia succeed, passing the last
                        // stored timezone update date; this response is written without a success
                        // check.
                        String timeZoneXml = CCWDownloadHelper.getHttpReturnPost(LoadingActivity.newSpieLoadUrl+"loadfile", "{\"date\":\""+DatabaseHelper.getMostRecentUpdateDate("timezone")+"\",\"path\":\"\",\"file\":\"timezone\"}");
                        DatabaseHelper.writeTimeZonesToDb(timeZoneXml);
                        DatabaseHelper.setUpdateCompletedToNow(LoadingActivity.timeZoneUrl);

                        // UI changes and routing are posted through handler so they run on the
                        // main thread; both outcomes set serverAvailable and then call
                        // checkForAutoOpen.
                        handler.post(new Runnable() {
                            public void run() {
                                CCWDownloadHelper.serverAvailable=true;
                                progressBar.setVisibility(View.GONE);
                                checkForAutoOpen();
                            }
                        });
                    }
                    else {
                        handler.post(new Runnable() {
                            public void run() {
                                CCWDownloadHelper.serverAvailable=false;
                                progressBar.setVisibility(View.GONE);
                                checkForAutoOpen();
                                Log.d(TAG, "Connection failed");
                            }
                        });
                    }
                }
            }).start();

        } else {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
            this.checkForAutoOpen();
        }
    }

    private void checkForAutoOpen() {

        Class destinationClass = null;
        Intent intent = this.getIntent();

        // Get the extras (if there are any)
        Bundle extras = intent.getExtras();
        int symposiumId = 0, itemId = 0;
        String itemType = null;

        // A non-zero BRANDED_ID overrides all extras and opens that symposium in
        // MainProgramActivity.
        int id = ((SPIEConferencesApp) getApplicationContext()).BRANDED_ID;
        if (id == 0) {
            if (extras != null) {
                // Notification launches use the id resolved from symposium_code; other extras fall
                // back to a symposiumId int extra.
                symposiumId = this.passedSymposiumId == 0 ? extras.getInt("symposiumId", 0) : this.passedSymposiumId;
                itemId = extras.getInt("notificationEventId", 0);
                // id is reused for notificationEventId so the myschedule branch can require both
                // it and symposiumId to be non-zero.
                id = extras.getInt("notificationEventId", 0);
                if (this.passedSymposiumId != 0) {
                    destinationClass = MainProgramActivity.class;

                    String valFromId = extras.getString("id");
                    try {
                        // Notification item ids arrive as strings; missing or non-numeric values
                        // become 0.
                        itemId = valFromId == null ? 0 : Integer.valueOf(valFromId);
                    } catch (NumberFormatException e) {
                        itemId = 0;
                    }
                    itemType = extras.getString("type");
                } else {
                    // Extras without a notification open ProgramMyScheduleActivity only when both
                    // ids are set; otherwise destinationClass stays null and the fallback below
                    // runs.
                    itemType = "myschedule";
                    if (symposiumId != 0 && id != 0)
                        destinationClass = ProgramMyScheduleActivity.class;
                }

            } else {
                // A plain launch with no extras reopens the symposium saved in preferences, or 0
                // if none was saved.
                destinationClass = MainProgramActivity.class;
                SharedPreferences settings = getApplicationContext().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
                symposiumId = settings.getInt("symposiumId", 0);
            }
        } else {
            destinationClass = MainProgramActivity.class;
            // branded builds always open their own symposium
            symposiumId = id;
        }

        // see if the data is available offline or should be downloaded
        if (destinationClass!=null && DatabaseHelper.symposiumExists(symposiumId)
                && (DatabaseHelper.symposiumIsLoaded(symposiumId) || CCWDownloadHelper.isConnected(this))) {
            // Reached only when a destination was chosen, the symposium exists, and it is either
            // loaded locally or can be downloaded now.
            Intent  myIntent = new Intent (getBaseContext(), destinationClass);

            myIntent.putExtra("hasMyScheduleUpdates", LoadingActivity.hasMyScheduleUpdates);

            myIntent.putExtra("symposiumId", symposiumId);

            myIntent.putExtra("itemId", itemId);
            myIntent.putExtra("itemType", itemType);

            startActivity(myIntent);
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            // Branded builds stay on the splash screen with a retry button that reruns this
            // routing; other builds open SymposiaListActivity.
            if (((SPIEConferencesApp) getApplicationContext()).IS_BRANDED) {
                Toast.makeText(getApplicationContext(), "Unable to download event data. Please connect to the internet and try again.", Toast.LENGTH_LONG).show();

                Button loadButton = (Button) this.findViewById(R.id.tryAgain);
                loadButton.setVisibility(View.VISIBLE);

                // Each failed retry sets the listener again, replacing the previous one rather
                // than adding another.
                loadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkForAutoOpen();
                    }
                });
            } else {
                Intent loadingIntent = new Intent(getBaseContext(), SymposiaListActivity.class);
                startActivity(loadingIntent);
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }


    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the search dialog from opening on this screen.
        return false;
    }
}
