/*
 * Renders a list of SPIETaskListItem rows, each with an optional section header, a completion
 * toggle, an action button and a note. getView inflates a row only when no recycled view is given,
 * wires its click listeners once, and stores a ViewHolder in the view's tag. Each later call
 * rebinds that holder to the item at the requested position. The listeners read the holder's
 * stored position when clicked, so a recycled row acts on the item it currently shows. Toggling
 * completion flips the item's completed flag and calls save on it, and section titles come from a
 * parallel list indexed by position.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * sectionTitles must line up with the item list by index, and an empty string means no header at
 * that row.
 */
public class TaskItemListAdapter extends ArrayAdapter<Object> {
	
	final String TAG = "[SPIE_TasksCursor]";
	public int sortBy;
	Context context;
	public static Uri CONTENT_URI;
	int layout;
	private int resource;
	private LayoutInflater inflater;
	ArrayList<String> sectionTitles;

	TaskItemListAdapter (Context context, int resource, List objects, ArrayList<String> sectionTitles) {
		super (context, resource, objects);
		
		try {
			this.context = context;
			this.resource = resource;
			inflater = LayoutInflater.from(this.context);
			this.sectionTitles = sectionTitles;
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}

	}
	
	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// A null convertView means no recycled row is available: inflate one, look up its child
		// views once and attach listeners, which stay with the view through later rebinds.
		if (convertView == null) {
			convertView = inflater.inflate(resource, null);
			
			holder = new ViewHolder();
			holder.noteTextView = (TextView) convertView.findViewById(R.id.taskNoteTextView);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.taskTitleTextView);
			holder.detailTextView = (TextView) convertView.findViewById(R.id.taskDetailTextView);
			holder.completedCheckBox = (ImageButton) convertView.findViewById(R.id.taskCompleteCheckBox);
            // Final copy so the anonymous listeners can capture this row's holder; they read its
            // postion field when clicked, not the position at creation.
            final ViewHolder viewHolder = holder;
            holder.completedCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageButton imgButton = (ImageButton) v;
                        String tag = (String) imgButton.getTag();
                        viewHolder.completed = !viewHolder.completed;
                        
                        // The tag mirrors the shown state: "remove" means the row is displayed as
                        // completed, so a click switches to the not-visited image and "add", while
                        // any other tag, including null, switches to the completed image and
                        // "remove".
                        if (tag != null && tag.equals("remove")) {
                            imgButton.setImageResource(R.drawable.exhibitor_not_visited);
                            imgButton.setTag("add");
                        }
                        else {
                            imgButton.setImageResource(R.drawable.exhibitor_visited);
                            imgButton.setTag("remove");
                        }
                        
                        // Flips and persists the item at the position last bound into the holder;
                        // for example, a row rebound from position 2 to 9 updates item 9.
                        SPIETaskListItem item = (SPIETaskListItem) getItem(viewHolder.postion);
                        if (item != null) {
                            item.completed = !item.completed;
                            item.save();
                        }

                    }
                });
			holder.actionBtn = (Button) convertView.findViewById(R.id.taskActionButton);				
            holder.actionBtn.setOnClickListener(new View.OnClickListener() {@Override
				public void onClick(View v) {
                    // Uses the action string stored in the holder by the last bind that found both
                    // an action and a label.
                    new SPIELinkHandler().loadAction(viewHolder.action, "", "");
				}});
            
         
                
			holder.sectionTextView = (TextView) convertView.findViewById(R.id.sectionTextView);
			// Registering a listener, even an empty one, makes the header view clickable, so a tap
			// on it is consumed there and does not reach the row's own click listener.
			holder.sectionTextView.setOnClickListener(new View.OnClickListener() {@Override
				public void onClick(View v) {
				}});


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPIETaskListItem item = (SPIETaskListItem) getItem(viewHolder.postion);
                    // Parent-event rows open the event detail screen; every other row toggles
                    // completion the same way the checkbox button does, keeping the image, the tag
                    // and the saved flag in step.
                    if (item != null && item.type == SPIETaskListItem.SPIETaskType.PARENTEVENT) {
                        SPIELinkHandler.showEventDetail(context, item.itemId);
                    }
                    else {
                        ImageButton imgButton = viewHolder.completedCheckBox;
                        String tag = (String) imgButton.getTag();
                        viewHolder.completed = !viewHolder.completed;

                        if (tag != null && tag.equals("remove")) {
                            imgButton.setImageResource(R.drawable.exhibitor_not_visited);
                            imgButton.setTag("add");
                        }
                        else {
                            imgButton.setImageResource(R.drawable.exhibitor_visited);
                            imgButton.setTag("remove");
                        }

                        if (item != null) {
                            item.completed = !item.completed;
                            item.save();
                        }
                    }
                }
            });
			// Stores the holder so the else branch below can reuse it when a recycled view is
			// passed in.
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SPIETaskListItem item = (SPIETaskListItem) getItem(  postion);
		
		// A header shows only when sectionTitles has a non-empty entry at this position; positions
		// past the end of that list get none, and GONE is set explicitly because a recycled row
		// may still show its previous item's header.
		if (postion < sectionTitles.size() && sectionTitles.get(postion).length() > 0) {
		    holder.sectionTextView.setVisibility(View.VISIBLE);
		    holder.sectionTextView.setText(sectionTitles.get(postion));
		}
		else {
		    holder.sectionTextView.setVisibility(View.GONE);
		}

        if (item != null) {
            holder.titleTextView.setText(item.title);
            holder.detailTextView.setText(item.detail);
		
            //STORE THE ROW ID AND POSITION IN THE HOLDER
            holder.rowID = item.rowId;
            // Must be refreshed on every bind because the listeners attached at inflation look it
            // up when clicked.
            holder.postion = postion;

            // The button appears only when both the label and the action are non-empty; otherwise
            // it is hidden.
            if (!SPIEUtilities.stringIsNullOrEmpty(item.actionLabel) && ! SPIEUtilities.stringIsNullOrEmpty(item.action)) {
                holder.actionBtn.setText(item.actionLabel);
                holder.action = item.action;
                holder.actionBtn.setVisibility(View.VISIBLE);

            }
            else {
                holder.actionBtn.setVisibility(View.GONE);
            }

            if (!SPIEUtilities.stringIsNullOrEmpty(item.note)) {
                holder.noteTextView.setText(item.note);
                holder.noteTextView.setVisibility(View.VISIBLE);
            }
            else {
                holder.noteTextView.setVisibility(View.GONE);
            }

            // Parent events have no completion state, so the toggle is hidden and a different
            // selector background marks the row; for other rows the image and tag are reset from
            // item.completed so a recycled button does not keep the previous row's state.
            if (item.type == SPIETaskListItem.SPIETaskType.PARENTEVENT) {
                holder.completedCheckBox.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.drawable.list_item_user_selector);
            }
            else {
                holder.completedCheckBox.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.drawable.list_item_selector);

                if (item.completed) {
                    holder.completedCheckBox.setImageResource(R.drawable.exhibitor_visited);
                    holder.completedCheckBox.setTag("remove");
                }
                else {
                    holder.completedCheckBox.setImageResource(R.drawable.exhibitor_not_visited);
                    holder.completedCheckBox.setTag("add");
                }

            }
        }

		return convertView;
	}
	
	/**
	 * Per-row cache of child views, plus the data the listeners need after binding: the action
	 * string and the current position.
	 */
	private static class ViewHolder {
        TextView titleTextView;
        ImageButton completedCheckBox;
        Button actionBtn;
        TextView detailTextView;
        TextView sectionTextView;
        TextView noteTextView;
        String action;
        int rowID;
        boolean completed;
        int postion;
    }
}
