/*
 * Binds the start-message user-list layout, which holds a single required list view under a
 * RelativeLayout root. inflate builds activity_start_message_user_list and passes the root to
 * bind. bind returns a binding only if the list is found by id and otherwise throws a
 * NullPointerException naming the id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityStartMessageUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SPIEListView startMessageUserList;

  private ActivityStartMessageUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull SPIEListView startMessageUserList) {
    this.rootView = rootView;
    this.startMessageUserList = startMessageUserList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartMessageUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartMessageUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which is what bind expects; a
    // requested attach follows separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_message_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartMessageUserListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // With a single lookup, the break happens only when startMessageUserList is absent, so that is
    // the only id this error can report.
    missingId: {
      id = R.id.startMessageUserList;
      SPIEListView startMessageUserList = ViewBindings.findChildViewById(rootView, id);
      if (startMessageUserList == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a RelativeLayout.
      return new ActivityStartMessageUserListBinding((RelativeLayout) rootView,
          startMessageUserList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
