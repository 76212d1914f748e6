/*
 * Gives typed access to the views of the notification_expanded_21 layout. Both inflate overloads
 * end in bind, which looks up the detail text, main icon and title views under the root in that
 * order and hands them, with the root, to the private constructor. The fields are final and set
 * only in that constructor, so a binding either holds all three views or is never created. The
 * first view that cannot be found stops bind with a NullPointerException that names its resource
 * id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class NotificationExpanded21Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notifyDetailTextView;

  @NonNull
  public final ImageView notifyMainIconImageView;

  @NonNull
  public final TextView notifyTitleTextView;

  private NotificationExpanded21Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView notifyDetailTextView, @NonNull ImageView notifyMainIconImageView,
      @NonNull TextView notifyTitleTextView) {
    this.rootView = rootView;
    this.notifyDetailTextView = notifyDetailTextView;
    this.notifyMainIconImageView = notifyMainIconImageView;
    this.notifyTitleTextView = notifyTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationExpanded21Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationExpanded21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. attachToRoot
    // is false so the call returns the inflated root rather than the parent, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.notification_expanded_21, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationExpanded21Binding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.notifyDetailTextView;
      TextView notifyDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (notifyDetailTextView == null) {
        break missingId;
      }

      id = R.id.notifyMainIconImageView;
      ImageView notifyMainIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (notifyMainIconImageView == null) {
        break missingId;
      }

      id = R.id.notifyTitleTextView;
      TextView notifyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type fails here
      // with ClassCastException, and only after all three lookups have passed.
      return new NotificationExpanded21Binding((RelativeLayout) rootView, notifyDetailTextView,
          notifyMainIconImageView, notifyTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
