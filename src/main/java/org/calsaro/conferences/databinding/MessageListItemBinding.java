/*
 * Inflates message_list_item and binds a LinearLayout row whose text view sits with a wrapper and
 * left and right spacing layouts. bind casts the root first and exposes it as messageListItem,
 * then looks up the four children in order, leaving the labelled block at the first absent one so
 * the error names that ID. The root therefore appears in both rootView and messageListItem.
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

public final class MessageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageListItem;

  @NonNull
  public final LinearLayout messageListItemLeftSpacing;

  @NonNull
  public final LinearLayout messageListItemMessageWrapper;

  @NonNull
  public final LinearLayout messageListItemRightSpacing;

  @NonNull
  public final TextView messageListItemTextView;

  private MessageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageListItem,
      @NonNull LinearLayout messageListItemLeftSpacing,
      @NonNull LinearLayout messageListItemMessageWrapper,
      @NonNull LinearLayout messageListItemRightSpacing,
      @NonNull TextView messageListItemTextView) {
    this.rootView = rootView;
    this.messageListItem = messageListItem;
    this.messageListItemLeftSpacing = messageListItemLeftSpacing;
    this.messageListItemMessageWrapper = messageListItemMessageWrapper;
    this.messageListItemRightSpacing = messageListItemRightSpacing;
    this.messageListItemTextView = messageListItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, and adding the row is left
    // to addView, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing-ID check is made.
    LinearLayout messageListItem = (LinearLayout) rootView;

    // id is declared outside the block so it survives the break and still holds the ID whose
    // lookup returned null.
    int id;
    missingId: {
      // Lookups run left spacing, wrapper, right spacing, then text, so when several are absent
      // only the first in that order is reported.
      id = R.id.messageListItemLeftSpacing;
      LinearLayout messageListItemLeftSpacing = ViewBindings.findChildViewById(rootView, id);
      if (messageListItemLeftSpacing == null) {
        break missingId;
      }

      id = R.id.messageListItemMessageWrapper;
      LinearLayout messageListItemMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (messageListItemMessageWrapper == null) {
        break missingId;
      }

      id = R.id.messageListItemRightSpacing;
      LinearLayout messageListItemRightSpacing = ViewBindings.findChildViewById(rootView, id);
      if (messageListItemRightSpacing == null) {
        break missingId;
      }

      id = R.id.messageListItemTextView;
      // The text view is searched from the root, not from the wrapper, so it is found at any depth
      // under the row.
      TextView messageListItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageListItemTextView == null) {
        break missingId;
      }

      return new MessageListItemBinding((LinearLayout) rootView, messageListItem,
          messageListItemLeftSpacing, messageListItemMessageWrapper, messageListItemRightSpacing,
          messageListItemTextView);
    }
    // For example, with only the wrapper absent the message reads "Missing required view with ID:
    // org.calsaro.conferences:id/messageListItemMessageWrapper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
