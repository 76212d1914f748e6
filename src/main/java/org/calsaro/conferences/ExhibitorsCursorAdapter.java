/*
 * Renders exhibitor rows either from a cursor through bindView, or from an SPIEExhibitor object
 * through the public setViews overload. Each row shows booth, company, country, a sponsor badge,
 * an optional section header, and toggle buttons for My Schedule and visited. Button states are
 * read from the application's SPIESymposium, and each button's tag, "add" or "remove", mirrors
 * what it currently draws. Clicks go to static updaters on MainProgramActivity. The My Schedule
 * listener redraws from the updater's result and notifies contentUri, while the visited listener
 * flips the drawing from the tag before updating. newView must run before binding, because
 * setViews reads the ViewHolder from the view's tag.
 */
package org.calsaro.conferences;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.CursorAdapter;

public class ExhibitorsCursorAdapter extends CursorAdapter {

    /**
     * Layout resource that newView inflates for each row.
     */
    int layout;
    /**
     * This field is static and every constructor overwrites it. Each instance keeps its own URI
     * in contentUri, which it notifies and compares against.
     */
    public static Uri CONTENT_URI;
    /**
     * Compared with the myschedule authority to choose the updater's last argument, and used as
     * the URI for notifyChange after a My Schedule click.
     */
    private Uri contentUri;
    static final String TAG = "[SPIE_ExhCursorAdp]";

    public int sortBy;
    private Context context;
    private SPIESymposium symposium;

    /**
     * Holds a row's child views. newView creates it once and stores it as the view's tag, so
     * binding skips repeated findViewById calls.
     */
    static class ViewHolder {

        TextView boothTextView;
        TextView companyTextView;
        TextView countryTextView;
        TextView sectionTextView;

        ImageView sponsor;
        ImageButton myScheduleButton;
        ImageButton visitedButton;

        int idCol;
        int boothCol;
        int itemIdCol;
        int companyCol;
        int countryCol;
        int visitedCol;
        int sectionCol;
        int sponsorCol;

    }

    /**
     * One flag per cursor position, set by the user of the adapter and indexed by
     * cursor.getPosition(). Null or empty means no section headers.
     */
    boolean[] showSectionView;

    ExhibitorsCursorAdapter(Context context, Cursor cursor, int layout) {
        // Default to ExhibitorsProvider
        this(context, cursor, layout, ExhibitorsProvider.AUTHORITY);
    }

    ExhibitorsCursorAdapter(Context context, Cursor cursor, int layout, String authority) {
        super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
        this.layout  = layout;

        CONTENT_URI  = Uri.parse(authority);
        contentUri   = CONTENT_URI;
        // The application context must be SPIEConferencesApp, or this cast throws.
        symposium    = ((SPIEConferencesApp) context.getApplicationContext()).getSymposium();
    }

    /**
     * Reads the columns by name: boothstring, company, country, sponsor, itemid, id and section.
     * The My Schedule state is looked up by itemid, while the visited state and both click
     * listeners use id.
     */
    private void setViews(View convertView, Cursor cursor) {

        ViewHolder viewHolder;
        viewHolder = (ViewHolder) convertView.getTag();

        String booth_string = cursor.getString(cursor.getColumnIndex("boothstring"));
        String company      = cursor.getString(cursor.getColumnIndex("company"));
        String country      = cursor.getString(cursor.getColumnIndex("country"));

        // In an online-only symposium the booth field is hidden instead of filled.
        if (symposium.isOnlineOnly) {
            viewHolder.boothTextView.setVisibility(View.GONE);
        }
        else {
            viewHolder.boothTextView.setText(booth_string);
        }
        viewHolder.companyTextView.setText(company);
        viewHolder.countryTextView.setText(country);

        viewHolder.myScheduleButton.setVisibility(View.VISIBLE);
        viewHolder.myScheduleButton.setFocusable(false);
        viewHolder.myScheduleButton.setFocusableInTouchMode(false);
        // The cursor is shared by all rows and moves as other rows bind, so the listener records
        // this row's position and moves the cursor back to it when clicked.
        viewHolder.myScheduleButton.setOnClickListener(new OnMSClickListener(convertView, cursor, cursor.getPosition()));

        viewHolder.visitedButton.setVisibility(View.VISIBLE);
        viewHolder.visitedButton.setFocusable(false);
        viewHolder.visitedButton.setFocusableInTouchMode(false);
        viewHolder.visitedButton.setOnClickListener(new OnVisitedClickListener(convertView, cursor, cursor.getPosition()));

        // Only a sponsor value of 1 shows the badge. INVISIBLE, rather than GONE, keeps the
        // badge's space so rows stay aligned.
        boolean isSponsor = (cursor.getInt(cursor.getColumnIndex("sponsor")) == 1);
        viewHolder.sponsor.setVisibility(isSponsor ? View.VISIBLE : View.INVISIBLE);

        // If this exhibitor is in My Schedule, show the remove icon tinted with the accent color
        int exhibitor = cursor.getInt(cursor.getColumnIndex("itemid"));
        if (symposium.exhibitorIsInMySchedule(exhibitor)) {
            viewHolder.myScheduleButton.setImageResource(R.drawable.list_my_schedule_rem);
            viewHolder.myScheduleButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.SPIE_ACCENT_COLOR)));
            // "remove" means the exhibitor is already in My Schedule; the click listener redraws
            // from the updater's result, not from this tag.
            viewHolder.myScheduleButton.setTag("remove");
        } else {
            viewHolder.myScheduleButton.setImageResource(R.drawable.list_my_schedule_add);
            viewHolder.myScheduleButton.setImageTintList(null);
            viewHolder.myScheduleButton.setTag("add");
        }

        // Set the visited button corresponding to visited state in DB
        int iExhibitor = cursor.getInt(cursor.getColumnIndex("id"));
        boolean visited = symposium.hasVisitedExhibitor(iExhibitor);
        if (visited) {
            viewHolder.visitedButton.setImageResource(R.drawable.exhibitor_visited);
            // Full opacity (255) marks a visited exhibitor; 100 dims the icon for one not yet
            // visited.
            viewHolder.visitedButton.setImageAlpha(255);
            viewHolder.visitedButton.setTag("remove");
        } else {
            viewHolder.visitedButton.setImageResource(R.drawable.exhibitor_not_visited);
            viewHolder.visitedButton.setImageAlpha(100);
            viewHolder.visitedButton.setTag("add");
        }


        //Sets the section buttons visible and text based on showSectionView
        viewHolder.sectionTextView.setVisibility(View.GONE);
        if (showSectionView != null && showSectionView.length > 0 && showSectionView[cursor.getPosition()]) {

            String sectionTitle = cursor.getString(cursor.getColumnIndex("section"));

            if (sectionTitle.length() > 0) {
                viewHolder.sectionTextView.setVisibility(View.VISIBLE);
                viewHolder.sectionTextView.setText(sectionTitle);
            }
        }
    }

    /**
     * Binds from an exhibitor object into a ViewHolder the caller supplies. Both the My Schedule
     * and visited states use getExhibitorId, and no section header is set.
     */
    public void setViews(ViewHolder convertView, SPIEExhibitor exhibitor) {
        String booth_string = exhibitor.getBoothString();
        String company = exhibitor.getCompany();
        String country = exhibitor.getCountry();
        boolean isSponsor = exhibitor.isSponsor();

        if (symposium.isOnlineOnly) {
            convertView.boothTextView.setVisibility(View.GONE);
        } else {
            convertView.boothTextView.setText(booth_string);
        }

        convertView.companyTextView.setText(company);
        convertView.countryTextView.setText(country);

        convertView.myScheduleButton.setVisibility(View.VISIBLE);
        convertView.myScheduleButton.setFocusable(false);
        convertView.myScheduleButton.setFocusableInTouchMode(false);
        // This listener carries only the exhibitor id, and its onClick acts only when that id is
        // above 0.
        convertView.myScheduleButton.setOnClickListener(new OnMSClickListener(exhibitor));

        convertView.visitedButton.setVisibility(View.VISIBLE);
        convertView.visitedButton.setFocusable(false);
        convertView.visitedButton.setFocusableInTouchMode(false);
        convertView.visitedButton.setOnClickListener(new OnVisitedClickListener(exhibitor));
        convertView.sponsor.setVisibility(isSponsor ? View.VISIBLE : View.INVISIBLE);

        // If this exhibitor is in My Schedule, show the remove icon tinted with the accent color
        int id = exhibitor.getExhibitorId();

        if (symposium.exhibitorIsInMySchedule(id)) {
            convertView.myScheduleButton.setImageResource(R.drawable.list_my_schedule_rem);
            convertView.myScheduleButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.SPIE_ACCENT_COLOR)));
            convertView.myScheduleButton.setTag("remove");
        } else {
            convertView.myScheduleButton.setImageResource(R.drawable.list_my_schedule_add);
            convertView.myScheduleButton.setImageTintList(null);
            convertView.myScheduleButton.setTag("add");
        }

        boolean visited = symposium.hasVisitedExhibitor(id);
        if (visited) {
            convertView.visitedButton.setImageResource(R.drawable.exhibitor_visited);
            convertView.visitedButton.setImageAlpha(255);
            convertView.visitedButton.setTag("remove");
        } else {
            convertView.visitedButton.setImageResource(R.drawable.exhibitor_not_visited);
            convertView.visitedButton.setImageAlpha(100);
            convertView.visitedButton.setTag("add");
        }
    }
    @NonNull
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for layout parameters, but not attached, because the list
        // view attaches rows itself.
        View v = LayoutInflater.from(context).inflate(layout, parent, false);

        ViewHolder containerView = new ViewHolder();

        containerView.sectionTextView      = v.findViewById(R.id.sectionTextView);
        containerView.boothTextView        = v.findViewById(R.id.exhibitorBoothTextView);
        containerView.companyTextView      = v.findViewById(R.id.exhibitorCompanyTextView);
        containerView.countryTextView      = v.findViewById(R.id.exhibitorCountryTextView);
        containerView.myScheduleButton     = v.findViewById(R.id.myScheduleImageButton);
        containerView.visitedButton        = v.findViewById(R.id.visitedImageButton);
        containerView.sponsor              = v.findViewById(R.id.sponsor);

        v.setTag(containerView);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // view is always one made by newView, so its tag holds a ViewHolder.
        setViews(view, cursor);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        return super.runQueryOnBackgroundThread(constraint);
    }


    /**
     * Works in one of two modes. With a cursor and a position it reads the id column after moving
     * back to the row. With an exhibitor it uses the id captured at construction.
     */
    private class OnMSClickListener implements View.OnClickListener {

        private Cursor cursor;
        private int position;
        private int exhibitorId;

        public OnMSClickListener(View rowView, Cursor cur, int viewPosition) {
            cursor = cur;
            position = viewPosition;
        }

        public OnMSClickListener(SPIEExhibitor exhibitor) {
            exhibitorId = exhibitor.getExhibitorId();
        }

        @Override
        public void onClick(View v) {
            // The click is ignored when the cursor cannot move back to the row, or when no cursor
            // is set and the id is not positive.
            if ((cursor != null && cursor.moveToPosition(position)) || exhibitorId > 0) {
                ImageButton myScheduleButton = (ImageButton) v;

                int meeting = 1;
                int result;
                if (cursor != null) {
                    // The last argument is false only when this adapter's contentUri is the
                    // myschedule authority.
                    result = MainProgramActivity.updateMyScheduleStatus(context,
                            cursor.getInt(cursor.getColumnIndex("id")),
                            meeting,
                            !contentUri.toString().equals("content://org.calsaro.conferences.myschedule.data"));
                } else {
                    result = MainProgramActivity.updateMyScheduleStatus(context,
                            exhibitorId,
                            meeting,
                            !contentUri.toString().equals("content://org.calsaro.conferences.myschedule.data"));
                }

                // A result of 0 draws the item as added, with the remove icon, accent tint and
                // "remove" tag. Any other result draws the add icon with no tint.
                if (result == 0) {
                    myScheduleButton.setImageResource(R.drawable.list_my_schedule_rem);
                    myScheduleButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.SPIE_ACCENT_COLOR)));
                    myScheduleButton.setTag("remove");
                } else {
                    myScheduleButton.setImageResource(R.drawable.list_my_schedule_add);
                    myScheduleButton.setImageTintList(null);
                    myScheduleButton.setTag("add");
                }

                final ContentResolver cr = context.getApplicationContext().getContentResolver();
                // Cursors registered on contentUri or on its descendants are told to requery, so
                // the rows redraw from stored state.
                cr.notifyChange(contentUri, null);
            }
        }
    }
    /**
     * Unlike the My Schedule listener, this flips the icon from the button's tag before calling
     * the updater. It ignores any result and sends no change notification.
     */
    private class OnVisitedClickListener implements View.OnClickListener {

        private Cursor cursor;
        private int position;

        private int exhibitorId;
        public OnVisitedClickListener(View rowView, Cursor cur, int viewPosition) {
            cursor = cur;
            position = viewPosition;
        }

        public OnVisitedClickListener(SPIEExhibitor exhibitor) {
            exhibitorId = exhibitor.getExhibitorId();
        }

        @Override
        public void onClick(View v) {
            if ((cursor != null && cursor.moveToPosition(position)) || exhibitorId > 0) {
                ImageButton visitedButton = (ImageButton) v;
                String tag = (String) visitedButton.getTag();

                // A null or "add" tag marks the exhibitor visited: full-opacity icon and tag
                // "remove". A "remove" tag reverts to the dimmed icon and "add".
                if (tag != null && tag.equals("remove")) {
                    visitedButton.setImageResource(R.drawable.exhibitor_not_visited);
                    visitedButton.setImageAlpha(100);
                    visitedButton.setTag("add");
                } else {
                    visitedButton.setImageResource(R.drawable.exhibitor_visited);
                    visitedButton.setImageAlpha(255);
                    visitedButton.setTag("remove");
                }
                // In cursor mode the cursor was moved back to this row by the check above, so the
                // id read here belongs to the clicked row.
                if (cursor != null) {
                    MainProgramActivity.updateVisitedStatus(context, cursor.getInt(cursor.getColumnIndex("id")));
                } else {
                    MainProgramActivity.updateVisitedStatus(context, exhibitorId);
                }
            }
        }
    }
}
