/*
 * Inflates notes_list_item and binds four TextViews, the modified, preview, section and title
 * views, under a LinearLayout root. bind resolves them by ID in that order and stops at the first
 * absent one, naming it in a NullPointerException. The root is cast and the binding built only
 * when all four exist.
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

public final class NotesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView modifiedTextView;

  @NonNull
  public final TextView previewTextView;

  @NonNull
  public final TextView sectionTextView;

  @NonNull
  public final TextView titleTextView;

  private NotesListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView modifiedTextView,
      @NonNull TextView previewTextView, @NonNull TextView sectionTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.modifiedTextView = modifiedTextView;
    this.previewTextView = previewTextView;
    this.sectionTextView = sectionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the row the parent's layout
    // params, and it is attached only through addView on request.
    View root = inflater.inflate(R.layout.notes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.modifiedTextView;
      TextView modifiedTextView = ViewBindings.findChildViewById(rootView, id);
      if (modifiedTextView == null) {
        break missingId;
      }

      id = R.id.previewTextView;
      TextView previewTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewTextView == null) {
        break missingId;
      }

      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      // The title view uses the same R.id.titleTextView as news_list_item, but each binding
      // resolves it under its own root, so the two do not clash.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new NotesListItemBinding((LinearLayout) rootView, modifiedTextView, previewTextView,
          sectionTextView, titleTextView);
    }
    // id still holds the failing ID, so with only the section view absent the message reads
    // "Missing required view with ID: org.calsaro.conferences:id/sectionTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
