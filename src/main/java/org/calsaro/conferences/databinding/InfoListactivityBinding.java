/*
 * Inflates info_listactivity and binds its ListView, exposing the RelativeLayout root a second
 * time as topRelativeLayout. bind needs only the list to be found by ID. The root itself is taken
 * as topRelativeLayout without any lookup, so the two fields always hold the same view.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class InfoListactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView infoListView;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  private InfoListactivityBinding(@NonNull RelativeLayout rootView, @NonNull ListView infoListView,
      @NonNull RelativeLayout topRelativeLayout) {
    this.rootView = rootView;
    this.infoListView = infoListView;
    this.topRelativeLayout = topRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoListactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoListactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_listactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoListactivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoListView;
      // A missing list leaves the block with id set to infoListView, so the error names that ID.
      ListView infoListView = ViewBindings.findChildViewById(rootView, id);
      if (infoListView == null) {
        break missingId;
      }

      // This field is the root itself, not a child, so it needs no lookup, and the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout topRelativeLayout = (RelativeLayout) rootView;

      return new InfoListactivityBinding((RelativeLayout) rootView, infoListView,
          topRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
