/*
 * Binds the zoom_name_select layout, a RelativeLayout root holding a name entry field, the
 * LinearLayout around it and a progress bar, to typed fields. inflate builds the layout and gives
 * its root to bind. bind looks up each child by its underscore-style id and stores it in a
 * camel-case field, throwing with the first missing id's name.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class ZoomNameSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editJoinName;

  @NonNull
  public final LinearLayout layoutJoinName;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so only bind creates instances, after all three lookups have succeeded.
   */
  private ZoomNameSelectBinding(@NonNull RelativeLayout rootView, @NonNull EditText editJoinName,
      @NonNull LinearLayout layoutJoinName, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.editJoinName = editJoinName;
    this.layoutJoinName = layoutJoinName;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomNameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root bind expects; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.zoom_name_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomNameSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order edit_join_name, layout_join_name, progress_bar, and the first one
    // missing decides the message. E.g. if only progress_bar is absent, id ends at
    // R.id.progress_bar.
    missingId: {
      id = R.id.edit_join_name;
      EditText editJoinName = ViewBindings.findChildViewById(rootView, id);
      if (editJoinName == null) {
        break missingId;
      }

      id = R.id.layout_join_name;
      LinearLayout layoutJoinName = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ZoomNameSelectBinding((RelativeLayout) rootView, editJoinName, layoutJoinName,
          progressBar);
    }
    // Reached only by a break; getResourceName gives the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
