/*
 * Lets the user choose which kinds of people searches include, stored as a bit mask under
 * "peopleFilter" in the shared preferences file. onCreate sets four checkboxes from the mask, one
 * bit each; the default 229376 is 0x38000, which sets 0x8000, 0x10000 and 0x20000 but not 0x40000.
 * The contributor box gets the only-attending box as its sub item. The save button rebuilds the
 * mask from the boxes, persists it, hands it to DatabaseHelper and notifies the people and search
 * URIs, then closes the screen.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class PeopleFilterActivity extends AppCompatActivity {

    private CheckboxTextView contributorsCheckboxTextView;
    private CheckboxTextView contributorsOnlyAttendingCheckboxTextView;
    private CheckboxTextView attendeesCheckboxTextView;
    private CheckboxTextView exhibitorRepsCheckboxTextView;

    private Button saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_filter);

        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "SPIE_CONF_PREFS", Context.MODE_PRIVATE);

        contributorsCheckboxTextView = (CheckboxTextView)findViewById(R.id.people_filter_contributors);
        contributorsOnlyAttendingCheckboxTextView = (CheckboxTextView)findViewById(R.id.people_filter_contributors_only_attending);
        attendeesCheckboxTextView = (CheckboxTextView)findViewById(R.id.people_filter_attendees);
        exhibitorRepsCheckboxTextView = (CheckboxTextView)findViewById(R.id.people_filter_exhibitor_reps);

        contributorsCheckboxTextView.setSubItems(new CheckboxTextView[]{ contributorsOnlyAttendingCheckboxTextView });

        int peopleFilter = prefs.getInt("peopleFilter", 229376 );

        contributorsCheckboxTextView.setChecked((peopleFilter & 0x8000) > 0);
        contributorsOnlyAttendingCheckboxTextView.setChecked((peopleFilter & 0x40000) > 0);
        attendeesCheckboxTextView.setChecked((peopleFilter & 0x10000) > 0);
        exhibitorRepsCheckboxTextView.setChecked((peopleFilter & 0x20000) > 0);

        saveButton = (Button)findViewById(R.id.people_filter_ok_button);

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setFilter();
                finish();
            }
        });
    }



    /**
     * Each checked box ORs in its own bit, so the flags are independent; e.g. contributors and
     * attendees checked give 0x8000 | 0x10000 = 0x18000, and nothing checked gives 0. apply writes
     * in the background, but DatabaseHelper receives the value immediately, before the change
     * notifications go out.
     */
    public void setFilter() {
        int filter = 0;
        if (contributorsCheckboxTextView.isChecked()) {
            filter |= 0x8000;
        }
        if (contributorsOnlyAttendingCheckboxTextView.isChecked()) {
            filter |= 0x40000;
        }
        if (attendeesCheckboxTextView.isChecked()) {
            filter |= 0x10000;
        }
        if (exhibitorRepsCheckboxTextView.isChecked()) {
            filter |= 0x20000;
        }

        getApplicationContext()
                .getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE)
                .edit()
                .putInt("peopleFilter", filter)
                .apply();


        DatabaseHelper.updateSearchQueryPeopleFilters(filter);

        // Both provider URIs are notified so loaders whose cursors registered on either one reload
        // with the new filter.
        getApplicationContext().getContentResolver().notifyChange(Uri.parse("content://org.calsaro.conferences.people.data"), null);
        getApplicationContext().getContentResolver().notifyChange(Uri.parse("content://org.calsaro.conferences.search.data"), null);

    }

}
