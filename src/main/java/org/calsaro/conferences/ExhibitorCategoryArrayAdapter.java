/*
 * Binds SPIECategory items to list rows. It inflates the given layout only when no recycled view
 * is offered, sets the category title, and shows a section header. The header appears only when
 * the caller-set showSectionView flag for that position is true and the category's section text is
 * not empty.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

class ExhibitorCategoryArrayAdapter extends ArrayAdapter{
    /**
     * One flag per list position, set by the adapter's user. A null or empty array hides every
     * header; otherwise it must be at least as long as the data, or indexing by position throws.
     */
    boolean[] showSectionView;
    int layout;

    ExhibitorCategoryArrayAdapter(Context context, int layout, ArrayList<SPIECategory> data) {
        super(context, layout, data);
        this.layout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //Get data for this row
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(this.layout, parent, false);
        }

        SPIECategory item = (SPIECategory) getItem(position);

        if (item != null) {

            TextView sectionTextView;
            TextView categoryTitle;

            //Gets the View objects
            sectionTextView = convertView.findViewById(R.id.sectionTextView);
            categoryTitle   = convertView.findViewById(R.id.categoryTitleTextView);

            //Sets the View objects
            categoryTitle.setText(item.title);
            // Hidden first because a recycled row may still show the previous row's header.
            sectionTextView.setVisibility(View.GONE);

            //Determines whether to show the section title
            if (showSectionView != null && showSectionView.length > 0 && showSectionView[position] && item.section.length()>0) {
                sectionTextView.setVisibility(android.view.View.VISIBLE);
                sectionTextView.setText(item.section);
            }

            //Logic for showSectionView is handled in the class using ExhibitorCategoryArrayAdapter

        }
        return convertView;
    }
}
