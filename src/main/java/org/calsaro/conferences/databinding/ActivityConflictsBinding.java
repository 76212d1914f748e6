/*
 * Gives typed access to the activity_conflicts layout: a RelativeLayout root with title, code,
 * note and plain text views, a LinearLayout and a SPIEListView. inflate builds the tree and hands
 * its root to bind. bind looks up all six children in turn and builds the object only when none is
 * missing. Otherwise it throws a NullPointerException naming the first absent id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityConflictsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView conflictsCodeTextView;

  @NonNull
  public final LinearLayout conflictsLinearLayout;

  /**
   * Assigned from the generic lookup, so a view with this id that is not a SPIEListView makes bind
   * fail with ClassCastException.
   */
  @NonNull
  public final SPIEListView conflictsListView;

  @NonNull
  public final TextView conflictsNoteTextView;

  @NonNull
  public final TextView conflictsTitleTextView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so only bind, after checking all six views, creates instances.
   */
  private ActivityConflictsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView conflictsCodeTextView, @NonNull LinearLayout conflictsLinearLayout,
      @NonNull SPIEListView conflictsListView, @NonNull TextView conflictsNoteTextView,
      @NonNull TextView conflictsTitleTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.conflictsCodeTextView = conflictsCodeTextView;
    this.conflictsLinearLayout = conflictsLinearLayout;
    this.conflictsListView = conflictsListView;
    this.conflictsNoteTextView = conflictsNoteTextView;
    this.conflictsTitleTextView = conflictsTitleTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConflictsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConflictsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root even when not attaching. A true
    // attachToParent needs a non-null parent, because addView below is called on it directly.
    View root = inflater.inflate(R.layout.activity_conflicts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConflictsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.conflictsCodeTextView;
      TextView conflictsCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (conflictsCodeTextView == null) {
        break missingId;
      }

      id = R.id.conflictsLinearLayout;
      LinearLayout conflictsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (conflictsLinearLayout == null) {
        break missingId;
      }

      id = R.id.conflictsListView;
      SPIEListView conflictsListView = ViewBindings.findChildViewById(rootView, id);
      if (conflictsListView == null) {
        break missingId;
      }

      id = R.id.conflictsNoteTextView;
      TextView conflictsNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (conflictsNoteTextView == null) {
        break missingId;
      }

      id = R.id.conflictsTitleTextView;
      TextView conflictsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conflictsTitleTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found; a root of another class fails
      // with ClassCastException.
      return new ActivityConflictsBinding((RelativeLayout) rootView, conflictsCodeTextView,
          conflictsLinearLayout, conflictsListView, conflictsNoteTextView, conflictsTitleTextView,
          textView);
    }
    // The message carries the full resource name, e.g. "org.calsaro.conferences:id/textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
