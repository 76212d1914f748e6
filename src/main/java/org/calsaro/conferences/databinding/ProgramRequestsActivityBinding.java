/*
 * Binds the program_requests_activity layout, exposing a TextView and a SPIEListView found under
 * its RelativeLayout root. inflate creates the tree, adds it to the parent on request, and calls
 * bind. bind builds the binding through the private constructor only when both ids are found;
 * otherwise it throws with the first missing id.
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

public final class ProgramRequestsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noPaperRequestsTextView;

  @NonNull
  public final SPIEListView paperRequestsListView;

  /**
   * Only bind constructs a binding, so both view fields are always set.
   */
  private ProgramRequestsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noPaperRequestsTextView, @NonNull SPIEListView paperRequestsListView) {
    this.rootView = rootView;
    this.noPaperRequestsTextView = noPaperRequestsTextView;
    this.paperRequestsListView = paperRequestsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramRequestsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramRequestsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent, which bind
    // needs; parent still sets layout params.
    View root = inflater.inflate(R.layout.program_requests_activity, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramRequestsActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.noPaperRequestsTextView;
      TextView noPaperRequestsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPaperRequestsTextView == null) {
        break missingId;
      }

      id = R.id.paperRequestsListView;
      // Must be a SPIEListView; a view of another class under this id throws ClassCastException.
      SPIEListView paperRequestsListView = ViewBindings.findChildViewById(rootView, id);
      if (paperRequestsListView == null) {
        break missingId;
      }

      return new ProgramRequestsActivityBinding((RelativeLayout) rootView, noPaperRequestsTextView,
          paperRequestsListView);
    }
    // If noPaperRequestsTextView is missing, the block exits at the first lookup and
    // paperRequestsListView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
