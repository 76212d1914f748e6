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
import android.widget.EditText;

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
    private static SymposiaListActivity startOnList() {
        AppDriver.startBackend();
        List<Activity> screens = AppDriver.start(0);
        assertEquals(MainSplashScreen.class, screens.get(0).getClass());
        return (SymposiaListActivity) screens.get(screens.size() - 1);
    }

    @Test
    public void startRefreshesAndListsBothSymposia() {
        SymposiaListActivity list = startOnList();
        assertTrue(CCWDownloadHelper.serverAvailable);
        assertTrue(DatabaseHelper.symposiumExists(1001) && DatabaseHelper.symposiumExists(1002));
        assertTrue(list.getListAdapter().getCount() >= 2);
    }

    @Test
    public void withTheServerStoppedTheSplashStillRoutesOnToTheStoredList() throws Exception {
        AppDriver.startBackend();
        // symposia stored by an earlier run, with no refresh recorded, so that the splash tries one
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).setupDatabase();
        DatabaseHelper.writeSymposiaToDb(new String(Files.readAllBytes(new File("stubs/backend/data/symposium_v6").toPath()), StandardCharsets.UTF_8));
        DatabaseHelper.ExecSQLQuery("DELETE FROM CacheLog");
        CCWDownloadHelper.serverAvailable = true;
        BackendServer.stop();
        try {
            List<Activity> screens = AppDriver.start(0);
            assertEquals(MainSplashScreen.class, screens.get(0).getClass());
            SymposiaListActivity list = (SymposiaListActivity) screens.get(screens.size() - 1);
            assertFalse(CCWDownloadHelper.serverAvailable);
            assertTrue(list.getListAdapter().getCount() >= 2);
        } finally {
            AppDriver.startBackend();
        }
    }

    private static void signIn(SymposiaListActivity list, String username, String password) {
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
        assertTrue(AppDriver.idleUntil(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && "Cannot Sign In".equals(shadowOf(alert).getTitle().toString());
        }, 10000));
        assertFalse(prefs.getBoolean("signedIn", false));

        signIn(list, "jane.doe@example.org", "Optics2027!");
        assertTrue(AppDriver.idleUntil(() -> prefs.getBoolean("signedIn", false), 10000));
        assertEquals(MainProgramActivity.spieId, prefs.getString("spieid", "0"));
        assertFalse("0".equals(MainProgramActivity.spieId));
    }
}
