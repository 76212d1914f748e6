/*
 * Inflates location_floorplan_activity and binds an ImageView and a ProgressBar beneath a
 * RelativeLayout root, which is also exposed as topRelativeLayout. bind checks the image first and
 * the progress bar second, reporting the first one absent by resource name in a
 * NullPointerException. The root is reused rather than looked up, so topRelativeLayout and getRoot
 * return the same object.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class LocationFloorplanActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final ProgressBar locationProgressBar;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  private LocationFloorplanActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView locationImageView, @NonNull ProgressBar locationProgressBar,
      @NonNull RelativeLayout topRelativeLayout) {
    this.rootView = rootView;
    this.locationImageView = locationImageView;
    this.locationProgressBar = locationProgressBar;
    this.topRelativeLayout = topRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFloorplanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFloorplanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is added to it solely when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.location_floorplan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFloorplanActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.locationImageView;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      // Reached only once the image was found; if this lookup fails, id is overwritten with the
      // progress bar's ID, so the message names org.calsaro.conferences:id/locationProgressBar.
      id = R.id.locationProgressBar;
      ProgressBar locationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationProgressBar == null) {
        break missingId;
      }

      // Taken straight from the root, so it needs no lookup and cannot trigger the missing-ID
      // error.
      RelativeLayout topRelativeLayout = (RelativeLayout) rootView;

      return new LocationFloorplanActivityBinding((RelativeLayout) rootView, locationImageView,
          locationProgressBar, topRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
