/*
 * Full-screen people search that starts a chat with the selected participant. Text from the
 * action-bar SearchView drives loader 1011. Fewer than two characters clear the list and show help
 * text; otherwise handlePeopleSearch cleans the query and restarts the loader, whose cursor from
 * the search provider fills a ParticipantCursorAdapter. Tapping a row resolves the participant's
 * Quickblox user id, either from the cache or through MessagingService, and then showMessageDetail
 * fetches or creates the chat dialog and opens it.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

public class MessagingFullScreenSearch extends ProgramActivity {
    private String query = "";
    /**
     * Sort code passed as sortby on every search; nothing in this class changes it.
     */
    private int currSearchSort = 3;
    private ParticipantCursorAdapter searchAdapter = null;
    private SPIEListView searchListView = null;
    private MessagingService messagingService;
    private TextView helpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messagingService = MessagingService.messagingService();
        setContentView(R.layout.activity_messaging_full_screen_search);
        searchListView = (SPIEListView) findViewById(R.id.fullScreenSearchListView);
        helpText = (TextView) findViewById(R.id.fullscreenSearchHelperText);
        helpText.setVisibility(View.VISIBLE);

        SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A submit reruns the search even for queries shorter than two characters, unlike
                // typing.
                query = s;
                handlePeopleSearch(currSearchSort);

                //Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                query = s;

                // Below two characters the loader is destroyed and the adapter emptied instead of
                // searching: typing "a" shows the help text, while "ab" runs a search.
                if (query.length() < 2) {
                    if (searchAdapter != null) {
                        searchAdapter.swapCursor(null);
                    }
                    getLoaderManager().destroyLoader(1011);
                    helpText.setVisibility(View.VISIBLE);
                } else {
                    helpText.setVisibility(View.GONE);
                    handlePeopleSearch(currSearchSort);
                }

                return true;
            }
        };

        // The SearchView lives in MainProgramActivity's options menu, so this activity attaches
        // its listener to that menu item.
        SearchView searchView = (SearchView) MainProgramActivity.optionsMenu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryListener);

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the row id the adapter reports for the tapped row, and it is passed with
                // false as in MessageDialogActivity's rowId path.
                final SPIEParticipant participant = new SPIEParticipant(getApplicationContext(), id, false);

                if (participant.getQuickbloxUserId() == 0) { // quickbloxUserId not in cache
                    messagingService.getUserForParticipant(participant, symposium, new QBEntityCallback<QBUser>() {
                        @Override
                        public void onSuccess(QBUser qbUser, Bundle bundle) {
                            showMessageDetail(participant, qbUser.getId());
                        }

                        // Any lookup failure is reported to the user as the participant not being
                        // registered for chat.
                        @Override
                        public void onError(QBResponseException e) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());
                            alertDialog.setTitle("Not Registered")
                                    .setMessage("The user isn't currently registered for chat. Please try again later.")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {}
                                    });

                            final AlertDialog dialog = alertDialog.create();
                            dialog.show();

                            // Cancel and outside taps are disabled after showing, so the alert can
                            // only be closed with OK.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    });
                } else { // quickbloxUserId is cached
                    showMessageDetail(participant, participant.getQuickbloxUserId());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu belongs to MainProgramActivity, so it is set up again on each resume: search is
        // shown and the other options are hidden.
        setUpMenu();
        MainProgramActivity.setActionBarTitles("", "");
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        MainProgramActivity.showMenuOption(R.id.search);
        MainProgramActivity.hideMenuOption(R.id.searchNoActionView);
        MainProgramActivity.hideMenuOption(R.id.share);
        MainProgramActivity.hideMenuOption(R.id.sort);
    }

    public void showMessageDetail(final SPIEParticipant participant, int quickbloxUserId) {
        messagingService.messageDialogForSPIEParticipant(quickbloxUserId, new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                // A null dialog or dialog id is only logged, and the user stays on the search
                // screen.
                if (qbChatDialog == null) {
                    System.out.println("Null chat dialog.");
                } else if (qbChatDialog.getDialogId() == null) {
                    System.out.println("Null dialog id");
                } else {
                    showDialogDetail(qbChatDialog.getDialogId(), participant);
                    SearchView searchView = (SearchView) MainProgramActivity.optionsMenu.findItem(R.id.search).getActionView();
                    // Clearing the query without submitting fires onQueryTextChange with an empty
                    // string, which destroys the loader and shows the help text again for when the
                    // user comes back.
                    searchView.setQuery("", false);
                }
            }

            @Override
            public void onError(QBResponseException e) {
                System.out.println("Error loading dialog. " + e);
            }
        });
    }

    public void handlePeopleSearch(int sort) {
        // Lowercases the query, strips backslashes, asterisks and percent signs, and doubles
        // single quotes; for example "Ann's*" becomes "ann''s".
        String prepQuery = query.toLowerCase().replaceAll("[\\\\*%]", "").replaceAll("\'", "\'\'");
        Bundle myParams = new Bundle();
        myParams.putInt("sortby", sort);
        myParams.putInt("type", 1);
        myParams.putString("query", prepQuery);

        // Restarting rather than initing the loader makes onCreateLoader run again with the new
        // arguments.
        getLoaderManager().restartLoader(1011, myParams, (LoaderManager.LoaderCallbacks) activity);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String uriString = "";

        switch(id)
        {
            case 1011:
                // A new adapter is made per loader creation and attached to the list, so
                // onLoadFinished feeds the adapter the list shows.
                searchAdapter = new ParticipantCursorAdapter(activity,null,R.layout.people_list_item);

                // Built from the prepared query and sort in args, with the query encoded. type is
                // fixed at 3 here.
                uriString = "content://org.calsaro.conferences.search.data?type=3&sortby="+args.getInt("sortby")+"&query="+Uri.encode(args.getString("query"))+"&quick=1";
                searchListView.setAdapter(searchAdapter);
                break;
        }

        return new CursorLoader(this, Uri.parse(uriString), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The same cursor backs itemCollection and the adapter, and showSectionView is recomputed
        // from it on each load.
        itemCollection = new SPIEItemCollection(data);
        searchAdapter.swapCursor(data);
        searchAdapter.showSectionView = getSectionViewLogicalArray(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the old cursor from the adapter when the loader is reset.
        searchAdapter.swapCursor(null);
    }


}
