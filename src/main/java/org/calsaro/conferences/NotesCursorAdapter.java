/*
 * Binds rows of a notes cursor to list items, showing each note's title, preview and a formatted
 * modified date. newView inflates the row layout and stores its text views and the cursor's column
 * indexes in a ViewHolder kept as the view's tag. bindView reads that tag back, so it depends on
 * newView having run for the same view. The adapter registers for content changes on its cursor.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

public class NotesCursorAdapter extends CursorAdapter {

    int             layout;
    boolean[]       showSectionView;

    /**
     * Per-row cache filled in newView, so bindView does no view lookups or column-name searches.
     */
    static class ViewHolder {
        TextView    titleTextView;
        TextView    previewTextView;
        TextView    modifiedTextView;
        TextView    bodyTextView;
        TextView    actionTextView;

        int         titleCol;
        int         subTitleCol;
        int         displayDateCol;
        int         actionCol;
        int         actionLabelCol;
        int         bodyCol;
    }

    public static Uri CONTENT_URI;

    NotesCursorAdapter(Context context, Cursor cursor, int layout) {
        super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.layout = layout;
        // Static, so each construction sets it again; the value equals NotesProvider.CONTENT_URI.
        CONTENT_URI = Uri.parse("content://org.calsaro.conferences.notes.data");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.titleTextView = (TextView)view.findViewById(R.id.titleTextView);
        holder.previewTextView = (TextView)view.findViewById(R.id.previewTextView);
        holder.modifiedTextView = (TextView)view.findViewById(R.id.modifiedTextView);
        holder.bodyTextView = (TextView)view.findViewById(R.id.bodyTextView);
        holder.actionTextView = (TextView)view.findViewById(R.id.actionTextView);

        holder.titleCol = cursor.getColumnIndex("title");
        holder.subTitleCol = cursor.getColumnIndex("preview");
        holder.displayDateCol = cursor.getColumnIndex("modified");
        holder.actionCol = cursor.getColumnIndex("action");
        holder.actionLabelCol = cursor.getColumnIndex("actionlabel");
        holder.bodyCol = cursor.getColumnIndex("body");

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.titleTextView.setText(cursor.getString(holder.titleCol));
        String preview = cursor.getString(holder.subTitleCol);
        holder.previewTextView.setText(preview);

        String date = cursor.getString(holder.displayDateCol);

        // The raw modified string is never shown; only the form returned by
        // DatabaseHelper.formatDateString reaches the view.
        holder.modifiedTextView.setText(DatabaseHelper.formatDateString(context, date, null, false, false, false));
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence prefix) {
        // Defers to CursorAdapter, which runs a filter query provider if one is set and otherwise
        // returns the current cursor.
        return super.runQueryOnBackgroundThread(prefix);
    }
}
