/*
 * Binds chat message rows from a Cursor, showing each body and styling the row as sent or received
 * by comparing its sender id with the current messaging user id. newView inflates the row once per
 * created view and caches its children in a ViewHolder stored as the tag. bindView fills those
 * children through setViews. Column indices are read from the first cursor bound and reused for
 * every later row.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageCursorAdapter extends CursorAdapter {

    /**
     * Static, so each constructed adapter overwrites it and it holds the URI of the most recently
     * built one.
     */
    public static Uri CONTENT_URI;
    int layoutReceive;
    Context context;
    /**
     * Obtained once when the adapter is created and asked for the current user id on every bind.
     */
    private MessagingService messagingService = MessagingService.messagingService();
    private int senderCol, messageBodyCol;
    /**
     * Once true, later cursors are assumed to keep the same column positions.
     */
    private boolean colNamesLoaded = false;
    final static String TAG = "[SPIE_MessageCursorAdpt]";

    MessageCursorAdapter(Context context, Cursor cursorAdapter, int layoutReg, int layoutSend, String uri) {
        // The flag makes the adapter observe the cursor and refresh when its content changes.
        super(context, cursorAdapter, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
        layoutReceive = layoutReg;
        CONTENT_URI = Uri.parse(uri);
    }

    MessageCursorAdapter(Context context, Cursor cursorAdapter, int layoutReg, int layoutSend) {
        // Supplies the default chat content URI for callers that pass none.
        this(context, cursorAdapter, layoutReg, layoutSend, "content://org.calsaro.conferences.messageschat.data");
    }

    private void setViews(View rowView, Cursor cursor) {

        MessageCursorAdapter.ViewHolder holder = (MessageCursorAdapter.ViewHolder) rowView.getTag();
        if (!colNamesLoaded) {
            messageBodyCol = cursor.getColumnIndex("body");
            senderCol = cursor.getColumnIndex("senderid");
            colNamesLoaded = true;
        }

        String messageBody = cursor.getString(messageBodyCol);
        // getColumnIndex returns -1 when a column is missing.
        int senderID = cursor.getInt(senderCol);

        holder.messageTextView.setText(messageBody);

        int currentID = messagingService.currentQuickbloxUserId();
        boolean isSend = currentID == senderID;

        // Sent rows show the left spacer and the sending bubble; received rows show the right
        // spacer and the receiving bubble.
        holder.leftSpacing.setVisibility(isSend ? View.VISIBLE : View.GONE);
        holder.rightSpacing.setVisibility(isSend ? View.GONE : View.VISIBLE);
        holder.messageWrapper.setBackgroundResource(isSend ? R.drawable.chat_sending_bubble : R.drawable.chat_receiving_bubble);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The same layout is used for both directions; setViews applies the difference at bind
        // time.
        int layout = layoutReceive;
        View rowView = inflater.inflate(layout, parent, false);

        MessageCursorAdapter.ViewHolder messageHolder = new MessageCursorAdapter.ViewHolder();
        messageHolder.messageTextView = (TextView) rowView.findViewById(R.id.messageListItemTextView);
        messageHolder.leftSpacing = (LinearLayout) rowView.findViewById(R.id.messageListItemLeftSpacing);
        messageHolder.rightSpacing = (LinearLayout) rowView.findViewById(R.id.messageListItemRightSpacing);
        messageHolder.messageWrapper = (LinearLayout) rowView.findViewById(R.id.messageListItemMessageWrapper);
        // setViews reads this holder back, so every row passed to bindView must have come from
        // newView.
        rowView.setTag(messageHolder);

        return rowView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        setViews(view, cursor);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Delegates unchanged to CursorAdapter, which uses a FilterQueryProvider if one is set and
        // otherwise returns the current cursor.
        return super.runQueryOnBackgroundThread(constraint);
    }

    private static class ViewHolder {
        TextView messageTextView, nameTextView;
        LinearLayout leftSpacing, rightSpacing, messageWrapper;
    }
}
