/*
 * Expandable list adapter over sections, each group a section and each child one of its locations.
 * Child rows show the location title and an optional description, black or gray depending on
 * whether the location's image is usable. Group and child ids are simply their positions.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

class LocationExpandableListAdapter extends BaseExpandableListAdapter {

    private ArrayList<SPIESection> sections;
    private Activity context;
    private boolean gaIsAvailable;
    /**
     * Title padding captured from a freshly inflated child row; static, so shared by every
     * instance of this adapter.
     */
    private static int left;
    private static int right;
    private static int bottom;
    private static int top;
    private String code;

    LocationExpandableListAdapter(Activity context, ArrayList<SPIESection> groups) {
        this.context = context;
        this.sections = groups;
        // Checked once here; later changes in Play services availability are not seen by this
        // adapter.
        this.gaIsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
        // The symposium code is the folder prefix used for location image files.
        this.code = ((SPIEConferencesApp)context.getApplicationContext()).getSymposium().getCode();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).getLocation(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SPIELocation child = sections.get(groupPosition).getLocation(childPosition);
        String title = child.getTitle();
        TextView tv;
        TextView descriptionView;
        // Padding is read only from a new inflation, because a recycled row may already have lost
        // its bottom padding below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.child_item, null);
            tv = (TextView) convertView.findViewById(R.id.expandableChildTitleTextView);
            top = tv.getPaddingTop();
            left = tv.getPaddingLeft();
            right = tv.getPaddingRight();
            bottom = tv.getPaddingBottom();
        }
        tv = (TextView) convertView.findViewById(R.id.expandableChildTitleTextView);
        descriptionView = convertView.findViewById(R.id.expandableChildDescriptionTextView);
        tv.setText(Html.fromHtml(title));
        String description = child.getDescription();
        boolean fileExists = CCWDownloadHelper.fileExists(context, code + "/" + child.getImage());
        // A location is shown in black when it has no image and Play services are available, or
        // when its image file exists under the code folder.
        boolean wheelChairAccessible = (child.getImage() == null && gaIsAvailable)
                || fileExists;
        if (wheelChairAccessible) {
            tv.setTextColor(Color.BLACK);
        } else {
            tv.setTextColor(Color.GRAY);
            // A gray location with an image whose file is not there yet gets a placeholder
            // description instead of its own.
            if (child.getImage() != null) {
                description = "Coming Soon";
            }
        }
        if (description.length() > 0) {
            // With a description shown, the title drops its bottom padding so it sits right above
            // the description; without one the captured bottom padding comes back.
            tv.setPadding(left, top, right, 0);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(Html.fromHtml(description));
        } else {
            tv.setPadding(left, top, right, bottom);
            descriptionView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
       return sections.get(groupPosition).getLocations().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String title = sections.get(groupPosition).getTitle();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.group_item, null);
        }
        if (convertView != null) {
            TextView tv = (TextView) convertView.findViewById(R.id.expandableGroupTitleTextView);
            tv.setText(Html.fromHtml(title));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
