/*
 * Binds the activity_grid_event_list layout: a RelativeLayout root with an event detail
 * LinearLayout and an event list view. inflate creates the tree and calls bind. bind resolves
 * eventDetailLinearLayout and then eventListView, and throws on the first one that is missing.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

@SuppressWarnings("all")
public final class ActivityGridEventListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout eventDetailLinearLayout;

  @NonNull
  public final SPIEListView eventListView;

  /**
   * Private, so it is reached only from bind after both lookups succeed.
   */
  private ActivityGridEventListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout eventDetailLinearLayout, @NonNull SPIEListView eventListView) {
    this.rootView = rootView;
    this.eventDetailLinearLayout = eventDetailLinearLayout;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGridEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGridEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root for bind; with true, it
    // would return parent.
    View root = inflater.inflate(R.layout.activity_grid_event_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGridEventListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.eventDetailLinearLayout;
      LinearLayout eventDetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.eventListView;
      SPIEListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of another class throws ClassCastException
      // here, not the missing-view error.
      return new ActivityGridEventListBinding((RelativeLayout) rootView, eventDetailLinearLayout,
          eventListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
