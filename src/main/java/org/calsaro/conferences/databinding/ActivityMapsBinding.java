/*
 * Wraps the activity_maps layout, whose binding exposes no child views, only the inflated root.
 * bind does no lookups and rejects only a null root, so any non-null view is accepted.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.calsaro.conferences.R;

@SuppressWarnings("all")
public final class ActivityMapsBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class, so bind needs no cast.
   */
  @NonNull
  private final View rootView;

  private ActivityMapsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // Fails at once on null, since there are no child lookups that would otherwise touch rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityMapsBinding(rootView);
  }
}
