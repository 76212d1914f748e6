/*
 * Wraps the LinearLayout root of the dl_published_dialog layout and looks up no child views.
 * Because of that, bind succeeds for any non-null LinearLayout root, and both inflate methods end
 * in bind.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.calsaro.conferences.R;

public final class DlPublishedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DlPublishedDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlPublishedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlPublishedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params unless attachToParent is true, in which case it must
    // be non-null.
    View root = inflater.inflate(R.layout.dl_published_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlPublishedDialogBinding bind(@NonNull View rootView) {
    // With no child lookups that can fail, this is the only check: a null root throws at once with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new DlPublishedDialogBinding((LinearLayout) rootView);
  }
}
