/*
 * Wraps the notification_expanded layout in a binding whose three public fields hold its detail
 * text, main icon and title views. The ids and lookup order match the notification_expanded_21
 * binding; only the inflated layout resource differs. inflate builds the view tree and calls bind,
 * and bind either returns a complete binding or throws. Callers read the views through the fields
 * and the root through getRoot.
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

public final class NotificationExpandedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notifyDetailTextView;

  @NonNull
  public final ImageView notifyMainIconImageView;

  @NonNull
  public final TextView notifyTitleTextView;

  private NotificationExpandedBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationExpandedBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both the icon and the title are
    // missing, only the icon's id reaches the exception message.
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

      // Reached only when all three lookups found a view, so no field of the new binding is null.
      return new NotificationExpandedBinding((RelativeLayout) rootView, notifyDetailTextView,
          notifyMainIconImageView, notifyTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
