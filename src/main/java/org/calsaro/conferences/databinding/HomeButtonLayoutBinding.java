/*
 * Inflates home_button_layout and binds its count TextView plus two FixedLineTextView title fields
 * under a RelativeLayout root. bind looks the three children up by ID in a fixed order and stops
 * at the first one absent, turning its resource name into the NullPointerException message. Only
 * when all three are present is the root cast and the binding built.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.FixedLineTextView;
import org.calsaro.conferences.R;

public final class HomeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView newCountTextView;

  @NonNull
  public final FixedLineTextView subTitleText;

  @NonNull
  public final FixedLineTextView titleText;

  private HomeButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView newCountTextView, @NonNull FixedLineTextView subTitleText,
      @NonNull FixedLineTextView titleText) {
    this.rootView = rootView;
    this.newCountTextView = newCountTextView;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root the parent's
    // layout params without adding it, and addView below does the attaching on request.
    View root = inflater.inflate(R.layout.home_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newCountTextView;
      TextView newCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (newCountTextView == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      // The found view is cast to FixedLineTextView on assignment, so a view with this ID of
      // another class fails with ClassCastException rather than the missing-ID error.
      FixedLineTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      FixedLineTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new HomeButtonLayoutBinding((RelativeLayout) rootView, newCountTextView, subTitleText,
          titleText);
    }
    // id holds whichever lookup broke out, for example subTitleText when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
