/*
 * Drives the hub's People tab. The hub opens at tab 1, an initial button narrows the list, and a
 * row opens the person. The first test checks the person's detail and event list. The second turns
 * off attendees in the filter screen and checks both the stored filter value and that the
 * attendee-only person drops out. name() and initial() read and find views the way a user sees
 * them.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** People: the People button lists participants by initial, a row opens the person, the filter screen narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantListActivityTest {
    /**
     * Builds the row view for the position from the adapter, with no view to reuse, and reads its
     * name text.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.peopleNameTextView)).getText().toString();
    }

    /**
     * Scans the initials container's children, counting only Buttons, and returns the first whose
     * text equals the letter exactly; the texts of all buttons seen go into the failure message,
     * e.g. "no initial D in ABC".
     */
    private static Button initial(Activity people, String letter) {
        ViewGroup initials = people.findViewById(R.id.peopleInitialsContainer);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < initials.getChildCount(); i++) {
            View v = initials.getChildAt(i);
            if (v instanceof Button) all.append(((Button) v).getText());
            if (v instanceof Button && ((Button) v).getText().toString().equals(letter)) return (Button) v;
        }
        throw new AssertionError("no initial " + letter + " in " + all);
    }

    @Test
    public void peopleButtonListsPeopleByInitialAndARowOpensThePerson() {
        MainProgramActivity hub = AppDriver.openFromHome(1);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        Activity people = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(ParticipantListActivity.class, people.getClass());
        ListView list = people.findViewById(R.id.peopleListView);

        // The list reloads after the tap, so the next line waits for the single matching row
        // instead of reading it at once.
        initial(people, "D").performClick();
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        assertEquals("Jane Doe", name(list, 0));
        // Passes the adapter's item id along with the view, as a real row tap does.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        AppDriver.follow(1500);
        Activity person = group.getLocalActivityManager().getCurrentActivity();
        assertEquals(ParticipantDetailActivity.class, person.getClass());
        assertEquals("Jane Doe", ((TextView) person.findViewById(R.id.personNameTextView)).getText().toString());
        assertEquals("Northbay Photonics Lab", ((TextView) person.findViewById(R.id.personAffliationTextView)).getText().toString());
        ListView events = person.findViewById(R.id.personEventsListView);
        // her two talks and the session she chairs
        assertTrue(AppDriver.idleUntil(() -> events.getAdapter() != null && events.getAdapter().getCount() == 3, 5000));
    }

    @Test
    public void filterWithoutAttendeesDropsThemFromTheList() {
        MainProgramActivity hub = AppDriver.openFromHome(1);
        TabActivityGroup group = (TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity();
        Activity people = group.getLocalActivityManager().getCurrentActivity();
        ListView list = people.findViewById(R.id.peopleListView);
        // Olivia Grant is an attendee only
        initial(people, "G").performClick();
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        assertEquals("Olivia Grant", name(list, 0));

        // The filters item is looked up on the hub's static optionsMenu, so that menu must already
        // have been created.
        hub.onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.filters));
        AppDriver.follow(1000);
        // The filter screen is started as its own activity outside the tab group, so it is taken
        // from the end of AppDriver.screens.
        Activity filter = AppDriver.screens.get(AppDriver.screens.size() - 1);
        assertEquals(PeopleFilterActivity.class, filter.getClass());
        CheckboxTextView attendees = filter.findViewById(R.id.people_filter_attendees);
        assertTrue(attendees.isChecked());
        // The tap goes to the inner checkboxMainLayout, which is what toggles the attendees box
        // off.
        attendees.findViewById(R.id.checkboxMainLayout).performClick();
        filter.findViewById(R.id.people_filter_ok_button).performClick();
        AppDriver.follow(1500);
        // OK stores the filter as an int under peopleFilter in SPIE_CONF_PREFS; the test pins the
        // exact value with attendees cleared, and 0 is returned when the key is absent.
        assertEquals(0x28000, filter.getSharedPreferences("SPIE_CONF_PREFS", 0).getInt("peopleFilter", 0));
        // Initial G is still selected, so excluding attendees leaves no rows.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 0, 5000));
    }
}
