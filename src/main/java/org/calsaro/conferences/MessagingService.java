/*
 * Wraps the QuickBlox SDK into one shared service. The service signs a conference attendee in,
 * opens private chat dialogs, sends messages, and mirrors dialogs, messages and users into local
 * SQL tables. initiateMessagingService must run first, because later methods rely on the stored
 * Context and on qbChatService. prepareSPIEUser is the main path: it checks the symposium's
 * messaging gate and signs in, creating the account when sign-in returns 401. It then logs in to
 * chat and starts a background sync of changed dialogs, their messages and any occupant users not
 * yet stored. The user field carries the login and password from signInUser or createUser to the
 * chat login, and all results come back through asynchronous callbacks.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.LogLevel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.GenericQueryRule;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.SmackException;

/**
 * Singleton reached through messagingService(); its private constructor blocks other instances.
 */
public class MessagingService {

    /**
     * Created lazily on the first messagingService() call and then reused, so every caller shares
     * the same context, chat service and user state.
     */
    private static MessagingService INSTANCE;

    /**
     * Set by initiateMessagingService and null until then; it is used for toasts, shared
     * preferences and the local model objects that read and write rows.
     */
    private Context context;

    /**
     * Account and application credentials handed to QBSettings in initiateMessagingService.
     */
    static final String QB_ACCOUNT_KEY = "YOUR_QB_ACCOUNT_KEY";

    static final String QB_APPLICATION_ID = "YOUR_QB_APPLICATION_ID";
    static final String QB_AUTH_KEY = "YOUR_QB_AUTH_KEY";
    static final String QB_AUTH_SECRET = "YOUR_QB_AUTH_SECRET";

    /**
     * Null until initiateMessagingService runs; isLoggedIn, getUser-based lookups and sendMessage
     * all dereference it.
     */
    private QBChatService qbChatService = null;
    /**
     * Last QBUser built by signInUser or createUser, holding the login and password that the
     * private connectToChat passes to the chat login; connectToChat signs in first when this is
     * still null.
     */
    private QBUser user = null;

    private MessagingService() {}

    /**
     * Returns the shared instance but does not configure the SDK; initiateMessagingService must
     * still be called once with a Context.
     */
    public static MessagingService messagingService()
    {
        if (INSTANCE == null) {
            INSTANCE = new MessagingService();
        }

        return INSTANCE;
    }

    /**
     * Stores the context, registers credentials and logging with QBSettings, sets the chat
     * configuration, and then captures the chat service singleton; calling it again replaces the
     * context and reapplies the settings.
     */
    public void initiateMessagingService(Context context_)
    {
        context = context_;

        QBSettings.getInstance().init(context, QB_APPLICATION_ID, QB_AUTH_KEY, QB_AUTH_SECRET);
        QBSettings.getInstance().setAccountKey(QB_ACCOUNT_KEY);

        QBSettings.getInstance().setLogLevel(LogLevel.DEBUG);
        QBChatService.setDebugEnabled(true);
        // The configuration is set before QBChatService.getInstance() is used on the lines below.
        QBChatService.setConfigurationBuilder(buildChatConfigs());
        QBChatService.setDefaultPacketReplyTimeout(10000);

        QBChatService.getInstance().setUseStreamManagement(true);
        qbChatService = QBChatService.getInstance();

    }

    /**
     * Chat connection settings: TLS, keep-alive, automatic reconnection, network-change listening
     * and port 5223, with auto-join off and incoming messages marked delivered automatically.
     */
    private static QBChatService.ConfigurationBuilder buildChatConfigs()
    {
        QBChatService.ConfigurationBuilder builder = new QBChatService.ConfigurationBuilder();

        builder.setSocketTimeout(10000);
        builder.setUseTls(true);
        builder.setKeepAlive(true);
        // Only private dialogs are used in this class, so group dialogs are not joined on login.
        builder.setAutojoinEnabled(false);
        builder.setAutoMarkDelivered(true);
        builder.setReconnectionAllowed(true);
        builder.setAllowListenNetwork(true);
        builder.setPort(5223);

        return builder;
    }

    /**
     * Reflects the chat connection's login state, not the REST session created by signInUser.
     */
    public boolean isLoggedIn() {
        return qbChatService.isLoggedIn();
    }

    /**
     * A NotConnectedException is only printed, so signing out while disconnected looks like a
     * normal return to the caller.
     */
    public void signout() {

        try {
            qbChatService.logout();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a chain of asynchronous steps: gate check, then REST sign-in or reuse of the current
     * chat user, then account creation on a 401 followed by a second sign-in, then chat login.
     * Only after the chat login does it report success and start the dialog and user sync.
     * prepareUserCallback receives either one success or one error from whichever step finishes
     * the chain.
     */
    public void prepareSPIEUser(final SPIEUser spieUser, final SPIESymposium symposium, final QBEntityCallback<QBUser> prepareUserCallback)
    {
        // Both registration and messagingEnabled (the 14-day window and the two preference flags)
        // must pass; otherwise the caller gets an error and any existing chat session is logged
        // out.
        if(!symposium.isRegistered() || !this.messagingEnabled(symposium)) {
            System.out.println("Messaging not enabled.");
            prepareUserCallback.onError(new QBResponseException("Not enabled."));
            signout();
            return;
        }

        System.out.println("Preparing spie user.");

        // The username is the symposium code, a dash, then the person id; for example, code "ABC"
        // and personId "42" give "ABC-42". The password is the same for every account, because
        // passwordForSPIEUser ignores its argument.
        final String username = usernameForSPIEUser(spieUser, symposium);
        final String pass = passwordForSPIEUser(spieUser);

        System.out.println("Checking if user exists");

        // Shared continuation for three routes: an already logged-in chat user, a direct sign-in,
        // and a sign-in after account creation.
        final QBEntityCallback signInCallback = new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(final QBUser qbUser, Bundle bundle) {

                // By this point signInUser has set this.user, or the chat is already logged in, so
                // connectToChat goes straight to the chat login or succeeds at once.
                connectToChat(spieUser, symposium, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {

                        System.out.println("Successfully prepared user.");

                        // Success is reported before the sync starts; results from
                        // updateUserDialogs and requestMissingQuickbloxUsers never reach
                        // prepareUserCallback.
                        prepareUserCallback.onSuccess(qbUser, bundle);
                        MessagingService.this.updateUserDialogs(0);
                        requestMissingQuickbloxUsers();
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        prepareUserCallback.onError(e);
                    }
                });

            }

            @Override
            public void onError(QBResponseException e) {
                System.out.println("Failed to prepare user, " + e);

                prepareUserCallback.onError(e);
            }
        };

        // An existing chat login skips REST sign-in entirely; the continuation receives the chat
        // service's current user and a null bundle.
        if (isLoggedIn()) {
            signInCallback.onSuccess(qbChatService.getUser(), null);
            return;
        }

        signInUser(username, pass, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                System.out.println("Logged in.");

                signInCallback.onSuccess(qbUser, bundle);
                DatabaseHelper.logEvent(new Date(), "logged-in", "", false);
            }

            @Override
            public void onError(QBResponseException e) {

                // A 401 is taken to mean the account does not exist yet; any other status is
                // passed to the caller and logged with its message, status code and error list.
                if (e.getHttpStatusCode() == 401) {
                    System.out.println("User doesn't exist. Create it.");

                    createUser(spieUser, symposium, username, pass, new QBEntityCallback<QBUser>() {
                        @Override
                        public void onSuccess(QBUser qbUser, Bundle bundle) {

                            System.out.println("Created user. Now to login.");

                            // Signs in again with the same credentials and hands the result to
                            // signInCallback, so a new account follows the same chat-login path;
                            // the "created-user" event is logged while that sign-in is still in
                            // flight.
                            signInUser(username, pass, signInCallback);
                            DatabaseHelper.logEvent(new Date(), "created-user", "", false);

                        }

                        @Override
                        public void onError(QBResponseException e) {
                            prepareUserCallback.onError(e);
                            System.out.println("Failed to prepare user, " + e);

                            DatabaseHelper.logEvent(new Date(), "error-creating-user", e.getMessage(), true);
                        }
                    });
                } else {
                    prepareUserCallback.onError(e);
                    DatabaseHelper.logEvent(new Date(), "error-login", e.getMessage() + "\n" + e.getHttpStatusCode() + "\n" + e.getErrors() , true);

                }

            }
        });


    }

    /**
     * Returns 0 when no chat user is set, so callers can use 0 to mean "no user".
     */
    public int currentQuickbloxUserId()
    {
        if (qbChatService.getUser() == null) { return 0; }

        return qbChatService.getUser().getId();
    }

    public String usernameForSPIEUser(SPIEUser user, SPIESymposium symposium)
    {
        return usernameForSymposium(symposium, user.personId);
    }

    /**
     * Shared by usernameForSPIEUser and getUserForParticipant, so the login that creates an
     * account and the login used to look it up match.
     */
    private String usernameForSymposium(SPIESymposium symposium, String personId)
    {
        return symposium.getCode() + "-" + personId;
    }

    /**
     * Registers a new account whose login, password and full name come from the arguments. The
     * account's custom data carries the numeric person id and the symposium id, which
     * saveQuickbloxUser later parses back. this.user is replaced by the unsigned-up object before
     * the request is sent.
     */
    public void createUser(SPIEUser user, SPIESymposium symposium, final String login, final String password, final QBEntityCallback<QBUser> callback)
    {
        // Create QuickBlox user
        QBUser newQBUser = new QBUser();
        this.user = newQBUser;

        newQBUser.setLogin(login);
        newQBUser.setPassword(password);
        newQBUser.setFullName(user.profile.getFullName());

        // Integer.parseInt throws NumberFormatException for a non-numeric personId, which happens
        // before any request is made.
        SPIEQuickbloxUserCustomData customData = new SPIEQuickbloxUserCustomData(Integer.parseInt(user.personId), symposium.getSymposiumId());
        newQBUser.setCustomData(customData.customData());
        QBUsers.signUp(newQBUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                callback.onSuccess(qbUser, bundle);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);

                System.out.println("Failed to sign up user, " + e);
            }
        });
    }

    /**
     * this.user is replaced before the request is sent, so a later chat login uses these
     * credentials; the callback gets the server's user object on success.
     */
    public void signInUser(final String login, final String password, final QBEntityCallback<QBUser> callback)
    {
        QBUser qbUser = new QBUser();
        this.user = qbUser;

        qbUser.setLogin(login);
        qbUser.setPassword(password);

        QBUsers.signIn(qbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {

                callback.onSuccess(qbUser, bundle);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);

                System.out.println("Error authenticating user: " + e);

            }
        });
    }

    /**
     * The argument is unused; every account gets the same constant password.
     */
    private String passwordForSPIEUser(SPIEUser user)
    {
        return "YOUR_SHARED_USER_PASSWORD";
    }

    /**
     * Empties the four local chat tables (messages, dialogs, dialog-occupant links and users) with
     * one DELETE per table.
     */
    public void completeWipe()
    {
        ArrayList<String> tables = new ArrayList<>();
        tables.add("QuickbloxMessage");
        tables.add("QuickbloxDialog");
        tables.add("QuickbloxUserDialog");
        tables.add("QuickbloxUser");

        for (String table : tables) {
            DatabaseHelper.ExecSQLQuery("DELETE FROM " + table);
        }
    }

    /**
     * Has three outcomes. An existing chat login succeeds at once with null arguments. When no
     * user has been set, it signs in first and then logs in to chat. Otherwise it logs in to chat
     * with the stored user directly.
     */
    public void connectToChat(final SPIEUser user, SPIESymposium symposium, final QBEntityCallback callback) {
        // This local is only used for the log line; the check below queries the chat service
        // again.
        boolean isLoggedIn = this.isLoggedIn();
        System.out.println("Is logged in before connect chat: " + isLoggedIn);

        if (qbChatService.isLoggedIn()) {
            if (callback != null) {
                callback.onSuccess(null, null);
            }
            return;
        }

        if (this.user == null) {
            signInUser(usernameForSPIEUser(user, symposium), passwordForSPIEUser(user), new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser qbUser, Bundle bundle) {
                    connectToChat(callback);
                }

                @Override
                public void onError(QBResponseException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });

        } else {
            connectToChat(callback);
        }
    }

    /**
     * Logs in to chat with the stored user. On success it registers a listener that saves each
     * incoming message locally and shows its body as a short toast, and processError ignores
     * failed messages. The listener is registered before the callback runs, so messages arriving
     * right after success are captured.
     */
    private void connectToChat(final QBEntityCallback callback) {

        QBChatService.getInstance().login(this.user, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        qbChatService.getIncomingMessagesManager().addDialogMessageListener(new QBChatDialogMessageListener() {
                            @Override
                            public void processMessage(String dialogId, QBChatMessage qbChatMessage, Integer senderId) {

                                SPIEChatMessage message = new SPIEChatMessage(context, qbChatMessage);
                                message.save();

                                Toast.makeText(context, qbChatMessage.getBody(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer integer) {

                            }
                        });

                        callback.onSuccess(o, bundle);
                        DatabaseHelper.logEvent(new Date(), "connect-chat", "", false);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        callback.onError(e);

                        System.out.println("Error connecting to chat: " + e);
                        DatabaseHelper.logEvent(new Date(), "connect-chat", e.getMessage(), true);
                    }
                });

    }

    /**
     * Creates a private dialog listing only the given occupant id; on success the occupants are
     * recorded locally before the caller receives the dialog.
     */
    public void startDirectMessageTo(Integer messagingAccountId, final QBEntityCallback<QBChatDialog> callback)
    {
        QBChatDialog dialog = new QBChatDialog();
        ArrayList<Integer> occupantIdsList = new ArrayList<>();
        occupantIdsList.add(messagingAccountId);

        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(occupantIdsList);

        QBRestChatService.createChatDialog(dialog).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                updateDialogUsersForDialog(qbChatDialog);

                callback.onSuccess(qbChatDialog, bundle);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);

                System.out.println("Error starting direct message: " + e);
                DatabaseHelper.logEvent(new Date(), "error-start-dialog", e.getMessage(), true);
            }
        });
    }

    /**
     * Writes one SPIEQuickbloxDialogUser per occupant, with the numeric id stored as a string,
     * linking users to the dialog for later name lookups and missing-user fetches.
     */
    public void updateDialogUsersForDialog(QBChatDialog dialog)
    {
        for (Integer id : dialog.getOccupants()) {

            SPIEQuickbloxDialogUser dialogUser = new SPIEQuickbloxDialogUser(context, dialog.getDialogId(), Integer.toString(id));
            dialogUser.save();
        }
    }

    /**
     * Moves the cursor to row i and reads the quickbloxdialogid column; getColumnIndex returns -1
     * when the column is absent, which falls through to null.
     */
    public String dialogIdForCursor(Cursor c, int i)
    {
        c.moveToPosition(i);
        int dialogIndex = c.getColumnIndex("quickbloxdialogid");
        if (dialogIndex > 0) {
            return c.getString(dialogIndex);
        }

        return null;
    }

    /**
     * Needs a logged-in chat user. The query's "all" rule keeps only private dialogs whose
     * occupants include both the other user and the current user. The first match is reused and
     * its occupants saved; with no match, a new dialog is created through startDirectMessageTo.
     */
    public void messageDialogForSPIEParticipant(final int quickbloxId, final QBEntityCallback<QBChatDialog> callback)
    {
        if (qbChatService.getUser() == null) {
            System.out.println("No user");
            callback.onError(new QBResponseException("No user."));
            return;
        }

        QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
        customObjectRequestBuilder.all("occupants_ids", quickbloxId, qbChatService.getUser().getId());

        QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, customObjectRequestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {

                if (qbChatDialogs.size() > 0) {
                    MessagingService.this.updateDialogUsersForDialog(qbChatDialogs.get(0));

                    callback.onSuccess(qbChatDialogs.get(0), bundle);
                } else {
                    MessagingService.this.startDirectMessageTo(quickbloxId, callback);
                }

                // Logged on every successful lookup, including when creation has only just been
                // started.
                DatabaseHelper.logEvent(new Date(), "get-dialogs", "", false);

            }

            @Override
            public void onError(QBResponseException e) {
                System.out.println("Error checking for dialogs.");
                callback.onError(e);

                DatabaseHelper.logEvent(new Date(), "get-dialogs", e.getMessage(), true);

            }
        });
    }

    /**
     * Passes the caller's callback straight to the REST request, with no local caching.
     */
    public void messageDialog(String dialogId, final QBEntityCallback<QBChatDialog> callback) {

        QBRestChatService.getChatDialogById(dialogId).performAsync(callback);
    }

    /**
     * Saves the message locally before sending, so it appears in local cursors at once and stays
     * there even when sending fails. The send timestamp is in whole seconds; for example,
     * 5,000,999 ms becomes 5,000. On success it also records an analytics event with the sender's
     * person id and recipientPersonId.
     */
    public void sendMessage(String message, final QBChatDialog dialog, final int recipientPersonId, final QBEntityCallback<Void> callback)
    {
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setBody(message);
        chatMessage.setSaveToHistory(true);

        SPIEChatMessage quickbloxMessage = new SPIEChatMessage(context, chatMessage.getId(), qbChatService.getUser().getId(), dialog.getDialogId(), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), message);
        quickbloxMessage.save();

        dialog.sendMessage(chatMessage, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                callback.onSuccess(aVoid, bundle);

                DatabaseHelper.logEvent(new Date(), "send-message", "", false);
                HashMap<String, String> analyticsCustomData = new HashMap<>();
                analyticsCustomData.put("sender", SPIEUser.getInstance(context).personId);

                SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Chat, "send", recipientPersonId, analyticsCustomData
                );
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);

                System.out.println("Error sending message: " + e + " on dialog " + dialog);

                DatabaseHelper.logEvent(new Date(), "send-message", e.getMessage(), true);
            }
        });
    }

    /**
     * Looks up the participant's account by the same code-dash-personId login and stores it
     * locally before handing it to the callback.
     */
    public void getUserForParticipant(SPIEParticipant participant, SPIESymposium symposium, final QBEntityCallback<QBUser> callback) {


        QBUsers.getUserByLogin(usernameForSymposium(symposium, String.valueOf(participant.getPersonId()))).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                saveQuickbloxUser(qbUser);

                callback.onSuccess(qbUser, bundle);
            }

            @Override
            public void onError(QBResponseException e) {
                System.out.println("Error getting list of users, " + e);

                if (callback != null) {
                    callback.onError(e);
                }

                DatabaseHelper.logEvent(new Date(), "get-users", e.getMessage(), true);

            }
        });
    }

    /**
     * Runs an incremental dialog sync, reading the stored marker for QuickbloxDialog and
     * requesting up to 100 private dialogs updated after it, newest first. Page n skips n*100
     * dialogs, so page 2 starts at the 201st. For each dialog it fills in a missing name, records
     * occupants, and refreshes messages when needed. A full page triggers the next page; a short
     * page stores the new marker and fetches missing users.
     */
    public void updateUserDialogs(final int page) {

        ArrayList<QBChatDialog> dialogs = new ArrayList<>();

        final String lastSync = DatabaseHelper.getMostRecentUpdateDate("QuickbloxDialog");

        String dateToFetchAfter = lastSync;

        // With no stored marker, the current time from Date.getTime() is used as the lower bound
        // for updated_at.
        if (lastSync == null || lastSync.length() == 0) {
            final long mills = new Date().getTime();
            dateToFetchAfter = "" + mills;
        }

        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        requestBuilder.setLimit(100);
        requestBuilder.setSkip(page * 100);

        requestBuilder.sortDesc("updated_at");
        requestBuilder.gt("updated_at", Long.parseLong(dateToFetchAfter));

        System.out.println("Requesting Dialogs.");

        QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {
                System.out.println("Received Dialogs" + qbChatDialogs);

                long lastUpdated = 0;

                for (QBChatDialog dialog : qbChatDialogs) {
                    SPIEChatDialog spieDialog = new SPIEChatDialog(context, dialog.getDialogId());
                    // Converted to seconds and overwritten on each pass, so after the loop it
                    // holds the last dialog in this descending order; an empty page leaves it at
                    // 0.
                    lastUpdated = dialog.getUpdatedAt().getTime() / 1000;

                    // Only unnamed dialogs are touched. The name comes from the other occupant's
                    // participant record when the local user row has a nonzero personId; otherwise
                    // the dialog is saved without a name.
                    if (spieDialog.getName() == null || spieDialog.getName().length() == 0) {
                        for (Integer id : dialog.getOccupants()) {

                            SPIEQuickbloxDialogUser dialogUser = new SPIEQuickbloxDialogUser(context, dialog.getDialogId(), Integer.toString(id));
                            dialogUser.save();

                            if (!id.equals(qbChatService.getUser().getId())) {
                                SPIEQuickBloxUser otherUser = new SPIEQuickBloxUser(context, id);

                                if (otherUser.getPersonId() != 0) {
                                    spieDialog.setName(new SPIEParticipant(context, otherUser.getPersonId()).getFullName());
                                }

                                spieDialog.save();
                            }

                        }
                    }


                    // A stored value of 0 means messages were never fetched; otherwise messages
                    // are refetched only when the server's last message is newer. Results and
                    // errors of this refresh are ignored.
                    if (spieDialog.getDateUpdatedMessages() == 0 || dialog.getLastMessageDateSent() > spieDialog.getDateUpdatedMessages()) {
                        updateMessages(dialog, spieDialog, new QBEntityCallback<ArrayList<QBChatMessage>>() {
                            @Override
                            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {

                            }

                            @Override
                            public void onError(QBResponseException e) {

                            }
                        });
                    }

                }

                // Exactly 100 results means the page was full and more may follow; a last page of
                // exactly 100 leads to one extra request that returns fewer.
                if (qbChatDialogs.size() == 100) {
                    updateUserDialogs(page + 1);
                } else {
                    DatabaseHelper.setUpdateDate("QuickbloxDialog", lastUpdated + "");

                    requestMissingQuickbloxUsers();
                }

            }

            @Override
            public void onError(QBResponseException e) {
                System.out.println("Error getting dialogs, " + e);
            }
        });
    }

    /**
     * Starts paging from the first page of 100.
     */
    public void updateMessages(QBChatDialog qbChatDialog, SPIEChatDialog dialog, final QBEntityCallback<ArrayList<QBChatMessage>> callback)
    {
        updateMessages(qbChatDialog, dialog, 0, callback);
    }

    /**
     * Fetches messages sent at or after the stored date, 100 per page, and saves each one locally.
     * After the final page, the stored date is set to the dialog's last-message time. For example,
     * 250 messages take pages 0, 1 and 2 (100, 100, 50), and the callback receives only the final
     * 50.
     */
    private void updateMessages(final QBChatDialog qbChatDialog, final SPIEChatDialog dialog, final int page, final QBEntityCallback<ArrayList<QBChatMessage>> callback)
    {
        QBMessageGetBuilder messageDialogGetBuilder = new QBMessageGetBuilder();
        messageDialogGetBuilder.setLimit(100);
        messageDialogGetBuilder.setSkip(page * 100);
        messageDialogGetBuilder.sortDesc("date_sent");
        messageDialogGetBuilder.gte("date_sent", dialog.getDateUpdatedMessages());

        // Reading history for the local copy is kept from marking the messages as read on the
        // server.
        messageDialogGetBuilder.markAsRead(false);

        QBRestChatService.getDialogMessages(qbChatDialog, messageDialogGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {

                for (QBChatMessage message : qbChatMessages) {

                    // The body is taken from the underlying Smack message.
                    SPIEChatMessage quickbloxMessage = new SPIEChatMessage(context, message.getId(), message.getSenderId(), qbChatDialog.getDialogId(), message.getDateSent(), message.getSmackMessage().getBody());
                    quickbloxMessage.save();

                }

                DatabaseHelper.logEvent(new Date(), "update-messages", "", false);

                if (qbChatMessages.size() == 100) {
                    updateMessages(qbChatDialog, dialog, page + 1, callback);
                } else {
                    dialog.setDateUpdatedMessages(qbChatDialog.getLastMessageDateSent());

                    callback.onSuccess(qbChatMessages, bundle);
                }

            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);

                DatabaseHelper.logEvent(new Date(), "update-messages", e.getMessage(), true);
            }
        });

    }

    /**
     * Saves each user in list order; an empty list saves nothing.
     */
    public void saveQuickbloxUsers(ArrayList<QBUser> qbUsers)
    {
        for (QBUser user: qbUsers) {
            saveQuickbloxUser(user);
        }
    }

    /**
     * Parses the custom data written by createUser back into symposium and person ids and stores
     * them with the account id.
     */
    public void saveQuickbloxUser(QBUser user)
    {
        String customData = user.getCustomData();

        SPIEQuickbloxUserCustomData data = new SPIEQuickbloxUserCustomData(customData);
        SPIEQuickBloxUser quickBloxUser = new SPIEQuickBloxUser(context, user.getId(), data.symposiumId, data.personId);
        quickBloxUser.save();
    }

    /**
     * Returns false when afterSymposiumByDays(14) is true. Otherwise both per-symposium preference
     * flags, keyed by symposium code and defaulting to true, must be true.
     */
    public boolean messagingEnabled(SPIESymposium symposium)
    {
        boolean pastEndDate = symposium.afterSymposiumByDays(14);

        if (pastEndDate) {
            return false;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean symposiumMessagingEnabled = preferences.getBoolean("messaging_enabled" + symposium.getCode(), true);
        Boolean optedIn = preferences.getBoolean("attendingOptIn" + symposium.getCode(), true);

        // Equivalent to optedIn && symposiumMessagingEnabled.
        return !optedIn || !symposiumMessagingEnabled ? false : true;
    }

    // Escapes single quotes for use inside a quoted SQL string literal
    private static String escapeSqlLiteral(String value)
    {
        // For example, O'Brien becomes O''Brien, so the quote cannot end the literal early.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns an open cursor that the caller owns, with ROWID aliased as _id as Android
     * CursorAdapter requires, and the dialog's messages ordered oldest first.
     */
    public Cursor messageCursorForDialog(String dialogId)
    {
        //noinspection UnnecessaryLocalVariable
        Cursor cursor = null;

        cursor = DatabaseHelper.cursorForQuery("SELECT ROWID AS _id,quickbloxid,senderid,body from QuickbloxMessage where  quickbloxdialogid = '" + escapeSqlLiteral(dialogId) + "' ORDER BY updatedate ASC");

        return cursor;
    }

    /**
     * Builds HTML from the ten earliest messages by updatedate. Each entry is "first last -
     * time<br>body<br><br>", with updatedate read as Unix seconds by DATETIME. The LEFT JOINs keep
     * messages whose sender has no stored user or participant row.
     */
    public String last10MessagesHistoryTranscript(String dialogId) {
        Cursor cursor = null;

        String log = "";

        cursor = DatabaseHelper.cursorForQuery("SELECT participant.name || ' ' || participant.lastname || ' - ' || DATETIME(updatedate,'unixepoch') || '<br>' || body || '<br><br>' AS log from QuickbloxMessage qm LEFT JOIN QuickbloxUser qu on qu.quickbloxid=qm.senderid LEFT JOIN Participant participant on participant.personid = qu.personid where  quickbloxdialogid = '" + escapeSqlLiteral(dialogId) + "' ORDER BY updatedate ASC LIMIT 10");

        while (cursor.moveToNext()) {
            log = log + cursor.getString(0);
        }

        return log;

    }

    /**
     * An anti-join that returns occupant ids from dialog links with no QuickbloxUser row; an id
     * linked to several dialogs appears once per link.
     */
    private ArrayList<Integer> quickbloxUserIdsNotAvailableLocally()
    {
        ArrayList<Integer> ids = new ArrayList<>();

        String sql = "SELECT qud.quickbloxid FROM QuickbloxUserDialog qud";
        sql += " LEFT JOIN QuickbloxUser qu on qud.quickbloxid = qu.quickbloxid";
        sql += " WHERE qu.quickbloxid IS NULL";

        Cursor cursor = DatabaseHelper.cursorForQuery(sql);

        while (cursor.moveToNext()) {
            int quickbloxId = cursor.getInt(0);
            ids.add(quickbloxId);
        }

        return ids;
    }

    /**
     * Requests the missing users in chunks of up to 100 ids, one asynchronous request each, and
     * saves whatever returns; errors are ignored. For example, 230 ids give slices [0,100),
     * [100,200) and [200,230).
     */
    private void requestMissingQuickbloxUsers()
    {
        ArrayList<Integer> ids = quickbloxUserIdsNotAvailableLocally();

        int maxUsers = 100;

        for (int i = 0; i * maxUsers < ids.size(); i++) {

            final int offset = i * maxUsers;

            QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
            pagedRequestBuilder.setPage(1);
            pagedRequestBuilder.setPerPage(50);

            // Clamps the slice end to the list size so the last chunk can be shorter than 100.
            int max = offset + 100 >= ids.size() ? ids.size() : offset + 100;

            QBUsers.getUsersByIDs(ids.subList(offset, max), pagedRequestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                @Override
                public void onSuccess(ArrayList<QBUser> qbUsers, Bundle bundle) {
                    saveQuickbloxUsers(qbUsers);
                }

                @Override
                public void onError(QBResponseException e) {

                }
            });

        }

    }

    /**
     * Builds a raw filter rule of the form "number <column> gt <value>"; for example,
     * ("updated_at", 1000) gives "number updated_at gt 1000".
     */
    private GenericQueryRule afterDateQuery(String dateColumn, long afterDate) {
        GenericQueryRule afterDateRule = new GenericQueryRule("filter[]", "number " + dateColumn + " gt " + afterDate);

        return afterDateRule;
    }

    /**
     * Applies afterDateQuery to the updated_at column.
     */
    private GenericQueryRule dateUpdatedAfter(long afterDate)
    {
        return afterDateQuery("updated_at", afterDate);
    }
}
