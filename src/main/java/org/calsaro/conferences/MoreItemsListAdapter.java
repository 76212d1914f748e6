/*
 * Binds each more-info item to a row inflated from the given layout, filling title, subtitle and
 * an icon chosen by the item's type. When a row is first built, its three child views are looked
 * up once and kept in a ViewHolder stored as the row's tag, and recycled rows reuse that holder.
 * Items are held as Object and cast to SPIEMoreItem at bind time, so the list passed in must
 * contain only SPIEMoreItem objects.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MoreItemsListAdapter extends ArrayAdapter<Object> {
    private int resource;
    private LayoutInflater inflater;

    /**
     * The raw List is passed to ArrayAdapter unchanged, and resourceId is kept so getView can
     * inflate the same row layout.
     */
    MoreItemsListAdapter(Context context, int resourceId, List objects) {
        super(context, resourceId, objects);

        resource = resourceId;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root element's layout attributes are not resolved
            // against the list.
            convertView = inflater.inflate(resource, null);

            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.eventItemTitleTextView);
            holder.subtitle = convertView.findViewById(R.id.eventItemSubtitleTextView);
            holder.icon = convertView.findViewById(R.id.moreEventItemImageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SPIEMoreItem moreItem = (SPIEMoreItem) getItem(position);
        if (moreItem != null) {
            holder.title.setText(moreItem.getTitle());
            holder.subtitle.setText(moreItem.getSubTitle());

            switch (moreItem.getType()) {
                case "twitter":
                    holder.icon.setImageResource(R.drawable.twitter2);
                    break;
                case "instagram":
                    holder.icon.setImageResource(R.drawable.instagram2);
                    break;
                case "link":
                    holder.icon.setImageResource(R.drawable.new_link);
                    break;
                case "locations":
                    holder.icon.setImageResource(R.drawable.new_map_venues);
                    break;
                case "html":
                    holder.icon.setImageResource(R.drawable.new_info);
                    break;
                // Unknown types clear the icon with resource 0; without this, a recycled row would
                // keep the previous item's icon.
                default:
                    holder.icon.setImageResource(0);
                    break;
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView icon;
    }
}
