/*
 * Holds the eight named views of the event_list_item layout, seven text views and one image view,
 * beside its LinearLayout root. inflate inflates the layout, optionally adds it to a parent, and
 * passes it to bind. bind looks up each id in the order the fields are declared and stops at the
 * first miss with a NullPointerException naming it. All fields are final and set once, so an
 * instance stays tied to the one view tree it was bound from.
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

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class EventListItemBinding implements ViewBinding {
  /**
   * The layout's top view, handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView eventListDatesTextView;

  @NonNull
  public final TextView eventListExhibitTextView;

  @NonNull
  public final TextView eventListLocationTextView;

  @NonNull
  public final TextView eventListTitleTextView;

  @NonNull
  public final TextView eventListUpdatedTextView;

  /**
   * The only field that is not a text view; it is looked up seventh, just before sectionTextView.
   */
  @NonNull
  public final ImageView publishedImageView;

  @NonNull
  public final TextView sectionTextView;

  /**
   * Assigns what bind found and does no checks, because bind has already rejected any missing
   * view.
   */
  private EventListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView descTextView,
      @NonNull TextView eventListDatesTextView, @NonNull TextView eventListExhibitTextView,
      @NonNull TextView eventListLocationTextView, @NonNull TextView eventListTitleTextView,
      @NonNull TextView eventListUpdatedTextView, @NonNull ImageView publishedImageView,
      @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.eventListDatesTextView = eventListDatesTextView;
    this.eventListExhibitTextView = eventListExhibitTextView;
    this.eventListLocationTextView = eventListLocationTextView;
    this.eventListTitleTextView = eventListTitleTextView;
    this.eventListUpdatedTextView = eventListUpdatedTextView;
    this.publishedImageView = publishedImageView;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must also be
    // non-null, since the root is added to it directly.
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // A break from any lookup skips the constructor call and reaches the error message below.
    missingId: {
      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.eventListDatesTextView;
      TextView eventListDatesTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventListDatesTextView == null) {
        break missingId;
      }

      id = R.id.eventListExhibitTextView;
      TextView eventListExhibitTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventListExhibitTextView == null) {
        break missingId;
      }

      id = R.id.eventListLocationTextView;
      TextView eventListLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventListLocationTextView == null) {
        break missingId;
      }

      id = R.id.eventListTitleTextView;
      TextView eventListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventListTitleTextView == null) {
        break missingId;
      }

      id = R.id.eventListUpdatedTextView;
      TextView eventListUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventListUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.publishedImageView;
      ImageView publishedImageView = ViewBindings.findChildViewById(rootView, id);
      if (publishedImageView == null) {
        break missingId;
      }

      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // here after every lookup has passed.
      return new EventListItemBinding((LinearLayout) rootView, descTextView, eventListDatesTextView,
          eventListExhibitTextView, eventListLocationTextView, eventListTitleTextView,
          eventListUpdatedTextView, publishedImageView, sectionTextView);
    }
    // Example: with every view present except eventListExhibitTextView, the checks stop at the
    // third lookup, and id is R.id.eventListExhibitTextView when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
