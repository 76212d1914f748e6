/*
 * Binds the parent_item_view layout, exposing the root as parentItemView and two title text views
 * below it. inflate creates the view tree and hands its root to bind. bind takes the root as the
 * container view and looks up the two titles by id. The binding is returned only when both titles
 * are present; otherwise the first missing id is reported in a NullPointerException.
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

public final class ParentItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentItemView;

  @NonNull
  public final TextView parentItemViewTitle1;

  @NonNull
  public final TextView parentItemViewTitle2;

  private ParentItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentItemView, @NonNull TextView parentItemViewTitle1,
      @NonNull TextView parentItemViewTitle2) {
    this.rootView = rootView;
    this.parentItemView = parentItemView;
    this.parentItemViewTitle1 = parentItemViewTitle1;
    this.parentItemViewTitle2 = parentItemViewTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parent_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentItemViewBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // parentItemView is the root itself, cast rather than looked up, so it can never be the
      // missing view; it and rootView refer to the same object. A root that is not a LinearLayout
      // throws ClassCastException here, before any lookup.
      LinearLayout parentItemView = (LinearLayout) rootView;

      id = R.id.parentItemViewTitle1;
      TextView parentItemViewTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (parentItemViewTitle1 == null) {
        break missingId;
      }

      id = R.id.parentItemViewTitle2;
      TextView parentItemViewTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (parentItemViewTitle2 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both constructor arguments end up
      // as the same view.
      return new ParentItemViewBinding((LinearLayout) rootView, parentItemView, parentItemViewTitle1,
          parentItemViewTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
