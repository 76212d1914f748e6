/*
 * Gives typed access to the nine views of the yelp_detail_layout layout: two buttons, five text
 * views and two image views under a LinearLayout root. inflate builds the layout and hands its
 * root to bind, which resolves every child by id. The object is built only once all nine are
 * found; otherwise bind throws, naming the first id that failed. Fields are final and public, so
 * callers read the views directly after binding, while getRoot returns the root for placing the
 * section on screen.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class YelpDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button yeldDetailCallButton;

  @NonNull
  public final Button yeldDetailOpenButton;

  @NonNull
  public final TextView yelpDetailAddressTextView;

  @NonNull
  public final ImageView yelpDetailImageView;

  @NonNull
  public final TextView yelpDetailIsOpenTextView;

  @NonNull
  public final TextView yelpDetailPhoneTextView;

  @NonNull
  public final ImageView yelpDetailRatingImageView;

  @NonNull
  public final TextView yelpDetailReviewsTextView;

  @NonNull
  public final TextView yelpDetailTitleTextView;

  /**
   * Private, so every instance comes from bind and every field is known to be non-null.
   */
  private YelpDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button yeldDetailCallButton, @NonNull Button yeldDetailOpenButton,
      @NonNull TextView yelpDetailAddressTextView, @NonNull ImageView yelpDetailImageView,
      @NonNull TextView yelpDetailIsOpenTextView, @NonNull TextView yelpDetailPhoneTextView,
      @NonNull ImageView yelpDetailRatingImageView, @NonNull TextView yelpDetailReviewsTextView,
      @NonNull TextView yelpDetailTitleTextView) {
    this.rootView = rootView;
    this.yeldDetailCallButton = yeldDetailCallButton;
    this.yeldDetailOpenButton = yeldDetailOpenButton;
    this.yelpDetailAddressTextView = yelpDetailAddressTextView;
    this.yelpDetailImageView = yelpDetailImageView;
    this.yelpDetailIsOpenTextView = yelpDetailIsOpenTextView;
    this.yelpDetailPhoneTextView = yelpDetailPhoneTextView;
    this.yelpDetailRatingImageView = yelpDetailRatingImageView;
    this.yelpDetailReviewsTextView = yelpDetailReviewsTextView;
    this.yelpDetailTitleTextView = yelpDetailTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YelpDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YelpDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself instead of the parent, which is
    // what bind needs. Attaching is done afterwards with addView, and that call requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yelp_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YelpDetailLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The nine lookups run in the order below and the first null ends the search. E.g. if both
    // buttons and the address view are found but yelpDetailImageView is not, id stays at
    // R.id.yelpDetailImageView and the remaining five ids are never checked.
    missingId: {
      id = R.id.yeldDetailCallButton;
      Button yeldDetailCallButton = ViewBindings.findChildViewById(rootView, id);
      if (yeldDetailCallButton == null) {
        break missingId;
      }

      id = R.id.yeldDetailOpenButton;
      Button yeldDetailOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (yeldDetailOpenButton == null) {
        break missingId;
      }

      id = R.id.yelpDetailAddressTextView;
      TextView yelpDetailAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (yelpDetailAddressTextView == null) {
        break missingId;
      }

      id = R.id.yelpDetailImageView;
      ImageView yelpDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (yelpDetailImageView == null) {
        break missingId;
      }

      id = R.id.yelpDetailIsOpenTextView;
      TextView yelpDetailIsOpenTextView = ViewBindings.findChildViewById(rootView, id);
      if (yelpDetailIsOpenTextView == null) {
        break missingId;
      }

      id = R.id.yelpDetailPhoneTextView;
      TextView yelpDetailPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (yelpDetailPhoneTextView == null) {
        break missingId;
      }

      id = R.id.yelpDetailRatingImageView;
      // Both image fields are ImageView, so the type does not tell them apart; only the id
      // constant decides which view each field holds.
      ImageView yelpDetailRatingImageView = ViewBindings.findChildViewById(rootView, id);
      if (yelpDetailRatingImageView == null) {
        break missingId;
      }

      id = R.id.yelpDetailReviewsTextView;
      TextView yelpDetailReviewsTextView = ViewBindings.findChildViewById(rootView, id);
      if (yelpDetailReviewsTextView == null) {
        break missingId;
      }

      id = R.id.yelpDetailTitleTextView;
      TextView yelpDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (yelpDetailTitleTextView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException after
      // all nine lookups have passed.
      return new YelpDetailLayoutBinding((LinearLayout) rootView, yeldDetailCallButton,
          yeldDetailOpenButton, yelpDetailAddressTextView, yelpDetailImageView,
          yelpDetailIsOpenTextView, yelpDetailPhoneTextView, yelpDetailRatingImageView,
          yelpDetailReviewsTextView, yelpDetailTitleTextView);
    }
    // Reached only by a break; getResourceName converts the stored id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
