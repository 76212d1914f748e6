/*
 * Binds the callout layout: a booth-info image and two text views under a LinearLayout root, which
 * is also exposed as the callout field. inflate builds the tree from the callout layout and passes
 * its root to bind. bind looks up the three child views by id and throws a NullPointerException
 * naming the first one missing.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class CalloutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boothInfo;

  /**
   * Refers to the same LinearLayout as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout callout;

  @NonNull
  public final TextView calloutEventDateTime;

  @NonNull
  public final TextView calloutEventTitle;

  private CalloutBinding(@NonNull LinearLayout rootView, @NonNull ImageView boothInfo,
      @NonNull LinearLayout callout, @NonNull TextView calloutEventDateTime,
      @NonNull TextView calloutEventTitle) {
    this.rootView = rootView;
    this.boothInfo = boothInfo;
    this.callout = callout;
    this.calloutEventDateTime = calloutEventDateTime;
    this.calloutEventTitle = calloutEventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind; a non-null parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.callout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // The ids are checked in the order boothInfo, calloutEventDateTime, calloutEventTitle, and the
    // first miss stops the checks.
    missingId: {
      id = R.id.boothInfo;
      ImageView boothInfo = ViewBindings.findChildViewById(rootView, id);
      if (boothInfo == null) {
        break missingId;
      }

      // Takes the root itself instead of searching for it, so this step has no missing-view case
      // but throws a ClassCastException when the root is not a LinearLayout.
      LinearLayout callout = (LinearLayout) rootView;

      id = R.id.calloutEventDateTime;
      TextView calloutEventDateTime = ViewBindings.findChildViewById(rootView, id);
      if (calloutEventDateTime == null) {
        break missingId;
      }

      id = R.id.calloutEventTitle;
      TextView calloutEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (calloutEventTitle == null) {
        break missingId;
      }

      return new CalloutBinding((LinearLayout) rootView, boothInfo, callout, calloutEventDateTime,
          calloutEventTitle);
    }
    // Reports the id by name, for example org.calsaro.conferences:id/calloutEventTitle if only the
    // title were missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
