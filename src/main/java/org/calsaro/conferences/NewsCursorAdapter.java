/*
 * Binds news rows from a cursor to list items whose layout id is given at construction. newView
 * inflates the layout, looks up the five text views and five column indexes once, and keeps them
 * in a ViewHolder tag. bindView then reads each column through those cached indexes, renders
 * title, body, subtitle and action label as HTML, hides any that are empty, and formats the
 * display date with DatabaseHelper.postedString. The adapter always registers a content observer,
 * so it refreshes when its cursor's data changes.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

public class NewsCursorAdapter extends CursorAdapter {
    /**
     * Layout resource inflated by newView, taken from the constructor's third argument.
     */
    int layout;
    boolean[] showSectionView;
    public static Uri CONTENT_URI;

    static class ViewHolder {
        TextView subTitleTextView;
        TextView titleTextView;
        TextView displayDateTextView;
        TextView bodyTextView;
        TextView actionTextView;
        int titleCol;
        int bodyCol;
        int subTitleCol;
        int displayDateCol;
        int actionLabelCol;
    }

    /**
     * The third parameter, named flags, is stored as the layout id, while the adapter flags passed
     * up are fixed to FLAG_REGISTER_CONTENT_OBSERVER.
     */
    NewsCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        layout = flags;

        // This static field is reassigned on every construction, always to the news provider's
        // URI.
        CONTENT_URI = Uri.parse("content://org.calsaro.conferences.news.data");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with the parent and false gives the row the list's layout params without
        // attaching it, since the list attaches the row itself.
        View view = inflater.inflate(layout, parent, false);

        // hold and save the item's views into the view object so we don't need to use findViewById() when
        // the views are actually populated in bindView()
        ViewHolder holder = new ViewHolder();

        holder.subTitleTextView = view.findViewById(R.id.subTitleTextView);
        holder.titleTextView = view.findViewById(R.id.titleTextView);
        holder.bodyTextView = view.findViewById(R.id.bodyTextView);
        holder.actionTextView = view.findViewById(R.id.actionTextView);
        holder.displayDateTextView = view.findViewById(R.id.displayDateTextView);

        // save the column index for the previously defined columns
        holder.titleCol = cursor.getColumnIndex("title");
        // Indexes are cached per view, so every cursor later swapped in must have the same column
        // layout; getColumnIndex gives -1 for a missing column.
        holder.bodyCol = cursor.getColumnIndex("body");
        holder.displayDateCol = cursor.getColumnIndex("displaydate");
        holder.subTitleCol = cursor.getColumnIndex("subtitle");
        holder.actionLabelCol = cursor.getColumnIndex("actionlabel");

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // this is called every time a view is bound to the list
        ViewHolder holder = (ViewHolder) view.getTag();

        String title = cursor.getString(holder.titleCol);
        String body = cursor.getString(holder.bodyCol);
        String subTitle = cursor.getString(holder.subTitleCol);
        String displayDateInt = cursor.getString(holder.displayDateCol);
        String actionLabel = cursor.getString(holder.actionLabelCol);

        // An empty string hides the view; VISIBLE is set again on the other branch because a
        // recycled row may have been hidden for an earlier item.
        if (title.length() > 0) {
            holder.titleTextView.setVisibility(View.VISIBLE);
            holder.titleTextView.setText(fromHtml(title));
        } else {
            holder.titleTextView.setVisibility(View.GONE);
        }

        if (body.length() > 0) {
            holder.bodyTextView.setVisibility(View.VISIBLE);
            holder.bodyTextView.setText(fromHtml(body));
        } else {
            holder.bodyTextView.setVisibility(View.GONE);
        }

        if (subTitle.length() > 0) {
            holder.subTitleTextView.setVisibility(View.VISIBLE);
            holder.subTitleTextView.setText(fromHtml(subTitle));
        } else {
            holder.subTitleTextView.setVisibility(View.GONE);
        }

        if (actionLabel.length() > 0) {
            holder.actionTextView.setVisibility(View.VISIBLE);
            holder.actionTextView.setText(fromHtml(actionLabel));
        } else {
            holder.actionTextView.setVisibility(View.GONE);
        }

        // displaydate is read as a string and turned into display text by
        // DatabaseHelper.postedString.
        holder.displayDateTextView.setText(DatabaseHelper.postedString(context, displayDateInt));
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = super.runQueryOnBackgroundThread(constraint);
        return cursor;
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html) {
        if (html == null) {
            // fall back to a placeholder text if the html is null
            html = "There is no description for this event.";
        }

        Spanned result;
        // On API 24 and later, FROM_HTML_MODE_LEGACY gives the same result as the single-argument
        // form used below, which is deprecated there.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
