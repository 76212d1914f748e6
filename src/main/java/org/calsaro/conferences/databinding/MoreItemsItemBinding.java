/*
 * Inflates more_items_item and binds a title and subtitle TextView plus an ImageView inside a
 * LinearLayout root. bind looks the three children up by ID, subtitle first, then title, then
 * image, and stops at the first absent one, whose resource name becomes the NullPointerException
 * message. The root is cast only after all three are found.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class MoreItemsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eventItemSubtitleTextView;

  @NonNull
  public final TextView eventItemTitleTextView;

  @NonNull
  public final ImageView moreEventItemImageView;

  private MoreItemsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eventItemSubtitleTextView, @NonNull TextView eventItemTitleTextView,
      @NonNull ImageView moreEventItemImageView) {
    this.rootView = rootView;
    this.eventItemSubtitleTextView = eventItemSubtitleTextView;
    this.eventItemTitleTextView = eventItemTitleTextView;
    this.moreEventItemImageView = moreEventItemImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreItemsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params without the view being attached, and addView below
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.more_items_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreItemsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reporting: with both text views absent, the message names
      // eventItemSubtitleTextView because it is checked first.
      id = R.id.eventItemSubtitleTextView;
      TextView eventItemSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventItemSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.eventItemTitleTextView;
      TextView eventItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.moreEventItemImageView;
      // The image lookup runs last, so a missing image surfaces only after both text views were
      // found.
      ImageView moreEventItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreEventItemImageView == null) {
        break missingId;
      }

      return new MoreItemsItemBinding((LinearLayout) rootView, eventItemSubtitleTextView,
          eventItemTitleTextView, moreEventItemImageView);
    }
    // getResourceName turns the numeric id back into package:type/name, for example
    // org.calsaro.conferences:id/moreEventItemImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
