/*
 * Lists people from a content provider so the user can pick one to start a chat with. onCreate
 * starts loader 1000, whose callbacks build the cursor adapter, fill it when the query finishes
 * and empty it on reset. A tap on a row turns the row id into a participant and asks the messaging
 * service for a QuickBlox chat dialog with that participant's user id. The dialog's detail opens
 * once a dialog with an id comes back. onResume rebuilds the shared action bar and sort menu each
 * time the screen returns.
 */
package org.calsaro.conferences;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

// Create a new message by choosing a user from the SPIE Conferences People roster
public class StartMessageUserListActivity extends ProgramActivity {
    /**
     * Obtained once, when the activity object is created, and reused for every tap.
     */
    MessagingService messagingService = MessagingService.messagingService();
    SPIEListView    userList;
    ParticipantCursorAdapter participantCursorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_message_user_list);

        userList = findViewById(R.id.startMessageUserList);

        // Load people from database
        this.getLoaderManager().restartLoader(1000, null, (LoaderManager.LoaderCallbacks)this.activity);

        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // The adapter's row id is used as the participant id. The participant is final so
                // the async callback can pass it on to the detail screen.
                final SPIEParticipant participant = new SPIEParticipant(getApplicationContext(), id, false);
                messagingService.messageDialogForSPIEParticipant(
                        participant.getQuickbloxUserId(),
                        new QBEntityCallback<QBChatDialog>() {
                            @Override
                            public void onSuccess(QBChatDialog dialog, Bundle args) {
                                // A missing dialog and a dialog without an id both stop here,
                                // since showDialogDetail needs the id. Each case only prints a
                                // line, so no screen opens.
                                if (dialog == null) {
                                    System.out.println("Null chat dialog.");
                                    return;
                                } else if (dialog.getDialogId() == null) {
                                    System.out.println("Null dialog id");
                                    return;
                                }
                                showDialogDetail(dialog.getDialogId(), participant);
                            }

                            @Override
                            public void onError(QBResponseException error) {
                                System.out.println("Error loading dialog. " + error);
                            }
                        }
                );
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader (int id, Bundle args) {
        Uri requestUri = Uri.parse("");

        // Only id 1000 gets a real URI and a new adapter. Id 1011 goes on with the empty URI, and
        // any other id returns null, so no loader is made.
        switch (id) {
            case 1000:
                requestUri = Uri.parse("content://org.calsaro.conferences.messagepeople.data");

                // The adapter is created with no cursor and attached before the query runs.
                // onLoadFinished later swaps the result in, so it relies on this step having run
                // first.
                this.participantCursorAdapter = new ParticipantCursorAdapter(this.activity, null, R.layout.people_list_item);
                this.userList.setAdapter(this.participantCursorAdapter);
                break;
            case 1011:
                break;
            default:
                return null;
        }

        return new CursorLoader(this, requestUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId ()) {
            case 1000:
                // The same cursor is kept in itemCollection and also handed to the adapter, so
                // both read one result set.
                itemCollection = new SPIEItemCollection(cursor);
                this.participantCursorAdapter.swapCursor(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId ()) {
            case 1000:
                // Swapping in null drops the adapter's hold on the cursor the loader is resetting.
                this.participantCursorAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setUpMenu();
    }

    @Override
    public void setUpMenu() {
        // Runs on every resume because the titles and options menu are held statically by
        // MainProgramActivity and are shared with other screens.
        super.setUpMenu();

        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.setActionBarTitles(
                symposium.localizeString("New Message", null),
                getSortLabel(3)
        );

        // Populate sort menu
        android.view.Menu menu = MainProgramActivity.optionsMenu;
        SubMenu sortMenu = menu.findItem(R.id.sort).getSubMenu();
        // The sort submenu is cleared before adding, so repeated resumes don't stack duplicate
        // entries. Item ids 3 and 8 are the sort keys, and 3 matches the label shown in the
        // subtitle.
        sortMenu.clear();
        sortMenu.add(0, 3, 0, this.symposium.localizeString(R.string.sort_by_name, null));
        sortMenu.add(0, 8, 1, this.symposium.localizeString(R.string.sort_by_affiliation, null));

        MainProgramActivity.showMenuOption(R.id.quickSearch);
        MainProgramActivity.showMenuOption(R.id.filters);
    }
}
