/*
 * Gives typed access to the six views of the task_list_item layout, so callers avoid repeated id
 * lookups. An instance comes from inflate, which builds the layout and passes its root to bind, or
 * from bind called directly on an existing view tree. bind looks up each required child by id in a
 * fixed order and builds the object only when all six are found. Otherwise it throws, naming the
 * first id it could not find. getRoot returns the LinearLayout root for placing the item on
 * screen.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class TaskListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTextView;

  @NonNull
  public final Button taskActionButton;

  @NonNull
  public final ImageButton taskCompleteCheckBox;

  @NonNull
  public final TextView taskDetailTextView;

  @NonNull
  public final TextView taskNoteTextView;

  @NonNull
  public final TextView taskTitleTextView;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every field.
   */
  private TaskListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTextView,
      @NonNull Button taskActionButton, @NonNull ImageButton taskCompleteCheckBox,
      @NonNull TextView taskDetailTextView, @NonNull TextView taskNoteTextView,
      @NonNull TextView taskTitleTextView) {
    this.rootView = rootView;
    this.sectionTextView = sectionTextView;
    this.taskActionButton = taskActionButton;
    this.taskCompleteCheckBox = taskCompleteCheckBox;
    this.taskDetailTextView = taskDetailTextView;
    this.taskNoteTextView = taskNoteTextView;
    this.taskTitleTextView = taskTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is always false so the inflater returns the
    // layout root rather than the parent; attaching happens by hand below. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup so a break leaves id naming the view not found; e.g.
    // if the first three views exist but taskDetailTextView does not, id equals
    // R.id.taskDetailTextView at the throw and the last two ids are never checked.
    missingId: {
      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      id = R.id.taskActionButton;
      Button taskActionButton = ViewBindings.findChildViewById(rootView, id);
      if (taskActionButton == null) {
        break missingId;
      }

      id = R.id.taskCompleteCheckBox;
      ImageButton taskCompleteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (taskCompleteCheckBox == null) {
        break missingId;
      }

      id = R.id.taskDetailTextView;
      TextView taskDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailTextView == null) {
        break missingId;
      }

      id = R.id.taskNoteTextView;
      TextView taskNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskNoteTextView == null) {
        break missingId;
      }

      id = R.id.taskTitleTextView;
      TextView taskTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleTextView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, so a view of another type throws
      // ClassCastException here even though every lookup succeeded.
      return new TaskListItemBinding((LinearLayout) rootView, sectionTextView, taskActionButton,
          taskCompleteCheckBox, taskDetailTextView, taskNoteTextView, taskTitleTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
