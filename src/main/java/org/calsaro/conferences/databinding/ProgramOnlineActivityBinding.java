/*
 * Binds the program_online_activity layout by looking up one TextView and one SPIEListView under
 * the RelativeLayout root. bind builds the binding through the private constructor only when both
 * exist. inflate creates the tree, optionally adds it to a parent, and then calls bind on the
 * layout root.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ProgramOnlineActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noOnlineTextView;

  @NonNull
  public final SPIEListView onlineListView;

  /**
   * Only reachable from bind, after both lookups succeeded.
   */
  private ProgramOnlineActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noOnlineTextView, @NonNull SPIEListView onlineListView) {
    this.rootView = rootView;
    this.noOnlineTextView = noOnlineTextView;
    this.onlineListView = onlineListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramOnlineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: a detached tree the caller must place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramOnlineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root that bind expects; a non-null
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.program_online_activity, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramOnlineActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.noOnlineTextView;
      TextView noOnlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (noOnlineTextView == null) {
        break missingId;
      }

      id = R.id.onlineListView;
      // A view under this id must be a SPIEListView, or this assignment throws ClassCastException.
      SPIEListView onlineListView = ViewBindings.findChildViewById(rootView, id);
      if (onlineListView == null) {
        break missingId;
      }

      return new ProgramOnlineActivityBinding((RelativeLayout) rootView, noOnlineTextView,
          onlineListView);
    }
    // If noOnlineTextView is missing, the break happens before onlineListView is searched, so only
    // the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
