/*
 * Binds the symposia list layout: a RelativeLayout root, an SPIEListView under the framework ID
 * android.R.id.list, and a SwipeRefreshLayout. Both inflate methods inflate the layout and hand
 * its root to bind. bind looks up the two children in order and throws with the name of the first
 * one missing, so any instance it returns holds both views.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class SymposiaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SPIEListView list;

  @NonNull
  public final SwipeRefreshLayout symposiaListSwipeRefreshLayout;

  private SymposiaListBinding(@NonNull RelativeLayout rootView, @NonNull SPIEListView list,
      @NonNull SwipeRefreshLayout symposiaListSwipeRefreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.symposiaListSwipeRefreshLayout = symposiaListSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymposiaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymposiaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent; attaching, when
    // asked for, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.symposia_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymposiaListBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing ID is reported.
    int id;
    missingId: {
      // This ID comes from the platform's android.R, not the app's R, so a failure here produces
      // the message name android:id/list.
      id = android.R.id.list;
      SPIEListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.symposiaListSwipeRefreshLayout;
      SwipeRefreshLayout symposiaListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (symposiaListSwipeRefreshLayout == null) {
        break missingId;
      }

      return new SymposiaListBinding((RelativeLayout) rootView, list, symposiaListSwipeRefreshLayout);
    }
    // getResourceName gives the package-qualified name, so a missing refresh layout is reported
    // under the app's own package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
