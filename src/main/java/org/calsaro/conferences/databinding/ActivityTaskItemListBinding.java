/*
 * Binds the task-item list layout: one list view found by id and the RelativeLayout root, which is
 * also exposed a second time as topRelativeLayout. inflate builds activity_task_item_list and
 * passes the root to bind. bind throws a NullPointerException naming the list's id if the list is
 * missing.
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

public final class ActivityTaskItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView taskItemListView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout topRelativeLayout;

  private ActivityTaskItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView taskItemListView, @NonNull RelativeLayout topRelativeLayout) {
    this.rootView = rootView;
    this.taskItemListView = taskItemListView;
    this.topRelativeLayout = topRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskItemListBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so that the failure path can turn it into a resource name.
    int id;
    // The list is the only view looked up, so it is the only id the error below can name.
    missingId: {
      id = R.id.taskItemListView;
      ListView taskItemListView = ViewBindings.findChildViewById(rootView, id);
      if (taskItemListView == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup is made and no miss is possible; the same
      // cast is repeated for rootView below.
      RelativeLayout topRelativeLayout = (RelativeLayout) rootView;

      return new ActivityTaskItemListBinding((RelativeLayout) rootView, taskItemListView,
          topRelativeLayout);
    }
    // The message names the id, for example org.calsaro.conferences:id/taskItemListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
