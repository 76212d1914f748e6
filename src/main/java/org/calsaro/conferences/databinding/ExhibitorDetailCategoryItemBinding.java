/*
 * Binds the category title text view and the section text view of the
 * exhibitor_detail_category_item layout to one object with a LinearLayout root. Both inflate
 * methods end in bind. bind finds the two views in turn and throws a NullPointerException naming
 * the first one that is absent.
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

public final class ExhibitorDetailCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTitleTextView;

  @NonNull
  public final TextView sectionTextView;

  /**
   * Called only from bind, after both lookups have returned a view.
   */
  private ExhibitorDetailCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryTitleTextView, @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.categoryTitleTextView = categoryTitleTextView;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitorDetailCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitorDetailCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; when attachToParent is true it must also be
    // non-null, since the root is added to it here.
    View root = inflater.inflate(R.layout.exhibitor_detail_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitorDetailCategoryItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.categoryTitleTextView;
      TextView categoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTextView == null) {
        break missingId;
      }

      // Reached only when categoryTitleTextView was found; if this lookup fails, id holds
      // R.id.sectionTextView for the message.
      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, even after both
      // lookups succeeded.
      return new ExhibitorDetailCategoryItemBinding((LinearLayout) rootView, categoryTitleTextView,
          sectionTextView);
    }
    // Turns the id of the missing view into its resource name, so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
