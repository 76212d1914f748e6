/*
 * Binds a people cursor to list rows that show a name, affiliation, registration type, presenter
 * badge and my-schedule toggle. When the cursor carries the needed columns, a row also shows a
 * delete-connection button, the last message and an unread marker. newView caches each row's views
 * in a ViewHolder tag, and bindView hands off to setViews, which reads columns, decides visibility
 * and sets click handlers. A tap on the schedule toggle goes through OnItemClickListener, which
 * updates the person's schedule status through MainProgramActivity and then notifies this
 * adapter's uri so watching lists reload. The columns present in the cursor decide the shape of
 * each row.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

class ParticipantCursorAdapter extends CursorAdapter {

    static final String TAG = "[SPIE_PartCursorAdpt]";

    static private class ViewHolder {
        TextView    sectionTextView;
        TextView    nameTextView;
        TextView    affiliationTextView;
        TextView    roleTextView;
        ImageButton myScheduleButton;
        Button      deleteFromConnections;
        ImageView   presenterImageView;
        TextView    lastMessageTextView;
        ImageView   unreadMessageImageView;
    }

    int             layout;
    Context         context;
    /**
     * Optional per-position flags: when set and non-empty, a row shows its section header only
     * where the entry for its cursor position is true. The array therefore needs at least as many
     * entries as the cursor has rows.
     */
    boolean[]       showSectionView;

    /**
     * Guards a one-time lookup of the core column indexes on the first bind; any later cursor
     * given to this adapter is read with those same indexes.
     */
    private boolean colNamesLoaded;
    private int     nameCol;
    private int     lastNameCol;
    private int     affiliationCol;
    private int     roleCol;
    private int     itemIdCol;
    private int     sectionCol;
    private int     parentTypeCol;
    private int     idCol;
    private int     registrationTypeUserReadableCol;
    private int     lastMessageCol;
    private int     hasUnreadMessageCol;
    private int     presenterCol;


    SPIESymposium   symposium;
    public static Uri CONTENT_URI;
    private final Uri contentUri;

    ParticipantCursorAdapter(Context context, Cursor cursor, int layout) {
        // Defaults to the people uri; the four-argument form lets a list use another uri, such as
        // the my-schedule uri tested in the click handler.
        this(context,cursor,layout,"content://org.calsaro.conferences.people.data");
    }

    ParticipantCursorAdapter(Context context, Cursor cursor, int layout, String contentUriString) {
        super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
        this.layout = layout;
        SPIEConferencesApp app = (SPIEConferencesApp)context.getApplicationContext();
        symposium = app.getSymposium();
        // CONTENT_URI is static: the last adapter constructed sets it. The click handler uses this
        // instance's own uri.
        contentUri = Uri.parse(contentUriString);
        CONTENT_URI = contentUri;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.sectionTextView = (TextView)view.findViewById(R.id.sectionTextView);
        holder.nameTextView = (TextView)view.findViewById(R.id.peopleNameTextView);
        holder.affiliationTextView = (TextView)view.findViewById(R.id.peopleAffiliationTextView);
        holder.roleTextView = (TextView)view.findViewById(R.id.peopleRoleTextView);
        holder.myScheduleButton = (ImageButton)view.findViewById(R.id.myScheduleImageButton);
        holder.deleteFromConnections = (Button)view.findViewById(R.id.participantDeleteFromConnections);
        holder.presenterImageView = (ImageView)view.findViewById(R.id.presenterImageView);

        holder.lastMessageTextView = (TextView)view.findViewById(R.id.peopleLastMessageTextView);
        holder.unreadMessageImageView = (ImageView)view.findViewById(R.id.peopleUnreadMessage);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        setViews(view, cursor);
    }


    /**
     * Keeps the cursor and the row's position from bind time, because by the time the button is
     * tapped the cursor has moved on to other rows. onClick moves it back before reading
     * "personid".
     */
    private class OnItemClickListener implements View.OnClickListener {
        private Cursor cursor;
        private int position;

        public OnItemClickListener(Cursor cursor, int position) {
            this.cursor = cursor;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (cursor.moveToPosition(position)) {
                ImageButton button = (ImageButton) v;
                // The last argument is false only when this adapter's uri is the my-schedule uri.
                // A returned status of 0 shows the remove icon with the accent tint and the tag
                // "remove"; any other value shows the untinted add icon and the tag "add".
                int status = MainProgramActivity.updateMyScheduleStatus(context, cursor.getInt(cursor.getColumnIndex("personid")), 2, (!contentUri.toString().equals("content://org.calsaro.conferences.myschedule.data")));
                if (status == 0) {
                    button.setImageResource(R.drawable.list_my_schedule_rem);
                    button.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.SPIE_ACCENT_COLOR)));

                    button.setTag("remove");
                }
                else {
                    button.setImageResource(R.drawable.list_my_schedule_add);
                    button.setImageTintList(null);

                    button.setTag("add");
                }

                // Notifying the adapter's uri lets cursors registered on it requery, so rows and
                // lists redraw with the new state; a failure is only logged.
                try {
                    context.getApplicationContext().getContentResolver().notifyChange(contentUri, null);
                } catch (Exception e) {
                    Log.e(TAG, e.toString()+" "+ contentUri);
                }
            }
        }
    }

    /**
     * Fills one row from the cursor's current position. The registration, last-message and unread
     * column indexes are looked up again on every bind, so they follow whichever cursor is being
     * bound.
     */
    private void  setViews(View view, Cursor cursor) {

        final ViewHolder holder = (ViewHolder) view.getTag();

        if (!colNamesLoaded) {
            nameCol = cursor.getColumnIndex("name");
            lastNameCol = cursor.getColumnIndex("lastname");
            affiliationCol = cursor.getColumnIndex("affiliation");
            roleCol = cursor.getColumnIndex("role");
            itemIdCol = cursor.getColumnIndex("itemid");
            sectionCol = cursor.getColumnIndex("section");
            parentTypeCol = cursor.getColumnIndex("parenttype");
            idCol = cursor.getColumnIndex("id");
            colNamesLoaded = true;
            presenterCol = cursor.getColumnIndex("presenter");
        }
        registrationTypeUserReadableCol = cursor.getColumnIndex("registrationtypeuserreadable");
        lastMessageCol = cursor.getColumnIndex("lastmessage");
        hasUnreadMessageCol = cursor.getColumnIndex("hasunreadmessages");

        // For example, "Ana" and "Ruiz" give "Ana Ruiz"; a null part appears as the text "null".
        final String name = cursor.getString(nameCol) + " " + cursor.getString(lastNameCol);
        String affiliation = cursor.getString(affiliationCol);
        String role = cursor.getString(roleCol);
        String registrationType = null;

        // Here, and for presenter and parenttype, a column counts as present only at an index
        // above 0. A missing column (-1) is skipped, while the message and unread checks below
        // accept any index of 0 or above.
        if (registrationTypeUserReadableCol > 0) {
            registrationType = cursor.getString(registrationTypeUserReadableCol);
        } else {
            System.out.println("Registration type col not included");
        }

        // The schedule check below uses "itemid", while the click handler reads "personid".
        final int personId = cursor.getInt(itemIdCol);

        boolean presenter = ((presenterCol > 0) && (cursor.getInt(presenterCol) == 1));
        holder.presenterImageView.setVisibility(presenter?View.VISIBLE:View.GONE);

        // The delete button appears only for cursors with a parenttype column, and it is kept
        // unfocusable so that the list row itself still receives item clicks.
        if (parentTypeCol > 0) {
            holder.deleteFromConnections.setVisibility(View.VISIBLE);
            holder.deleteFromConnections.setFocusable(false);
            holder.deleteFromConnections.setFocusableInTouchMode(false);
        }
        else {
            holder.deleteFromConnections.setVisibility(View.GONE);
        }

        // The row id is captured on each bind, because a recycled view gets a fresh listener every
        // time it is bound.
        final int currId = cursor.getInt(idCol);
        holder.deleteFromConnections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete the connection and disable the button
                DatabaseHelper.deleteContact(currId);
                holder.deleteFromConnections.setEnabled(false);
            }
        });

        // An empty or missing registration type hides the role line; the text is set either way.
        if ((registrationType == null) || (registrationType.equals(""))){
            holder.roleTextView.setVisibility(View.GONE);
        }
        else {
            holder.roleTextView.setVisibility(View.VISIBLE);
        }

        holder.roleTextView.setText(registrationType);
        holder.nameTextView.setText(name);
        holder.affiliationTextView.setText(affiliation);
        holder.myScheduleButton.setVisibility(View.VISIBLE);
        holder.myScheduleButton.setFocusable(false);
        holder.myScheduleButton.setFocusableInTouchMode(false);

        holder.myScheduleButton.setOnClickListener(new OnItemClickListener(cursor, cursor.getPosition()));
        // The first icon reflects the symposium's schedule state, using the same icon, tint and
        // tag pairs that the click handler sets.
        if (symposium.personIsInMySchedule(personId)) {
            holder.myScheduleButton.setImageResource(R.drawable.list_my_schedule_rem);
            holder.myScheduleButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.SPIE_ACCENT_COLOR)));
            holder.myScheduleButton.setTag("remove");
        }
        else {
            holder.myScheduleButton.setImageResource(R.drawable.list_my_schedule_add);
            holder.myScheduleButton.setImageTintList(null);
            holder.myScheduleButton.setTag("add");
        }

        if (lastMessageCol >= 0) {
            holder.lastMessageTextView.setVisibility(View.VISIBLE);
            holder.lastMessageTextView.setText(cursor.getString(lastMessageCol));
        }
        else {
            holder.lastMessageTextView.setVisibility(View.GONE);
        }

        if (hasUnreadMessageCol >= 0) {
            boolean unreadMessages = cursor.getInt(hasUnreadMessageCol) == 1;
            holder.unreadMessageImageView.setVisibility(unreadMessages?View.VISIBLE:View.GONE);
            // A cursor with an unread column never shows the schedule button, even though the
            // button was made visible above.
            holder.myScheduleButton.setVisibility(View.GONE);
        }
        else {
            holder.unreadMessageImageView.setVisibility(View.GONE);
        }

        // Hidden at the start of every bind, so a recycled view does not keep an earlier row's
        // header.
        holder.sectionTextView.setVisibility(View.GONE);

        if (showSectionView != null && showSectionView.length > 0) {
            if (showSectionView[cursor.getPosition()]) {
                // A flagged row needs a non-null section string; an empty string keeps the header
                // hidden.
                String sectionStr = cursor.getString(sectionCol);
                if (sectionStr.length() > 0) {
                    holder.sectionTextView.setVisibility(View.VISIBLE);
                    holder.sectionTextView.setText(sectionStr);
                }
            }
        }
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence prefix) {
        // Defers to CursorAdapter's filter handling.
        return super.runQueryOnBackgroundThread(prefix);
    }
}
