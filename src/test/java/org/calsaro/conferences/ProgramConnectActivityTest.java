package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;


import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Connect (card with badge QR code, chat), online meetings, session chair reports and web content, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProgramConnectActivityTest {
    private static void back(MainProgramActivity hub) {
        ((TabActivityGroup) hub.getLocalActivityManager().getCurrentActivity()).onBackPressed();
        AppDriver.follow(1000);
    }

    private static String column(ListView list, int position, String name) {
        Cursor row = (Cursor) list.getAdapter().getItem(position);
        return row.getString(row.getColumnIndexOrThrow(name));
    }

    /** Waits for the list's rows, then taps the first whose column has the value, as the user does. */
    private static void tapRow(ListView list, String name, String value) {
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        int row = 0;
        while (!value.equals(column(list, row, name))) row++;
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        AppDriver.follow(1000);
    }

    @Test
    public void connectShowsTheBadgeCardAndChatsWithAnAttendeeFoundBySearch() throws Exception {
        MainProgramActivity hub = ProgramMyMeetingActivityTest.signInAndOpenHub();
        // Wei Li (100002), attending OF27, has signed up for chat on his own device
        QBUser wei = new QBUser();
        wei.setLogin("OF27-100002");
        wei.setPassword("secret");
        wei.setCustomData(new SPIEQuickbloxUserCustomData(100002, 1001).customData());
        QBUsers.signUp(wei).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle params) {
            }

            @Override
            public void onError(QBResponseException e) {
                throw new AssertionError(e);
            }
        });

        // the card: the badge id comes from the backend, then the QR code is drawn
        hub.getTabHost().setCurrentTab(4);
        AppDriver.follow(1000);
        ProgramConnectActivity connect = (ProgramConnectActivity) AppDriver.shown(hub);
        ImageView qr = connect.findViewById(R.id.myCardQRCode);
        assertTrue(AppDriver.idleUntil(() -> qr.getDrawable() != null, 10000));
        assertEquals("OF27-100001", SPIESymposium.getInstance().getBadgeId());
        assertEquals("Jane Doe", ((TextView) connect.findViewById(R.id.mcDisplayName)).getText().toString());
        // shared from the card, the file is her vCard
        hub.onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.share));
        assertTrue(org.apache.commons.io.FileUtils.readFileToString(new java.io.File(connect.getCacheDir(), "Jane Doe"), "UTF-8").startsWith("BEGIN:VCARD"));
        // a two-word last name is saved whole
        connect.findViewById(R.id.mcButtonEdit).performClick();
        ((EditText) connect.findViewById(R.id.mcEditFullname)).setText("Jane van Doe");
        connect.findViewById(R.id.mcButtonEditSave).performClick();
        assertEquals("van Doe", SPIEUser.instance.updateProfile(connect).getLastname());

        // the chat page; its search finds the attendee, whose row opens a dialog
        ViewPager pages = connect.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        AppDriver.follow(1000);
        hub.onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.searchNoActionView));
        AppDriver.follow(1000);
        Activity search = AppDriver.shown(hub);
        assertEquals(MessagingFullScreenSearch.class, search.getClass());
        ((SearchView) MainProgramActivity.optionsMenu.findItem(R.id.search).getActionView()).setQuery("li", false);
        ListView results = search.findViewById(R.id.fullScreenSearchListView);
        assertTrue(AppDriver.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, 10000));
        assertEquals("Li", column(results, 0, "lastname"));
        results.performItemClick(null, 0, results.getAdapter().getItemId(0));
        AppDriver.follow(1000);

        // a message sent in the dialog is listed there
        MessageDialogActivity chat = (MessageDialogActivity) AppDriver.shown(hub);
        View send = chat.findViewById(R.id.messageDialogSendButton);
        assertTrue(AppDriver.idleUntil(send::isEnabled, 10000));
        EditText typed = chat.findViewById(R.id.messageDialogTextView);
        typed.setText("Meet at booth 9002?");
        send.performClick();
        ListView messages = chat.findViewById(R.id.messageDialogMessageList);
        // the list and the cleared field come by separate callbacks
        assertTrue(AppDriver.idleUntil(() -> messages.getAdapter().getCount() == 1 && typed.getText().length() == 0, 10000));
        assertEquals("", typed.getText().toString());

        // back on Connect, the chat page lists the dialog with Wei Li
        back(hub);
        back(hub);
        ProgramConnectActivity again = (ProgramConnectActivity) AppDriver.shown(hub);
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppDriver.follow(1000);
        ListView dialogs = again.findViewById(R.id.messagesListView);
        assertTrue(AppDriver.idleUntil(() -> dialogs.getAdapter() != null && dialogs.getAdapter().getCount() == 1, 10000));
        assertEquals("Li", column(dialogs, 0, "lastname"));

        // a new message starts from the roster of chat users, whose row opens the same dialog
        hub.onOptionsItemSelected(MainProgramActivity.optionsMenu.findItem(R.id.compose));
        AppDriver.follow(1000);
        tapRow(AppDriver.shown(hub).findViewById(R.id.startMessageUserList), "lastname", "Li");
        assertEquals(chat.getIntent().getStringExtra("dialogId"), AppDriver.shown(hub).getIntent().getStringExtra("dialogId"));
    }

    @Test
    public void joiningAnOnlineMeetingJoinsWithTheBackendsMeetingAndClosesWhenItEnds() {
        TimeZone deviceZone = TimeZone.getDefault();
        // the device in UTC, the symposium in America/Los_Angeles
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            MainProgramActivity hub = ProgramMyMeetingActivityTest.signInAndOpenHub();
            // presentation 40005 (meeting hosted by someone else) began 5 minutes ago, symposium time
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            long now = System.currentTimeMillis();
            DatabaseHelper.ExecSQLQuery("UPDATE Event SET startdatetime='" + sdf.format(new Date(now - 300000))
                    + "', enddatetime='" + sdf.format(new Date(now + 900000)) + "' WHERE id=40005");
            // saving an event to My Schedule schedules its reminder
            assertTrue(MainProgramActivity.toggleMyScheduleStatus(hub, 40001, 0));
            SPIELinkHandler.showEventDetail(AppDriver.shown(hub), 40005);
            AppDriver.follow(1000);
            AppDriver.shown(hub).findViewById(R.id.joinOnlineBtn).performClick();
            AppDriver.follow(1000);
            Activity joined = AppDriver.screens.get(AppDriver.screens.size() - 1);
            assertEquals(ZoomJoinMeetingActivity.class, joined.getClass());
            ZoomJoinMeetingActivity meeting = (ZoomJoinMeetingActivity) joined;
            assertEquals("Jane Doe", ((EditText) meeting.findViewById(R.id.edit_join_name)).getText().toString());
            meeting.onClickJoin(null);
            assertTrue(AppDriver.idleUntil(meeting::isFinishing, 10000));
            JoinMeetingParams params = (JoinMeetingParams) ZoomSDK.getInstance().getMeetingService().params;
            assertEquals("93087654321", params.meetingNo);
            assertEquals("of102", params.password);
            assertEquals("Jane Doe", params.displayName);

            // with no profile stored, the form opens with the name left for the user to type
            DatabaseHelper.ExecSQLQuery("DELETE FROM UserProfile");
            AppDriver.shown(hub).findViewById(R.id.joinOnlineBtn).performClick();
            AppDriver.follow(1000);
            ZoomJoinMeetingActivity again = (ZoomJoinMeetingActivity) AppDriver.screens.get(AppDriver.screens.size() - 1);
            assertEquals("", ((EditText) again.findViewById(R.id.edit_join_name)).getText().toString());
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void aSessionChairReportsHerSessionAndSendsTheReport() {
        MainProgramActivity hub = ProgramMyMeetingActivityTest.signInAndOpenHub();
        // Jane chairs session 20101 (presentation 40001, and 40002 whose status 0x80000 leaves it out of the count);
        // a link to it opens its detail in report mode
        SPIELinkHandler.showEventDetail(AppDriver.shown(hub), 20101);
        AppDriver.follow(1000);
        EventDetailPagingActivity session = (EventDetailPagingActivity) AppDriver.shown(hub);
        Button submit = session.findViewById(R.id.SCRsubmitReport);
        assertEquals(View.VISIBLE, submit.getVisibility());
        ListView presentations = session.findViewById(R.id.eventsListView);
        assertTrue(AppDriver.idleUntil(() -> presentations.getAdapter() != null && presentations.getAdapter().getItem(1) != null, 10000));
        presentations.getAdapter().getView(presentations.getHeaderViewsCount(), null, presentations).findViewById(R.id.SCRreportStatus).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        report.findViewById(R.id.SCRpresentedSelect).performClick();
        ((EditText) report.findViewById(R.id.SCRpresentationCommentsEdit)).setText("Clear talk");
        report.findViewById(R.id.SCRsave).performClick();
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM SessionReport WHERE sessionid=20101 AND eventid=40001 AND presented=1"));
        // with every counted presentation reported, the list reloads and offers to send
        assertTrue(AppDriver.idleUntil(() -> "Your Session Report Is Ready".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 10000));

        // the report goes to the send screen, which mails it through the backend and marks it sent
        submit.performClick();
        AppDriver.follow(1000);
        SendSessionReportActivity send = (SendSessionReportActivity) AppDriver.screens.get(AppDriver.screens.size() - 1);
        String text = ((TextView) send.findViewById(R.id.reportSessionReportText)).getText().toString();
        assertTrue(text, text.contains("OF101-1 | PRESENTED") && text.contains("Clear talk"));
        send.findViewById(R.id.reportSendReportButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Session Report Sent".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppDriver.follow(500);
        assertEquals(1, AppDriver.count("SELECT COUNT(*) FROM SessionReport WHERE sessionid=20101 AND sent=1"));
    }

    @Test
    public void webContentShowsAMoreItemAndANewsLinkOpensItsEvent() {
        MainProgramActivity hub = AppDriver.openFromHome(3);
        ListView items = AppDriver.shown(hub).findViewById(R.id.infoListView);
        int travel = 0;
        while (!"Travel Information".equals(((SPIEMoreItem) items.getAdapter().getItem(travel)).getTitle())) travel++;
        items.performItemClick(null, travel, items.getAdapter().getItemId(travel));
        AppDriver.follow(1000);
        WebViewActivity web = (WebViewActivity) AppDriver.screens.get(AppDriver.screens.size() - 1);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Harbor Convention Center"));
        web.onBackPressed();
        AppDriver.follow(500);

        // the news item "Plenary speaker announced" links to event 50001
        back(hub);
        AppDriver.tapHome(hub, 4);
        tapRow(AppDriver.shown(hub).findViewById(R.id.newsListView), "title", "Plenary speaker announced");
        Activity event = AppDriver.shown(hub);
        assertEquals(EventDetailPagingActivity.class, event.getClass());
        assertEquals(50001, new SPIEEvent(event, event.getIntent().getLongExtra("rowId", 0)).eventId);
    }
}
