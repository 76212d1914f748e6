/*
 * Wraps the views of one exhibitor list row so callers reach them as typed fields instead of
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind, or bind
 * is called directly on a row view that already exists. bind finds all seven required children by
 * id, in a fixed order, and builds the binding only after every lookup succeeds. A row whose
 * layout lacks any of them fails with a NullPointerException naming the first missing id, never
 * with a partly filled binding.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class ExhibitorListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it is given to LinearLayout, so a row root of
   * any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exhibitorBoothTextView;

  @NonNull
  public final TextView exhibitorCompanyTextView;

  @NonNull
  public final TextView exhibitorCountryTextView;

  @NonNull
  public final ImageButton myScheduleImageButton;

  @NonNull
  public final TextView sectionTextView;

  @NonNull
  public final ImageView sponsor;

  @NonNull
  public final ImageButton visitedImageButton;

  /**
   * Private, so bind is the only path that builds an instance, and bind passes only views it has
   * already checked for null.
   */
  private ExhibitorListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exhibitorBoothTextView, @NonNull TextView exhibitorCompanyTextView,
      @NonNull TextView exhibitorCountryTextView, @NonNull ImageButton myScheduleImageButton,
      @NonNull TextView sectionTextView, @NonNull ImageView sponsor,
      @NonNull ImageButton visitedImageButton) {
    this.rootView = rootView;
    this.exhibitorBoothTextView = exhibitorBoothTextView;
    this.exhibitorCompanyTextView = exhibitorCompanyTextView;
    this.exhibitorCountryTextView = exhibitorCountryTextView;
    this.myScheduleImageButton = myScheduleImageButton;
    this.sectionTextView = sectionTextView;
    this.sponsor = sponsor;
    this.visitedImageButton = visitedImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the row's own root rather than the parent, and bind
    // needs that root. A non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.exhibitor_list_item, parent, false);
    // The parent is attached by hand after inflation. Passing true with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitorListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.exhibitorBoothTextView;
      TextView exhibitorBoothTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorBoothTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorCompanyTextView;
      TextView exhibitorCompanyTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCompanyTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorCountryTextView;
      TextView exhibitorCountryTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCountryTextView == null) {
        break missingId;
      }

      id = R.id.myScheduleImageButton;
      ImageButton myScheduleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleImageButton == null) {
        break missingId;
      }

      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      id = R.id.sponsor;
      ImageView sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      id = R.id.visitedImageButton;
      ImageButton visitedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (visitedImageButton == null) {
        break missingId;
      }

      return new ExhibitorListItemBinding((LinearLayout) rootView, exhibitorBoothTextView,
          exhibitorCompanyTextView, exhibitorCountryTextView, myScheduleImageButton,
          sectionTextView, sponsor, visitedImageButton);
    }
    // Reached only through a break, so id still holds the identifier whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
