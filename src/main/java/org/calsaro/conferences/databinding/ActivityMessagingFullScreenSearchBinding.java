/*
 * Binds the activity_messaging_full_screen_search layout, rooted in a LinearLayout, to its
 * SPIEListView and a helper TextView. The inflate overloads create the tree and defer to bind.
 * bind must find both children before the private constructor runs; a missing one ends in an
 * exception naming its resource.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityMessagingFullScreenSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SPIEListView fullScreenSearchListView;

  @NonNull
  public final TextView fullscreenSearchHelperText;

  private ActivityMessagingFullScreenSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SPIEListView fullScreenSearchListView,
      @NonNull TextView fullscreenSearchHelperText) {
    this.rootView = rootView;
    this.fullScreenSearchListView = fullScreenSearchListView;
    this.fullscreenSearchHelperText = fullscreenSearchHelperText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagingFullScreenSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagingFullScreenSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false takes layout parameters from the container without
    // attaching the view, so addView below attaches it exactly once when asked.
    View root = inflater.inflate(R.layout.activity_messaging_full_screen_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagingFullScreenSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fullScreenSearchListView;
      SPIEListView fullScreenSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenSearchListView == null) {
        break missingId;
      }

      id = R.id.fullscreenSearchHelperText;
      TextView fullscreenSearchHelperText = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenSearchHelperText == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityMessagingFullScreenSearchBinding((LinearLayout) rootView,
          fullScreenSearchListView, fullscreenSearchHelperText);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message, so
    // the text shows which entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
