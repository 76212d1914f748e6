/*
 * Binds the connections tab layout, whose only required child is an SPIEListView with id
 * connectionsListView. inflate builds R.layout.fragment_myconnections_tab and calls bind. bind
 * either returns a binding holding that list and its LinearLayout root, or throws a
 * NullPointerException naming the missing id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class FragmentMyconnectionsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SPIEListView connectionsListView;

  private FragmentMyconnectionsTabBinding(@NonNull LinearLayout rootView,
      @NonNull SPIEListView connectionsListView) {
    this.rootView = rootView;
    this.connectionsListView = connectionsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyconnectionsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyconnectionsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching, when requested, happens in the next step, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_myconnections_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyconnectionsTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, the error path can only ever report connectionsListView.
    missingId: {
      id = R.id.connectionsListView;
      SPIEListView connectionsListView = ViewBindings.findChildViewById(rootView, id);
      if (connectionsListView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new FragmentMyconnectionsTabBinding((LinearLayout) rootView, connectionsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
