/*
 * Builds the "My Meeting" hub screen, where each tappable layout opens another screen through
 * MainProgramActivity.addToActivityGroup. Two entries work differently: sign-out asks for
 * confirmation in a dialog, and the trip report opens a share chooser. onCreate binds the views,
 * sets the inherited hasExhibitors flag from the symposium's exhibits and wires every listener.
 * onResume then uses that flag and the user's task-list setting to show or hide two entries. It
 * also re-runs setUpMenu so the shared action bar matches this screen.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

public class ProgramMyMeetingActivity extends ProgramActivity {
    private static final String TAG = "[SPIE_ProgramMyMeetingAct]";

    LinearLayout signOutButton;
    LinearLayout notesButton;
    LinearLayout tasksButton;
    LinearLayout eventsButton;
    LinearLayout exhibitorsButton;
    LinearLayout peopleButton;
    LinearLayout profileButton;
    LinearLayout ratedButton;
    LinearLayout paperRequestsButton;
    LinearLayout tripReportButton;

    /**
     * Holds this activity so the anonymous listeners below can pass it as the context and owner;
     * inside those listeners, "this" would be the listener itself.
     */
    Activity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_my_meeting_activity);
        activity = this;

        tasksButton = (LinearLayout) findViewById(R.id.myMeeting_TasksButton);
        eventsButton = (LinearLayout) findViewById(R.id.myMeeting_EventsButton);
        exhibitorsButton = (LinearLayout) findViewById(R.id.myMeeting_ExhibitorsButton);
        peopleButton = (LinearLayout) findViewById(R.id.myMeeting_PeopleButton);
        profileButton = (LinearLayout) findViewById(R.id.myMeeting_ProfileButton);
        signOutButton = (LinearLayout) findViewById(R.id.myMeeting_SignOut);
        notesButton = (LinearLayout) findViewById(R.id.myMeeting_Notes);
        ratedButton = (LinearLayout) findViewById(R.id.myMeeting_RatingsButton);
        paperRequestsButton = (LinearLayout) findViewById(R.id.myMeeting_PaperRequestsButton);
        tripReportButton = (LinearLayout) findViewById(R.id.myMeeting_TripReportButton);

        // True only if at least one exhibit reports an exhibitor count above zero, and the loop
        // stops at the first one. An empty exhibit map leaves it false, which hides the exhibitors
        // entry in onResume. It is computed only here, so later changes to the symposium data show
        // up only when the activity is created again.
        hasExhibitors = false;
        for (SPIEExhibit exhibitor : symposium.getExhibits().values()) {
            if (exhibitor.getExhibitorCount() > 0) {
                hasExhibitors = true;
                break;
            }
        }

        tasksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TaskItemListActivity.class);
                MainProgramActivity.addToActivityGroup(activity, "TaskItemListActivity", intent);
            }
        });

        // The events, exhibitors and people entries all open ProgramMyScheduleActivity under the
        // same group key; only the "selectedButton" extra tells that screen which list to start
        // on.
        eventsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProgramMyScheduleActivity.class);
                intent.putExtra("selectedButton", "events");
                MainProgramActivity.addToActivityGroup(activity, "ProgramMyScheduleActivity", intent);
            }
        });

        exhibitorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProgramMyScheduleActivity.class);
                intent.putExtra("selectedButton", "exhibitors");
                MainProgramActivity.addToActivityGroup(activity, "ProgramMyScheduleActivity", intent);
            }
        });

        peopleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProgramMyScheduleActivity.class);
                intent.putExtra("selectedButton", "people");
                MainProgramActivity.addToActivityGroup(activity, "ProgramMyScheduleActivity", intent);
            }
        });

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProgramProfileActivity.class);
                MainProgramActivity.addToActivityGroup(activity, "ProgramProfileActivity", intent);
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the parent activity, the one hosting this screen in its
                // group, rather than on this embedded activity.
                AlertDialog.Builder adb = new AlertDialog.Builder(activity.getParent());
                adb.setTitle("Are you sure you want to sign out of your account?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // "No" does nothing beyond the dialog's own dismissal.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainProgramActivity.signOut(activity);
                        }
                    });
                AlertDialog dialog = adb.create();
                dialog.show();
                // These are set after show, so neither the back button nor a touch outside closes
                // the dialog; the user must pick Yes or No.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        notesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProgramNotesActivity.class);
                MainProgramActivity.addToActivityGroup(activity, "ProgramNotesActivity", intent);
            }
        });

        ratedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProgramRatedActivity.class);
                MainProgramActivity.addToActivityGroup(activity, "ProgramRatedActivity", intent);
            }
        });

        paperRequestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProgramPaperRequestsActivity.class);
                MainProgramActivity.addToActivityGroup(activity, "ProgramPaperRequestsActivity", intent);
            }
        });
        tripReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, this one starts the activity directly instead of
                // adding it to the group. It sends plain text whose subject carries the symposium
                // code and whose body comes from shareTripReport(activity), and the chooser lets
                // the user pick the receiving app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Meeting Report for SPIE Conference " + symposium.getCode());
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTripReport(activity));
                startActivity(Intent.createChooser(sendIntent, "Share..."));
            }
        });
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        // Sort and share don't apply to this screen, but settings does, because
        // onOptionsItemSelected handles it.
        MainProgramActivity.hideMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.showMenuOption(R.id.settings);
        MainProgramActivity.setActionBarTitles("My Meeting", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is acted on, yet every item returns true, so all selections are
        // consumed here.
        if (item.getItemId() == R.id.settings) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            MainProgramActivity.addToActivityGroup(activity, "SettingsActivity", intent);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is re-checked on every resume. A change to the task-list setting, for example
        // one made in SettingsActivity, therefore takes effect when the user returns.
        if (hasExhibitors) {
            exhibitorsButton.setVisibility(View.VISIBLE);
        } else {
            exhibitorsButton.setVisibility(View.GONE);
        }
        if (SPIEUser.getInstance(activity.getApplicationContext()).shouldSeeTaskList()) {
            tasksButton.setVisibility(View.VISIBLE);
        } else {
            tasksButton.setVisibility(View.GONE);
        }
        // The menu and action bar are shared by the screens in the group, so this screen
        // re-applies its own setup each time it comes back to the front.
        setUpMenu();
    }
}
