/*
 * Binds each symposium row of a cursor to a list item, showing its title, date range, cleaned
 * location, a published marker, an optional section header and an HTML detail block. For a row
 * with super id 0, it also queries the sub-symposia and lists their titles. Exhibition dates are
 * gathered from the row and its subs, with each exhibit id kept once. newView and bindView both
 * run setViews, so new and recycled views are filled the same way.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import java.util.ArrayList;

class SymposiaCursorAdapter extends CursorAdapter {

    /**
     * Parallel to the cursor rows: entry i says whether row i shows its section header.
     */
    boolean[] showSectionView;
    int layout;

    SymposiaCursorAdapter(Context context, Cursor c, int layout, boolean[] showSectionView) {
        super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.layout = layout;
        this.showSectionView = showSectionView;
    }

    private void setViews(View view, Context context, Cursor cursor) {
        // Columns are looked up by name on each bind, so the query must supply every column read
        // here, including the exhibit and date columns.
        int symposiumId    = cursor.getInt(cursor.getColumnIndex("id"));
        int superId        = cursor.getInt(cursor.getColumnIndex("supersymposiumid"));
        int exhibitId      = cursor.getInt(cursor.getColumnIndex("exhibitid"));

        // These three lists run in parallel, with one entry per distinct exhibit, and they start
        // empty on each bind.
        ArrayList<String>  exhibitTitles = new ArrayList<>();
        ArrayList<String>  exhibitDates  = new ArrayList<>();
        ArrayList<Integer> exhibitIds = new ArrayList<>();

        TextView titleView    = view.findViewById(R.id.eventListTitleTextView);
        TextView datesView    = view.findViewById(R.id.eventListDatesTextView);
        TextView exhibitView  = view.findViewById(R.id.eventListExhibitTextView);
        TextView locationView = view.findViewById(R.id.eventListLocationTextView);
        ImageView publishedImageView = view.findViewById(R.id.publishedImageView);
        TextView descView = view.findViewById(R.id.descTextView);
        descView.setVisibility(View.GONE);

        // Any published value of 1 or more shows the marker.
        if (cursor.getInt(cursor.getColumnIndex("published")) >= 1) {
            publishedImageView.setVisibility(View.VISIBLE);
        } else {
            publishedImageView.setVisibility(View.GONE);
        }

        String startDateString = cursor.getString(cursor.getColumnIndex("currentstartdate"));
        String endDateString   = cursor.getString(cursor.getColumnIndex("currentenddate"));
        int symposiumStatus = cursor.getInt(cursor.getColumnIndex("status"));

        String dateRange = DatabaseHelper.formatDateString(context, startDateString, endDateString, false, false, true);

        String title = cursor.getString(cursor.getColumnIndex("title"));
        titleView.setText(title);
        datesView.setText(dateRange);

        String location = cursor.getString(cursor.getColumnIndex("location"));
        // Repeats until no double space is left, so a run of any length ends as one space. For
        // example, "A   B ,C" becomes "A  B ,C", then "A B ,C", and the comma step below makes it
        // "A B,C".
        while (location.contains("  ")) {
            location = location.replace("  ", " ");
        }
        location = location.replace(" ,", ",");
        // Status 2 marks a digital forum
        if (symposiumStatus == 2) {
            locationView.setText("Digital Forum");
        } else {
            locationView.setText(location);
        }

        // Exhibit id 0 is skipped, and the contains check adds each id only once.
        if (exhibitId != 0) {
            if (!exhibitIds.contains(exhibitId)) {
                String exhibitStartDate = cursor.getString(cursor.getColumnIndex("exhibitstart"));
                String exhibitEndDate   = cursor.getString(cursor.getColumnIndex("exhibitend"));

                exhibitDates.add(DatabaseHelper.formatDateString(context, exhibitStartDate, exhibitEndDate));
                exhibitTitles.add(title);
                exhibitIds.add(exhibitId);
            }
        }

        Cursor allSubSymposiaCursor = null;
        // Only a row whose super id is 0 has its sub-symposia looked up and its id stored as the
        // view tag.
        if (superId == 0) {
            allSubSymposiaCursor = DatabaseHelper.getSubSymposiaCursor(symposiumId);
            view.setTag(String.valueOf(symposiumId));
        }

        StringBuilder detailString = new StringBuilder();
        if (allSubSymposiaCursor != null) {
            detailString.append("<b>Includes:</b>");
            // Each sub-symposium adds an indented, bulleted title line. Its exhibit is added only
            // if the id is new, so an exhibit shared with the parent appears once.
            for (int i = 0; i < allSubSymposiaCursor.getCount(); i++) {
                if (allSubSymposiaCursor.moveToPosition(i)) {
                    String sTitle = allSubSymposiaCursor.getString(allSubSymposiaCursor.getColumnIndex("title"));
                    detailString.append("<br/>");
                    detailString.append("&nbsp;&nbsp;&nbsp;&nbsp;&#8226;");
                    detailString.append(" ");
                    detailString.append(sTitle);

                    int subExhibitId = allSubSymposiaCursor.getInt(allSubSymposiaCursor.getColumnIndex("exhibitid"));
                    if (subExhibitId != 0) {
                        if (!exhibitIds.contains(subExhibitId)) {
                            exhibitDates.add(
                                    DatabaseHelper.formatDateString(context,
                                            allSubSymposiaCursor.getString(allSubSymposiaCursor.getColumnIndex("exhibitstart")),
                                            allSubSymposiaCursor.getString(allSubSymposiaCursor.getColumnIndex("exhibitend")))
                            );
                            exhibitTitles.add(sTitle);
                            exhibitIds.add(subExhibitId);
                        }
                    }
                }
            }
            // This cursor is opened anew on each bind and is not handed to the adapter, so it is
            // closed here.
            allSubSymposiaCursor.close();
        }
        if (exhibitTitles.size() > 0) {
            int numExhibits = exhibitTitles.size();
            if (detailString.length() > 0) detailString.append("<br/>");
            // A single exhibit is labelled "Exhibition" with no heading. With two or more, each
            // line uses its symposium title under an "Exhibitions:" heading. Status 2 shows
            // "Online" in place of the dates; for example, one exhibit at status 2 gives
            // "Exhibition: Online".
            if (numExhibits > 1) {
                detailString.append("<b>Exhibitions:</b><br/>");
            }
            for (int i = 0; i < numExhibits; i++) {
                detailString.append( (symposiumStatus == 2) ?
                        ( (numExhibits > 1 ? "" + exhibitTitles.get(i) : "Exhibition") + ": Online") :
                        (numExhibits > 1 ? "" + exhibitTitles.get(i) : "Exhibition") + ": " + exhibitDates.get(i));
                detailString.append(i < (numExhibits-1) ? "<br/>" : "");
            }
        }

        // The view is hidden when there is nothing to show, so a recycled view doesn't keep an
        // earlier row's details.
        if (detailString.length() > 0) {
            exhibitView.setText(Html.fromHtml(detailString.toString()));
            exhibitView.setVisibility(View.VISIBLE);
        } else {
            exhibitView.setVisibility(View.GONE);
        }

        TextView sectionTextView = view.findViewById(R.id.sectionTextView);
        // Hidden first, so a recycled view shows a header only when the current row calls for one.
        sectionTextView.setVisibility(View.GONE);

        // The array is indexed by cursor position, so it needs one entry per row. An empty section
        // string also leaves the header hidden.
        if (showSectionView != null && showSectionView.length > 0 && showSectionView[cursor.getPosition()]) {
            String section = cursor.getString(cursor.getColumnIndex("section"));
            if (section.length() > 0) {
                sectionTextView.setVisibility(View.VISIBLE);
                sectionTextView.setText(section);
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, parent, false);
        setViews(view, context, cursor);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        setViews(view, context, cursor);
    }

    /**
     * Adds nothing to the base class's filtering.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        return super.runQueryOnBackgroundThread(constraint);
    }
}
