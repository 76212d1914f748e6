/*
 * Shows one chat conversation with a single participant and lets the user send messages, see when
 * the other side is typing and report abuse. onCreate resolves the participant from the intent
 * extras and logs in through MessagingService if needed. setupDialog then fetches or creates the
 * chat dialog, and only after that succeeds does setupDialogListeners store it, attach the typing
 * listener and restart loader 1019, so messages are read through MessageProvider for the resolved
 * dialog id. The send button's enabled state is shared by every path: it stays off until a dialog
 * exists and while a send is in flight. TextInputWatcher sends throttled typing notifications and
 * a delayed stop-typing notification on the same dialog.
 */
package org.calsaro.conferences;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quickblox.chat.listeners.QBChatDialogTypingListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class MessageDialogActivity extends ProgramActivity {
    private SPIEListView messageListView;
    private MessageCursorAdapter messageCursorAdapter;
    private Button sendButton;
    private EditText messageTextView;
    private TextView typingIndicatorTextView;
    private QBChatDialog dialog;
    private MessagingService messagingService = MessagingService.messagingService();
    /**
     * Built in onCreate from either the rowId or the personId extra; setupDialog reads its
     * Quickblox user id when no dialogId was passed.
     */
    SPIEParticipant participant = null;
    /**
     * Set only in setupDialogListeners and null before that, so onLoadFinished skips clearing the
     * unread flag for loads that finish earlier.
     */
    SPIEChatDialog spieChatDialog;

    private int recipientPersonId;
    private long recipientRowId;
    /**
     * Null when the activity is opened for a new conversation; setupDialogListeners overwrites it
     * with the resolved dialog's id, which later loader URIs and abuse reports use.
     */
    private String dialogId;

    /**
     * Milliseconds without any edit after which the stop-typing notification is sent.
     */
    public static final long TYPING_STATUS_DELAY = 2000;
    /**
     * Minimum number of milliseconds between two typing notifications while the user keeps
     * editing.
     */
    private static final long SEND_TYPING_STATUS_DELAY = 3000;

    private Button reportChatButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        setContentView(R.layout.activity_message_dialog);
        super.onCreate(savedInstanceState);
        MainProgramActivity.setActionBarTitles("","");
        MainProgramActivity.hideMenuOption(R.id.quickSearch);
        MainProgramActivity.hideMenuOption(R.id.search);
        MainProgramActivity.hideMenuOption(R.id.searchNoActionView);

        messageTextView = (EditText)findViewById(R.id.messageDialogTextView);
        sendButton = (Button)findViewById(R.id.messageDialogSendButton);
        messageListView = (SPIEListView)findViewById(R.id.messageDialogMessageList);
        typingIndicatorTextView = (TextView)findViewById(R.id.messageDialogTypingIndicatorText);
        reportChatButton = (Button)findViewById(R.id.messageReportChatButton);
        // Kept disabled until setupDialog resolves a dialog; sendMessage treats a disabled button
        // as meaning the dialog is not ready or a send is already pending.
        sendButton.setEnabled(false);
        typingIndicatorTextView.setVisibility(View.GONE);

        messageTextView.addTextChangedListener(new TextInputWatcher());

        reportChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportChatAction();
            }
        });

        Bundle incomingBundle = getIntent().getExtras();
        // Without extras the activity stops here, with no participant, no dialog and no send
        // listeners, so the send button stays disabled.
        if (incomingBundle == null) {
            return;
        }

        dialogId = incomingBundle.getString("dialogId");
        recipientPersonId = incomingBundle.getInt("personId");
        recipientRowId = incomingBundle.getLong("rowId");

        // The key itself is checked rather than the value, because getLong returns 0 for a missing
        // key; when rowId is present it wins over personId.
        if (incomingBundle.containsKey("rowId")) {
            participant = new SPIEParticipant(getApplicationContext(),recipientRowId,false);
        } else {
            participant = new SPIEParticipant(getApplicationContext(),recipientPersonId);
        }

        // Dialog lookup needs a logged-in chat user, so when there is none the user is prepared
        // first and setupDialog runs from the success callback.
        if (messagingService.isLoggedIn()) {
            setupDialog();
        } else {
            messagingService.prepareSPIEUser(SPIEUser.getInstance(getApplicationContext()), this.symposium, new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser qbUser, Bundle bundle) {
                    setupDialog();
                }

                @Override
                public void onError(QBResponseException e) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Error Loading", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    sendButton.setEnabled(false);
                }
            });
        }

        // Starts the message loader with the dialogId taken from the extras; setupDialogListeners
        // restarts it once the resolved id is known.
        getLoaderManager().restartLoader(1019, null, (LoaderManager.LoaderCallbacks) activity);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Makes the keyboard's send action behave like the send button, including the
                // enabled check inside sendMessage.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    handled = true;
                }

                return handled;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar belongs to MainProgramActivity and may not exist yet. When it does, it
        // shows an up arrow, which onOptionsItemSelected maps to finish().
        if (MainProgramActivity.mainProgramActionBar != null) {
            MainProgramActivity.mainProgramActionBar.setHomeButtonEnabled(true);
            MainProgramActivity.mainProgramActionBar.setDisplayShowHomeEnabled(false);
            MainProgramActivity.mainProgramActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String uriString = "";

        switch(id)
        {
            case 1019:
                // A new adapter is created and attached each time the loader is created, so the
                // list is always bound to the adapter that onLoadFinished feeds.
                messageCursorAdapter = new MessageCursorAdapter(activity,null,R.layout.message_list_item,R.layout.message_list_item);
                // MessageProvider reads the dialogId query parameter to choose the conversation; a
                // dialog id d gives the URI CONTENT_URI?dialogId=d.
                uriString = MessageProvider.CONTENT_URI.toString()+"?"
                        +"dialogId="+dialogId;
                messageListView.setAdapter(messageCursorAdapter);

                break;
            default:
                return null;
        }
        return new CursorLoader(this, Uri.parse(uriString), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId())
        {
            case 1019:
                this.itemCollection = new SPIEItemCollection(data);
                messageCursorAdapter.swapCursor(data);

                // Each completed load counts as the user having seen the conversation, so the
                // stored dialog's unread flag is cleared and saved every time new rows arrive.
                if (spieChatDialog != null) {
                    spieChatDialog.setHasUnreadMessages(false);
                    spieChatDialog.save();
                }

                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        switch (loader.getId()) {
            case 1019:
                // Detaches the old cursor from the adapter when the loader is reset.
                messageCursorAdapter.swapCursor(null);
                break;
        }
    }

    private void setupDialog() {
        // Without a dialogId, the dialog for the participant's Quickblox user id is requested
        // instead. Both branches end in setupDialogListeners and enable sending only on success,
        // and any error keeps the button disabled.
        if (dialogId == null) { // new dialog
            messagingService.messageDialogForSPIEParticipant(participant.getQuickbloxUserId(), new QBEntityCallback<QBChatDialog>() {
                @Override
                public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                    sendButton.setEnabled(true);
                    setupDialogListeners(qbChatDialog);
                }

                @Override
                public void onError(QBResponseException e) {
                    sendButton.setEnabled(false);
                }
            });
        } else {
            messagingService.messageDialog(dialogId, new QBEntityCallback<QBChatDialog>() {
                @Override
                public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                    sendButton.setEnabled(true);
                    setupDialogListeners(qbChatDialog);
                }

                @Override
                public void onError(QBResponseException e) {
                    sendButton.setEnabled(false);
                }
            });
        }
    }

    private void setupDialogListeners(QBChatDialog qbChatDialog) {
        this.dialog = qbChatDialog;
        // The resolved dialog's id replaces the value from the extras, which was null for a new
        // conversation.
        dialogId = this.dialog.getDialogId();

        spieChatDialog = new SPIEChatDialog(getApplicationContext(), dialogId);
        // Replaces the empty title set in onCreate with the stored dialog's name.
        MainProgramActivity.setActionBarTitles(spieChatDialog.getName(),"");


        HashMap<String,String> analyticsData = new HashMap<>();
        // Logs a Chat analytics event for the recipient person id with an empty data map.
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Chat, "dialog", recipientPersonId,analyticsData);

        QBChatDialogTypingListener dialogTypingListener = new QBChatDialogTypingListener() {
            @Override
            public void processUserIsTyping(String s, Integer integer) {
                // Typing events with the current user's Quickblox id are ignored, so the user
                // never sees an indicator for their own typing.
                if (integer.intValue() == messagingService.currentQuickbloxUserId()) {
                    return;
                }

                // The indicator uses the stored dialog's name, for example "<name> is typing...",
                // and stays visible until a stop event from the other side hides it.
                typingIndicatorTextView.setText(spieChatDialog.getName() + " is typing...");
                typingIndicatorTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void processUserStopTyping(String s, Integer integer) {
                if (integer.intValue() == messagingService.currentQuickbloxUserId()) {
                    return;
                }

                typingIndicatorTextView.setVisibility(View.GONE);
            }
        };

        dialog.addIsTypingListener(dialogTypingListener);

        // Restarted so that onCreateLoader rebuilds the URI with the resolved dialogId.
        getLoaderManager().restartLoader(1019, null, (LoaderManager.LoaderCallbacks) activity);
    }

    public void reportChatAction() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity.getParent());
        // The comment field is the dialog's only view, and its text is read when the report is
        // sent.
        final EditText commentEditText = new EditText(this);

        alert.setTitle("Chat Abuse Report");
        alert.setMessage("Your report will be sent to SPIE staff. If you would like to be contacted please note it in the field below.");
        alert.setView(commentEditText);

        alert.setPositiveButton("Send Report", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String comments = commentEditText.getText().toString();

                SPIEUser currUser = SPIEUser.getInstance(activity);
                String recipients = "support@conference-app.example";
                String subject = "Chat Abuse Report";
                // The body uses <br> line breaks and carries the reporter's name, person id and
                // email, the typed comments, the dialog id and a transcript from MessagingService,
                // so the conversation can be identified.
                String body = "Reporting Party<br>" + currUser.profile.getFullName() + "(" + currUser.personId + ")<br>Email:" + currUser.profile.getEmail() + "<br><br>Comments:<br>" + comments + "<br><br>DialogId:" + dialogId + "<br><br>Transcript (last 10 messages):"+messagingService.last10MessagesHistoryTranscript(dialogId);

                SPIEMobileAPI spieMobileAPI = new SPIEMobileAPI(activity);
                spieMobileAPI.sendCustomEmail(recipients, subject, body);
            }
        });
        // Cancel does nothing beyond the dialog's own dismissal.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    public void sendMessage() {
        // The enabled flag is the only guard here: it blocks sends before a dialog exists and
        // repeated taps or IME actions while a send is pending.
        if (!sendButton.isEnabled()) {
            return;
        }
        sendButton.setEnabled(false);
        // Connectivity is checked first; without a connection no send is attempted and the button
        // is re-enabled right away.
        if (CCWDownloadHelper.isConnected(MessageDialogActivity.this)) {
            messagingService.sendMessage(messageTextView.getText().toString(), dialog, recipientPersonId, new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid, Bundle bundle) {
                    // The text is cleared only on success, so a failed message stays in the field
                    // for another try.
                    messageTextView.setText("");
                    sendButton.setEnabled(true);
                }

                @Override
                public void onError(QBResponseException e) {
                    String errorString;
                    int httpStatusCode = e.getHttpStatusCode();

                    // HTTP 429 (too many requests) and 503 (service unavailable) mean the service
                    // is overloaded, so the user is told to retry rather than that the send
                    // failed.
                    if (httpStatusCode == 429 || httpStatusCode == 503) {
                        errorString = "Messaging is busy, try again";
                    } else {
                        errorString = "Failed to send";
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Every outcome re-enables the button, so the user can always send again.
                    sendButton.setEnabled(true);
                }
            });
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            sendButton.setEnabled(true);
       }
    }

    private class TextInputWatcher implements TextWatcher {
        /**
         * Replaced after each edit, because a cancelled Timer cannot schedule new tasks.
         */
        private Timer timer = new Timer();
        /**
         * Uptime of the last typing notification; starting at 0 makes the first edit send one.
         */
        private long lastSendTime = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Throttles notifications to one per SEND_TYPING_STATUS_DELAY. For example, after a
            // send at uptime 10000, an edit at 12000 (gap 2000) is skipped and one at 13500 (gap
            // 3500) sends again. Nothing is sent before a dialog exists.
            if (dialog != null && SystemClock.uptimeMillis() - lastSendTime > SEND_TYPING_STATUS_DELAY) {
                lastSendTime = SystemClock.uptimeMillis();

                try {
                    dialog.sendIsTypingNotification();
                } catch (XMPPException | SmackException.NotConnectedException e) {
                    // A failed notification is only logged; typing status is not retried.
                    Log.d("[SPIE_ProgramActivity]", e.getMessage());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cancelling drops the pending stop-typing task, so it fires only TYPING_STATUS_DELAY
            // ms after the last edit; edits at 0 and 1500 ms send stop-typing at 3500 ms.
            timer.cancel();
            timer = new Timer();
            timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // The task runs on the Timer's own thread, and the dialog may still be
                            // unresolved at that point.
                            if (dialog != null) {
                                dialog.sendStopTypingNotification();
                            }
                        } catch(XMPPException | SmackException.NotConnectedException  e) {
                            Log.d("[SPIE_ProgramActivity]", e.getMessage());
                        }
                    }
                },
                TYPING_STATUS_DELAY
            );
        }
    }
}
