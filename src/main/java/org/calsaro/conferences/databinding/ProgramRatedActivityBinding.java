/*
 * Binds the program_rated_activity layout, exposing a TextView and a SPIEListView found under its
 * RelativeLayout root. inflate builds the tree and passes the root to bind. bind returns a binding
 * only when both ids resolve and otherwise throws, naming the one that did not.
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

public final class ProgramRatedActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noRatingsTextView;

  @NonNull
  public final SPIEListView ratedListView;

  /**
   * Private; bind calls it only after both lookups returned views.
   */
  private ProgramRatedActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noRatingsTextView, @NonNull SPIEListView ratedListView) {
    this.rootView = rootView;
    this.noRatingsTextView = noRatingsTextView;
    this.ratedListView = ratedListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramRatedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramRatedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value the layout root; parent, if given, only
    // sets its layout params.
    View root = inflater.inflate(R.layout.program_rated_activity, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramRatedActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.noRatingsTextView;
      TextView noRatingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noRatingsTextView == null) {
        break missingId;
      }

      id = R.id.ratedListView;
      // A view under ratedListView that is not a SPIEListView throws ClassCastException here.
      SPIEListView ratedListView = ViewBindings.findChildViewById(rootView, id);
      if (ratedListView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which fails with ClassCastException for any other root
      // type.
      return new ProgramRatedActivityBinding((RelativeLayout) rootView, noRatingsTextView,
          ratedListView);
    }
    // If ratedListView is absent, id still holds ratedListView after the first lookup passed, and
    // the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
