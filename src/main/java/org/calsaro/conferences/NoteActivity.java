/*
 * Shows one saved note with its title, body and last-saved time, and lets the user delete it after
 * a confirmation or open the item it is attached to. onCreate loads the note from the id in the
 * starting intent and logs the view. Only for a nonzero id does it wire the delete and detail
 * buttons and fill the text fields. The shared menu of MainProgramActivity is changed through
 * static calls, both in onCreate and again on every resume through setUpMenu. The share item and
 * titleTap both read the note field, so they depend on onCreate having set it.
 */
package org.calsaro.conferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

public class NoteActivity extends ProgramActivity {

    Button              deleteButton;
    SPIENote            note;
    TextView            noteContent;

    private final String TAG = "[SPIE_NoteAct]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        final long noteId = getIntent().getLongExtra("noteId", 0);        // if 0 is new

        note = new SPIENote(NoteActivity.this, noteId);

        final HashMap<String,String> thisLogEntryParms = new HashMap<String,String>();
        // The analytics entry carries "edit" as "1" when the note reports it is being edited, and
        // "0" otherwise.
        thisLogEntryParms.put("edit", note.getIsEditing()?"1":"0");
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Note", (int)noteId, thisLogEntryParms);


        MainProgramActivity.setActionBarTitles(symposium.localizeString("Note", null), "");

        // The event found from the note's item id supplies the title handed to note.getTitle
        // below, which is read only in the nonzero-id branch.
        final SPIEEvent  event = symposium.getEventForId(note.getItemId());

        ImageButton viewDetailButton = (ImageButton) findViewById(R.id.viewDetail);

        // Everything that shows or removes a stored note is in this branch; with an id of 0 the
        // share option is not shown and no listeners are set.
        if (noteId != 0) {
            MainProgramActivity.hideMenuOption(R.id.sort);
            MainProgramActivity.showMenuOption(R.id.share);

            deleteButton = (Button) findViewById(R.id.noteDeleteButton);
            // Cancel and save are hidden, so a stored note opened here offers only delete.
            findViewById(R.id.noteCancelButton).setVisibility(View.GONE);
            findViewById(R.id.noteSaveButton).setVisibility(View.GONE);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // hide the kb
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(NoteActivity.this.getParent());

                    // Set up the buttons
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("Are you sure you want to delete this note?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The note is deleted only on "Yes". Going back (in the screen's group,
                            // as the Back key does) then leaves the screen of the removed note.
                            symposium.deleteNote(noteId);
                            getParent().onBackPressed();
                        }
                    });

                    builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Not cancelable, so the dialog closes only through Yes or No.
                    builder.setCancelable(false);
                    // show() returns at once, so the lines below run before the user answers: they
                    // reload the note by id and put its current content back into the body field.
                    builder.show();

                    SPIENote note = new SPIENote(activity, noteId);
                    TextView noteBody = (TextView)findViewById(R.id.noteContent);
                    noteBody.setText(note.getContent());
                }
            });

            TextView titleTextView = (TextView)findViewById(R.id.noteTitle);
            noteContent = (TextView)findViewById(R.id.noteContent);
            TextView modifiedTextView = (TextView)findViewById(R.id.noteModified);

            titleTextView.setText(note.getTitle(event.title));
            noteContent.setText(note.getContent());
            modifiedTextView.setText(note.getLastSaved());

            viewDetailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleTap(v);
                }
            });
        }
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        MainProgramActivity.hideMenuOption(R.id.dayofweek);
        MainProgramActivity.hideMenuOption(R.id.sort);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Shares by the note's item id, the same value used to find the event, not by noteId.
            shareNote(note.getItemId());
            return true;
        }

        return false;
    }

    /**
     * Opens the detail screen for the item the note is attached to, chosen by note type. Type 0
     * opens an event, with its event type looked up from the row id, and type 1 opens an
     * exhibitor. Any other type, for example 2, opens a person, passing true as the second
     * argument only when the row id and item id are not found in the participant table.
     */
    public void titleTap(View v) {
        long rowId = symposium.getRowIdForItemId(note.getItemId(), note.getType());
        switch (note.getType()) {
            case 0:
                int eventType = symposium.getEventTypeForRowId(rowId);
                showEventDetail(rowId, eventType);
                break;
            case 1:
                showExhibitorDetail(rowId);
                break;
            default:
                if (DatabaseHelper.checkRowIdInParticipantTable(rowId, note.getItemId())) {
                    showPersonDetail(rowId, false);
                }
                else {
                    showPersonDetail(rowId, true);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is shared across screens, so these options are hidden again each time this
        // screen comes back to the front.
        setUpMenu();
    }
}
