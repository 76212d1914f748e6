/*
 * Inflates news_list_item and binds five TextViews for action, body, date, subtitle and title
 * under a LinearLayout root. bind resolves them in that order by ID, breaking out of the labelled
 * block at the first absent one, and id then names that view in the NullPointerException message.
 * Only after all five are found is the root cast and the binding constructed, so a wrong root type
 * is reported only for otherwise complete layouts.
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

public final class NewsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final TextView displayDateTextView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private NewsListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView actionTextView,
      @NonNull TextView bodyTextView, @NonNull TextView displayDateTextView,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.bodyTextView = bodyTextView;
    this.displayDateTextView = displayDateTextView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but the view joins the parent only through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.news_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the value set just before a failed lookup is still
    // readable after the break.
    int id;
    missingId: {
      id = R.id.actionTextView;
      // Checked first, so if every child is missing the error names actionTextView.
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.displayDateTextView;
      TextView displayDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayDateTextView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type fails here with ClassCastException
      // instead of the missing-ID message.
      return new NewsListItemBinding((LinearLayout) rootView, actionTextView, bodyTextView,
          displayDateTextView, subTitleTextView, titleTextView);
    }
    // For example, with no date view the message reads "Missing required view with ID:
    // org.calsaro.conferences:id/displayDateTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
