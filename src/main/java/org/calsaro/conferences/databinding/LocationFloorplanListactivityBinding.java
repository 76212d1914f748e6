/*
 * Inflates location_floorplan_listactivity and wraps its LinearLayout root without binding any
 * children, so the binding offers only getRoot.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.calsaro.conferences.R;

public final class LocationFloorplanListactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LocationFloorplanListactivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFloorplanListactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFloorplanListactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params, and addView below attaches
    // the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.location_floorplan_listactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFloorplanListactivityBinding bind(@NonNull View rootView) {
    // With no child lookups, the only checks are this null test, which throws with the message
    // rootView, and the cast below, which throws ClassCastException for a non-LinearLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LocationFloorplanListactivityBinding((LinearLayout) rootView);
  }
}
