/*
 * Inflates the group_item layout and binds its title TextView for direct access. Both inflate
 * overloads funnel into bind, which looks the title up by ID under the given root and casts the
 * root to LinearLayout, and callers can also call bind on a view they inflated themselves.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class GroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandableGroupTitleTextView;

  private GroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expandableGroupTitleTextView) {
    this.rootView = rootView;
    this.expandableGroupTitleTextView = expandableGroupTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a lookup returns null, so id still holds the
    // ID that failed when the code below builds the error message.
    missingId: {
      id = R.id.expandableGroupTitleTextView;
      TextView expandableGroupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableGroupTitleTextView == null) {
        break missingId;
      }

      // The root cast happens only after the title is found, so a missing title is reported before
      // a wrong root type.
      return new GroupItemBinding((LinearLayout) rootView, expandableGroupTitleTextView);
    }
    // For example, the message reads "Missing required view with ID:
    // org.calsaro.conferences:id/expandableGroupTitleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
