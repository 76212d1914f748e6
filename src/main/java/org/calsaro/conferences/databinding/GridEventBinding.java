/*
 * Binds one grid event cell. inflate builds R.layout.grid_event, and bind requires two TextViews,
 * location and title, below its LinearLayout root. The root is exposed twice, through getRoot and
 * through gridEventLayout, and both are the same object.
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

public final class GridEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it comes from the cast in bind, not from an id lookup.
   */
  @NonNull
  public final LinearLayout gridEventLayout;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView title;

  private GridEventBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout gridEventLayout,
      @NonNull TextView location, @NonNull TextView title) {
    this.rootView = rootView;
    this.gridEventLayout = gridEventLayout;
    this.location = location;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridEventBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type throws ClassCastException before the id
    // checks run; the root is cast rather than found by id because findChildViewById searches only
    // the root's children.
    LinearLayout gridEventLayout = (LinearLayout) rootView;
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, and the result is the same object as gridEventLayout.
      return new GridEventBinding((LinearLayout) rootView, gridEventLayout, location, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
