/*
 * Starts the app from the splash screen against the loopback backend and checks the symposia list
 * and the sign-in flows on it. startOnList() starts the backend, then runs the splash through to
 * the list that every test begins on. State is shared through the static flags
 * CCWDownloadHelper.serverAvailable and MainProgramActivity.spieId, the database, and the
 * "SPIE_CONF_PREFS" preferences. The backend echoes the code the app sends, and the app keeps that
 * code in its private currCode field, which the tests read by reflection in place of an e-mail.
 */
package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The start (splash, symposia refresh, routing) and signing in on the symposia list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SymposiaListActivityTest {
    /**
     * The backend must be running before the start, since the splash refreshes the symposia from
     * it. The first opened screen must be the splash, and the last one is the list.
     */
    private static SymposiaListActivity startOnList() {
        AppDriver.startBackend();
        List<Activity> screens = AppDriver.start(0);
        assertEquals(MainSplashScreen.class, screens.get(0).getClass());
        return (SymposiaListActivity) screens.get(screens.size() - 1);
    }

    @Test
    public void startRefreshesAndListsBothSymposiaAndATapOpensOne() {
        SymposiaListActivity list = startOnList();
        // The refresh reached the backend, so the app records the server as available.
        assertTrue(CCWDownloadHelper.serverAvailable);
        assertTrue(DatabaseHelper.symposiumExists(1001) && DatabaseHelper.symposiumExists(1002));
        // The sample data holds the two symposia 1001 and 1002, so at least two rows are expected.
        assertTrue(list.getListAdapter().getCount() >= 2);

        ListView rows = list.getListView();
        // Each row is built through the adapter with no view to reuse, and its tag holds the
        // symposium id, so only the row of 1002 gets clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("1002".equals(String.valueOf(row.getTag()))) rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
        }
        AppDriver.follow(10000);
        // The hub is taken as the second to last screen opened.
        MainProgramActivity hub = (MainProgramActivity) AppDriver.screens.get(AppDriver.screens.size() - 2);
        Activity home = AppDriver.shown(hub);
        assertEquals("Laser Science Forum 2027", ((TextView) home.findViewById(R.id.programEventTitleTextView)).getText().toString());
        // its news alert comes up over Home once
        assertTrue(alertShows("Venue change"));
        // The query for news 12 is expected to give 1 once its alert has shown.
        assertEquals(1, AppDriver.count("SELECT seen FROM News WHERE newsid=12"));

        // a reload writes the news again, and the seen alert stays seen
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The wait ends only when the reload has opened at least one new screen and that newest
        // screen is finishing; the hub is expected back then.
        int opened = AppDriver.screens.size();
        MainProgramActivity.refreshData(home, "Reload?");
        // Confirms the "Reload?" dialog that refreshData shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(hub, AppDriver.follow(3000, () -> AppDriver.screens.size() > opened
                && AppDriver.screens.get(AppDriver.screens.size() - 1).isFinishing()));
        // The reload rewrites the news, but the seen flag must survive it, so the alert does not
        // come up again.
        assertFalse(alertShows("Venue change"));
    }

    @Test
    public void withTheServerStoppedTheSplashStillRoutesOnToTheStoredList() throws Exception {
        AppDriver.startBackend();
        // The URL property stays set after the stop, so the app meets a closed port on the same
        // address.
        BackendServer.stop();
        try {
            // a fresh install: the empty list closes and the app ends there (the splash keeps no history)
            List<Activity> screens = AppDriver.start(0);
            // Only the splash and the empty list open, and both are finishing, so the app ends
            // with nothing on screen.
            assertEquals(2, screens.size());
            assertTrue(screens.get(0).isFinishing() && screens.get(1).isFinishing());

            // symposia stored by an earlier run, with no refresh recorded, so that the splash tries one
            AppDriver.newProcess();
            DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).setupDatabase();
            DatabaseHelper.writeSymposiaToDb(new String(Files.readAllBytes(new File("stubs/backend/data/symposium_v6").toPath()), StandardCharsets.UTF_8));
            // Deleting the cache log removes the record of the last refresh, so the splash tries
            // one and finds the server down.
            DatabaseHelper.ExecSQLQuery("DELETE FROM CacheLog");
            // The flag is set to true first, so the false checked after the start proves that the
            // failed refresh cleared it.
            CCWDownloadHelper.serverAvailable = true;
            screens = AppDriver.start(0);
            assertEquals(MainSplashScreen.class, screens.get(0).getClass());
            SymposiaListActivity list = (SymposiaListActivity) screens.get(screens.size() - 1);
            assertFalse(CCWDownloadHelper.serverAvailable);
            assertTrue(list.getListAdapter().getCount() >= 2);
        } finally {
            // The backend is restarted even when an assertion fails, and it serves the same port
            // again, so later tests find it.
            AppDriver.startBackend();
        }
    }

    static void signIn(SymposiaListActivity list, String username, String password) {
        // The sign-in panel is a private field of the activity, so it is read by reflection.
        View view = ReflectionHelpers.getField(list, "signinCreateAccountView");
        ((EditText) view.findViewById(R.id.signinUsername)).setText(username);
        ((EditText) view.findViewById(R.id.signinPassword)).setText(password);
        view.findViewById(R.id.signinAccountSignInButton).performClick();
    }

    @Test
    public void signInStoresTheProfileAndAWrongPasswordIsRefused() {
        SymposiaListActivity list = startOnList();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);

        signIn(list, "jane.doe@example.org", "wrong-password");
        // The backend refuses the wrong password, and the app is expected to answer with a "Cannot
        // Sign In" alert within 10000.
        assertTrue(AppDriver.idleUntil(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && "Cannot Sign In".equals(shadowOf(alert).getTitle().toString());
        }, 10000));
        assertFalse(prefs.getBoolean("signedIn", false));

        signIn(list, "jane.doe@example.org", "Optics2027!");
        assertTrue(AppDriver.idleUntil(() -> prefs.getBoolean("signedIn", false), 10000));
        // The stored id must match the static one the app keeps, and must not be the "0" of a
        // signed-out user.
        assertEquals(MainProgramActivity.spieId, prefs.getString("spieid", "0"));
        assertFalse("0".equals(MainProgramActivity.spieId));
    }

    /**
     * The latest dialog can be an earlier one that was already dismissed, so it also has to be
     * showing.
     */
    private static boolean alertShows(String title) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() && title.equals(shadowOf(alert).getTitle().toString());
    }

    /**
     * Every field is filled and the policy box ticked, so the only thing that varies between calls
     * is the e-mail.
     */
    private static void askForAccount(View view, String email) {
        ((EditText) view.findViewById(R.id.createAccountFirstName)).setText("Ada");
        ((EditText) view.findViewById(R.id.createAccountLastName)).setText("Moreau");
        ((EditText) view.findViewById(R.id.createAccountOrganization)).setText("Coastal Optics");
        ((EditText) view.findViewById(R.id.createAccountEmail)).setText(email);
        ((EditText) view.findViewById(R.id.createAccountPassword)).setText("Photon_2027");
        ((CheckBox) view.findViewById(R.id.createAccountPolicyButton)).setChecked(true);
        view.findViewById(R.id.createAccountButton).performClick();
    }

    @Test
    public void createAccountChecksTheEmailConfirmsTheSentCodeAndStoresTheNewProfile() {
        SymposiaListActivity list = startOnList();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
        View view = ReflectionHelpers.getField(list, "createaccountView");

        // This e-mail belongs to an account in the sample data, so the availability check fails.
        askForAccount(view, "jane.doe@example.org");
        assertTrue(AppDriver.idleUntil(() -> alertShows("Email Already In Use"), 10000));

        askForAccount(view, "ada.moreau@example.net");
        // The code boxes appear only once the e-mail is found free and the code has been sent.
        assertTrue(AppDriver.idleUntil(() -> view.findViewById(R.id.signinCode).getVisibility() == View.VISIBLE, 10000));
        // the code that the e-mail brings
        enterCode(view, ReflectionHelpers.getField(list, "currCode"));
        assertTrue(AppDriver.idleUntil(() -> view.findViewById(R.id.accountOptions).getVisibility() == View.VISIBLE, 10000));
        assertTrue(prefs.getBoolean("signedIn", false));
        assertEquals(MainProgramActivity.spieId, prefs.getString("spieid", ""));
        try (android.database.Cursor c = DatabaseHelper.getInstance(list).getReadableDatabase()
                .rawQuery("SELECT name, lastname FROM UserProfile WHERE spieid=?", new String[] {MainProgramActivity.spieId})) {
            assertTrue(c.moveToFirst());
            assertEquals("Ada Moreau", c.getString(0) + " " + c.getString(1));
        }
    }

    private static void enterCode(View view, String code) {
        // The code must have four characters, one per box; a shorter one makes substring throw
        // StringIndexOutOfBoundsException.
        int[] inputs = {R.id.signinCodeInput1, R.id.signinCodeInput2, R.id.signinCodeInput3, R.id.signinCodeInput4};
        for (int i = 0; i < 4; i++) {
            ((EditText) view.findViewById(inputs[i])).setText(code.substring(i, i + 1));
        }
        view.findViewById(R.id.signinCodeAccountSignInButton).performClick();
    }

    @Test
    public void staffSignInTakesTheEmailedCodeAndMarksTheUserAsStaff() {
        SymposiaListActivity list = startOnList();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
        View view = ReflectionHelpers.getField(list, "signinCreateAccountView");

        // The staff address is sent with an empty password, and the expected next step is code
        // entry rather than a refusal.
        signIn(list, "sam.staff@calsaro.org", "");
        assertTrue(AppDriver.idleUntil(() -> view.findViewById(R.id.signinCode).getVisibility() == View.VISIBLE, 10000));
        String code = ReflectionHelpers.getField(list, "currCode");
        // Any code other than currCode is wrong: "1111" when the sent code is "0000", and
        // otherwise "0000".
        enterCode(view, code.equals("0000") ? "1111" : "0000");
        assertTrue(AppDriver.idleUntil(() -> alertShows("Incorrect Code"), 10000));
        assertFalse(prefs.getBoolean("signedIn", false));

        enterCode(view, code);
        // Checked without waiting, so the correct code is expected to sign in during the click
        // itself.
        assertTrue(prefs.getBoolean("signedIn", false));
        assertTrue(prefs.getBoolean("is_staff", false) && prefs.getBoolean("is_internal", false));
    }
}
