/*
 * Collects a display name, asks the conference server for meeting details, then joins or starts a
 * Zoom meeting through the Zoom SDK. onCreate starts SDK initialisation and prefills the name from
 * intent extras. onZoomSDKInitializeResult configures settings and registers this activity as a
 * meeting listener once initialisation succeeds. onClickJoin fills in missing name parts and
 * checks the SDK and the connection. A background thread then queries the server, and its reply
 * decides between starting as host and joining as attendee, with the outcome posted back to the
 * main thread. The activity finishes when the meeting status reaches disconnecting.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingInviteMenuItem;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;
import us.zoom.sdk.ZoomUIDelegate;

public class ZoomJoinMeetingActivity extends Activity implements ZoomSDKInitializeListener, MeetingServiceListener, InitAuthSDKCallback {
    private static final String TAG = "ZoomJoinMeetingActivity";

    /**
     * Instance of the Zoom SDK
     */
    private ZoomSDK zoomSDK;
    private EditText nameEdit;
    /**
     * Kept as "Unknown" when the name box is left empty, and passed to the SDK as the display name
     * for both join and start.
     */
    private String DISPLAY_NAME = "Unknown";
    private String onlineMeetingId;
    private String onlineMeetingType;
    private String email;
    private String firstName;
    private String lastName;
    /**
     * Written by the worker thread from the server reply and read by the runnable it posts; only
     * the exact string "True" selects the host start path.
     */
    private String host;
    private ProgressBar progress;
    private LinearLayout nameLayout;
    /**
     * Set by the worker thread and read in the posted runnable, which either launches the meeting
     * or brings the name form back.
     */
    private boolean meetingOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        zoomSDK = ZoomSDK.getInstance();

        setContentView(R.layout.zoom_name_select);

        nameEdit = (EditText)findViewById(R.id.edit_join_name);
        progress = (ProgressBar)findViewById(R.id.progress_bar);
        nameLayout = (LinearLayout)findViewById(R.id.layout_join_name);

        progress.setVisibility(View.GONE);
        nameLayout.setVisibility(View.VISIBLE);

        // Initialisation reports its result through onZoomSDKInitializeResult; onClickJoin checks
        // isInitialized before using the SDK.
        InitAuthSDKHelper.getInstance().initSDK(this, this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            this.onlineMeetingId = extras.getString("onlineMeetingId");
            this.onlineMeetingType = extras.getString("onlineMeetingType");

            this.email = extras.getString("emailAddress");
            this.firstName = extras.getString("firstName");
            this.lastName = extras.getString("lastName");
        }

        // A literal "null" string counts as missing. Normalising to "" lets later code call equals
        // without null checks and keeps the word out of the server URL.
        if (firstName == null || firstName.equals("null")) {
            firstName = "";
        }

        if (lastName == null || lastName.equals("null")) {
            lastName = "";
        }

        if (email == null || email.equals("null")) {
            email = "";
        }

        // Set up the name of the person joining
        String name = "";

        // First "Ann" and last "Lee" prefill "Ann Lee". A last name without a first name is
        // ignored and the box is left empty.
        if (!firstName.equals("")) {
            name += firstName;
            if (!lastName.equals("")) {
                name += " " + lastName;
            }

            nameEdit.setText(name);
        }
        else {
            nameEdit.setText(name);
        }
    }

    /**
     * Hides the name form and shows progress while the server is asked. The form comes back when
     * the join cannot go ahead or the meeting is not OK.
     */
    public void onClickJoin(View v) {

        progress.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.GONE);

        // Do we have a different name for the user?
        if (!nameEdit.getText().toString().equals(""))
        {
            // See if they entered a second name and if not add it in
            DISPLAY_NAME = nameEdit.getText().toString();
            // Typing "Ann Marie Lee" gives names[0] "Ann" and names[1] "Marie"; words after the
            // second are dropped. Names already known from the extras are kept. A leading space
            // makes names[0] empty, so firstName stays blank.
            String[] names = DISPLAY_NAME.split(" ");

            // If first name was empty or last name then make up the difference
            if (firstName.equals("") && !names[0].equals("")) {
                firstName = names[0];
            }

            if (lastName.equals("") && names.length > 1) {
                lastName = names[1];
            }

            // The server always receives a non-empty last name; a fixed value stands in when none
            // was found.
            if (lastName.equals("")) {
                lastName = "SPIE";
            }
        }

        // When the SDK is not initialised, a toast is shown and the join does not go ahead.
        if (zoomSDK.isInitialized()) {
            ZoomSDK.getInstance().getMeetingService().addListener(this);
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);
        }
        else {
            Toast.makeText(this, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            progress.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            return;
        }

        ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(true);

        // Attendee join options; the worker thread may still set webinar_token or re-enable the
        // webinar registration dialog before the join.
        JoinMeetingOptions opts = new JoinMeetingOptions();
        opts.no_driving_mode = false;
        opts.no_invite = false;
        opts.no_meeting_end_message = false;
        opts.no_titlebar = false;
        opts.no_bottom_toolbar = false;
        opts.no_dial_in_via_phone = false;
        opts.no_dial_out_to_phone = true;
        opts.no_disconnect_audio = false;
        opts.no_share = true;
        opts.invite_options = 0;
        opts.no_video = false;
        opts.no_audio = false;
        opts.meeting_views_options = 0;
        opts.no_meeting_error_message = true;
        opts.no_webinar_register_dialog = true;

        JoinMeetingParams joinMeetingParams = new JoinMeetingParams();

        // Host start options, matching the join options except that there is no webinar
        // registration setting.
        StartMeetingOptions opts2 = new StartMeetingOptions();
        opts2.no_driving_mode = false;
        opts2.no_invite = false;
        opts2.no_meeting_end_message = false;
        opts2.no_titlebar = false;
        opts2.no_bottom_toolbar = false;
        opts2.no_dial_in_via_phone = false;
        opts2.no_dial_out_to_phone = true;
        opts2.no_disconnect_audio = false;
        opts2.no_share = true;
        opts2.invite_options = 0;
        opts2.no_video = false;
        opts2.no_audio = false;
        opts2.meeting_views_options = 0;
        opts2.no_meeting_error_message = true;

        StartMeetingParamsWithoutLogin startMeetingParamsWith = new StartMeetingParamsWithoutLogin();

        // The meeting shows the chosen display name
        joinMeetingParams.displayName = DISPLAY_NAME;

        startMeetingParamsWith.displayName = DISPLAY_NAME;

        // Created on the main thread, so dialogs and SDK calls posted from the worker run on the
        // UI thread.
        final Handler h = new Handler();

        // Connect if we can
        if (CCWDownloadHelper.isConnected(this)) {
            final ZoomJoinMeetingActivity context = this;

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Built after the name fixes above, so the server sees the completed first and
                    // last names. The values are concatenated without any encoding.
                    String url = LoadingActivity.newSpieAuthenticationUrl + "joinOnlineMeeting?meetingId=" + onlineMeetingId + "&eventType=" + onlineMeetingType + "&emailAddress=" + email + "&firstName=" + firstName + "&lastName=" + lastName;

                    String returnString = CCWDownloadHelper.getHttpReturn(url);

                    if (returnString != null) {
                        String spiedId, errorCode;
                        spiedId = CCWJson.getItemFromTag(returnString, "email");
                        Log.d(TAG, "SPIE id: " + spiedId);
                        errorCode = CCWJson.getItemFromTag(returnString, "errorcode");
                        CCWJson.getItemFromTag(returnString, "errortext");
                        host = CCWJson.getItemFromTag(returnString, "host");

                        // Code "0" fills the start parameters when host is "True" and the join
                        // parameters with the webinar token otherwise. Code "3" joins only
                        // non-hosts. Any other code shows an error.
                        if (errorCode.equals("0")) {
                            // No issues
                            meetingOK = true;
                            if (host.equals("True")) {
                                startMeetingParamsWith.userId = email;
                                startMeetingParamsWith.zoomToken = CCWJson.getItemFromTag(returnString, "usertoken");
                                // API user
                                startMeetingParamsWith.userType = 99;
                                startMeetingParamsWith.zoomAccessToken = CCWJson.getItemFromTag(returnString, "token");
                                startMeetingParamsWith.meetingNo = CCWJson.getItemFromTag(returnString, "meetingid");
                            }
                            else {
                                joinMeetingParams.meetingNo = CCWJson.getItemFromTag(returnString, "meetingid");
                                joinMeetingParams.password = CCWJson.getItemFromTag(returnString, "meetingpassword");
                                opts.webinar_token = CCWJson.getItemFromTag(returnString, "token");
                            }
                        }
                        else if (errorCode.equals("3")) {
                            // Webinar attendee join with the registration dialog shown
                            if (!host.equals("True")) {
                                meetingOK = true;
                                joinMeetingParams.meetingNo = CCWJson.getItemFromTag(returnString, "meetingid");
                                joinMeetingParams.password = CCWJson.getItemFromTag(returnString, "meetingpassword");
                                opts.no_webinar_register_dialog = false;
                            }
                            else {
                                meetingOK = false;

                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(context)
                                                .setTitle("Error")
                                                .setMessage("There was an issue with the zoom meeting please try again")
                                                .setPositiveButton("Ok", null)
                                                .show();
                                    }
                                });
                            }
                        }
                        else {
                            meetingOK = false;

                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialog.Builder(context)
                                            .setTitle("Error")
                                            .setMessage("There was an issue with the zoom meeting please try again")
                                            .setPositiveButton("Ok", null)
                                            .show();
                                }
                            });
                        }
                    }

                    // Posted after any error dialog, so it runs after it on the main thread. It
                    // launches the chosen meeting, or shows the name form again when meetingOK is
                    // false.
                    h.post(new Runnable() {
                        @Override
                        public void run() {

                            if (meetingOK) {
                                if (host.equals("True")) {
                                    ZoomSDK.getInstance().getMeetingService().startMeetingWithParams(context, startMeetingParamsWith, opts2);
                                }
                                else {
                                    ZoomSDK.getInstance().getMeetingService().joinMeetingWithParams(context, joinMeetingParams, opts);
                                }
                            }
                            else {
                                progress.setVisibility(View.GONE);
                                nameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });

            t.start();
        }
        else
        {
            // Centred toast; the form comes back at once because no server request is made.
            Toast toast = Toast.makeText(this, "No connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.show();
            progress.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Override so we know when we leave the meeting
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode) {
        // Only the disconnecting status is handled. Finishing closes this screen as the user
        // leaves the meeting.
        switch (status) {
            case MEETING_STATUS_DISCONNECTING:
                finish();
                break;
        }
    }

    /**
     * Called after the Zoom SDK has been initialised; sets up the meeting settings and the invite menu.
     * @param errorCode
     * @param internalErrorCode
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // Settings and the listener are applied only for error code 0; any other result is just
        // logged.
        if (errorCode == 0) {
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(false);
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
            ZoomSDK.getInstance().getMeetingService().addListener(this);

            ZoomSDK.getInstance().getZoomUIService().setZoomUIDelegate(new ZoomUIDelegate() {
                @Override
                public boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> list) {

                    // The added invite item only logs the invitation details when tapped.
                    list.add(new MeetingInviteMenuItem(
                            "SDK Contacts", // text
                            R.drawable.zm_invite_contacts, // icon
                            new MeetingInviteMenuItem.MeetingInviteAction() {
                                @Override
                                public void onItemClick(Context context, MeetingInviteMenuItem.MeetingInviteItemInfo itemInfo) {
                                    Log.d(TAG, "onItemClick:" + itemInfo.getTopic() + ":" + itemInfo.getContent() + ":" + itemInfo.getMeetingUrl() + ":" + itemInfo.getMeetingId());
                                }
                            }
                    ));

                    return false;
                }
            });
        }
    }

    /**
     * This callback is invoked if a event in SDK which results to invalidation of current zoom identity.
     */
    @Override
    public void onZoomAuthIdentityExpired() {

    }
}
