package org.calsaro.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Chat between two attendees of a sample symposium, through MessagingService over the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /** Keeps what a request reported. */
    private static final class Reply<T> implements QBEntityCallback<T> {
        T result;
        QBResponseException error;
        boolean done;

        @Override
        public void onSuccess(T result, Bundle params) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(QBResponseException e) {
            error = e;
            done = true;
        }

        T await() {
            assertTrue(AppDriver.idleUntil(() -> done, 10000));
            if (error != null) throw new AssertionError(error);
            return result;
        }
    }

    @Test
    public void aMessageInAPrivateDialogReachesTheOtherSideWhoPagesThroughItsHistory() {
        // the hub starts the messaging service as the app does
        AppDriver.startBackend();
        AppDriver.start(1001);
        Application app = RuntimeEnvironment.getApplication();
        MessagingService messaging = MessagingService.messagingService();
        SPIESymposium symposium = SPIESymposium.getInstance();
        SPIEUser user = SPIEUser.getInstance(app);
        // nobody is connected to chat on this device yet
        messaging.signout();

        // the other side (participant 100004) signs up and connects to chat first, on his device
        user.personId = "100004";
        String otherLogin = messaging.usernameForSPIEUser(user, symposium);
        Reply<QBUser> other = new Reply<>();
        messaging.createUser(user, symposium, otherLogin, "secret", other);
        other.await();
        Reply<Object> otherConnected = new Reply<>();
        messaging.connectToChat(user, symposium, otherConnected);
        otherConnected.await();
        messaging.signout();

        // this side (100005) is refused before signing up, then signs in and connects
        user.personId = "100005";
        String login = messaging.usernameForSPIEUser(user, symposium);
        Reply<QBUser> refused = new Reply<>();
        messaging.signInUser(login, "secret", refused);
        assertTrue(AppDriver.idleUntil(() -> refused.done, 10000));
        assertEquals(401, refused.error.getHttpStatusCode());
        messaging.createUser(user, symposium, login, "secret", new Reply<>());
        Reply<QBUser> me = new Reply<>();
        messaging.signInUser(login, "secret", me);
        me.await();
        Reply<Object> connected = new Reply<>();
        messaging.connectToChat(user, symposium, connected);
        connected.await();

        // a private dialog with the other side; the message reaches the other side's listener
        Reply<QBChatDialog> started = new Reply<>();
        messaging.messageDialogForSPIEParticipant(other.result.getId(), started);
        QBChatDialog dialog = started.await();
        Reply<Void> sent = new Reply<>();
        messaging.sendMessage("See you at the poster session", dialog, 100004, sent);
        sent.await();
        assertEquals("See you at the poster session", ShadowToast.getTextOfLatestToast());
        List<Reply<Void>> more = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            more.add(new Reply<>());
            messaging.sendMessage("Message " + i, dialog, 100004, more.get(i));
        }
        more.get(99).await();

        // the other side signs in on a new device, finds the same dialog and fetches its history in pages of 100
        messaging.signout();
        messaging.completeWipe();
        user.personId = "100004";
        messaging.signInUser(otherLogin, "secret", new Reply<>());
        Reply<Object> reconnected = new Reply<>();
        messaging.connectToChat(user, symposium, reconnected);
        reconnected.await();
        Reply<QBChatDialog> found = new Reply<>();
        messaging.messageDialogForSPIEParticipant(me.result.getId(), found);
        assertEquals(dialog.getDialogId(), found.await().getDialogId());
        Reply<ArrayList<QBChatMessage>> history = new Reply<>();
        SPIEChatDialog fetched = new SPIEChatDialog(app, dialog.getDialogId());
        messaging.updateMessages(found.result, fetched, history);
        assertNotNull(history.await());
        assertEquals(101, AppDriver.count("SELECT COUNT(*) FROM QuickbloxMessage WHERE quickbloxdialogid=?", dialog.getDialogId()));
        // saved, as its screen saves it on each load, the dialog keeps the date of the newest message fetched
        assertTrue(found.result.getLastMessageDateSent() > 0);
        fetched.save();
        assertEquals(found.result.getLastMessageDateSent(), new SPIEChatDialog(app, dialog.getDialogId()).getDateUpdatedMessages());
    }
}
