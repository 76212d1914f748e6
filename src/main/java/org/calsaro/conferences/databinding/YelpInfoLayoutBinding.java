/*
 * Binds the three views of the yelp_info_layout layout, a rating image and two text views, to
 * typed fields under a LinearLayout root. inflate creates the layout and passes its root to bind.
 * bind resolves each child by id and throws, naming the first missing one, before any object
 * exists. getRoot returns the root view.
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

public final class YelpInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView yelpRatingImageView;

  @NonNull
  public final TextView yelpReviewCount;

  @NonNull
  public final TextView yelpTitleTextView;

  private YelpInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView yelpRatingImageView, @NonNull TextView yelpReviewCount,
      @NonNull TextView yelpTitleTextView) {
    this.rootView = rootView;
    this.yelpRatingImageView = yelpRatingImageView;
    this.yelpReviewCount = yelpReviewCount;
    this.yelpTitleTextView = yelpTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YelpInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YelpInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout root; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yelp_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YelpInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so a break leaves it naming the view not found. E.g. if
    // yelpRatingImageView exists but yelpReviewCount does not, the message names
    // R.id.yelpReviewCount and yelpTitleTextView is never checked.
    missingId: {
      id = R.id.yelpRatingImageView;
      ImageView yelpRatingImageView = ViewBindings.findChildViewById(rootView, id);
      if (yelpRatingImageView == null) {
        break missingId;
      }

      id = R.id.yelpReviewCount;
      TextView yelpReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (yelpReviewCount == null) {
        break missingId;
      }

      id = R.id.yelpTitleTextView;
      TextView yelpTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (yelpTitleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new YelpInfoLayoutBinding((LinearLayout) rootView, yelpRatingImageView, yelpReviewCount,
          yelpTitleTextView);
    }
    // Only reached by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
