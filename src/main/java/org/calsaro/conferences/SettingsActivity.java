/*
 * Shows four preference switch rows and keeps them in step as they change. onCreate first loads
 * each row's saved value, then disables rows by registration status, then attaches click listeners
 * that save each new value. Attending and messaging changes are also sent to the server through
 * messagingAttendeeChanged.
 */
package org.calsaro.conferences;

import android.os.Bundle;
import android.view.View;

// The main Settings Activity screen
public class SettingsActivity extends ProgramActivity {

    private PreferenceRowView attendingRow;
    private PreferenceRowView messagingRow;
    private PreferenceRowView saveScheduleToCalendarRow;
    private PreferenceRowView myScheduleNotificationsRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        MainProgramActivity.setActionBarTitles(
                "Settings",
                ""
        );

        MainProgramActivity.hideMenuOption(R.id.settings);

        attendingRow = findViewById(R.id.preference_attending);
        messagingRow = findViewById(R.id.preference_messaging);

        saveScheduleToCalendarRow = findViewById(R.id.preference_saveScheduleToCalendar);

        myScheduleNotificationsRow = findViewById(R.id.preference_schedule_notifications);

        attendingRow.loadPreference(true, this.symposium.getCode());
        messagingRow.loadPreference(true, this.symposium.getCode());
        // Messaging depends on attending: it starts disabled whenever the attending switch is off,
        // and the attending listener repeats this check on each click.
        messagingRow.disable(!attendingRow.getSwitch().isChecked(), false, true);
        saveScheduleToCalendarRow.loadPreference(false);
        myScheduleNotificationsRow.loadPreference(true);

        // These rules run after loading, so they override the saved state. Unregistered users and
        // exhibit reps both get the two rows disabled, and the two cases differ only in the middle
        // flag passed to disable.
        if (!symposium.isRegistered()) {
            attendingRow.disable(true, false, true);
            messagingRow.disable(true, false, true);
        } else if (symposium.isExhibitRep()) {
            attendingRow.disable(true, true, true);
            messagingRow.disable(true, true, true);
        }

        attendingRow.getSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.messagingRow.disable(!SettingsActivity.this.attendingRow.getSwitch().isChecked(), false, true);
                SettingsActivity.this.attendingRow.savePreference(SettingsActivity.this.symposium.getCode());
                // Sent on every attending click, on or off, because the server call carries both
                // switch states together.
                SettingsActivity.this.messagingAttendeeChanged();
            }
        });

        messagingRow.getSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.messagingRow.savePreference(SettingsActivity.this.symposium.getCode());
                // The choice is always saved locally, but it is only reported to the server while
                // the row is enabled.
                if (SettingsActivity.this.messagingRow.getSwitch().isEnabled()) {
                    SettingsActivity.this.messagingAttendeeChanged();
                }
            }
        });

        myScheduleNotificationsRow.getSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminders of My Schedule events are rebuilt with the saved choice.
                SettingsActivity.this.myScheduleNotificationsRow.savePreference();
                AlarmReceiver.updateNotificationsForEvents(getApplicationContext());
            }
        });
    }

    /**
     * Sends the signed-in user's current messaging and attending switch states, with the symposium
     * id list from the database helper, in one update call.
     */
    private void messagingAttendeeChanged() {
        SPIEMobileAPI api = new SPIEMobileAPI(this);
        api.updateOptStatus(
                SPIEUser.getInstance(this).personId,
                DatabaseHelper.symposiumIdList(this),
                this.messagingRow.getSwitch().isChecked(),
                this.attendingRow.getSwitch().isChecked()
        );
    }
}
