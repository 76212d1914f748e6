/*
 * Binds the activity_loading layout: a RelativeLayout root with an image, a progress bar, a text
 * view and a LinearLayout below it. inflate builds the tree and calls bind. bind resolves the four
 * ids in that order and returns a binding only when all four exist; otherwise it throws, naming
 * the first missing id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

@SuppressWarnings("all")
public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loadingImageView;

  /**
   * Uses the id name loadingProgressBar, as the events list binding does; each binding looks it up
   * only within its own inflated layout.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private ActivityLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loadingImageView, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loadingTextView, @NonNull LinearLayout loadingView) {
    this.rootView = rootView;
    this.loadingImageView = loadingImageView;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingTextView = loadingTextView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated RelativeLayout; with true, bind
    // would receive parent instead.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.loadingImageView;
      ImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        // Reaching the return below means all four lookups succeeded.
        break missingId;
      }

      // The root is cast last, so a root of another class throws ClassCastException here, after
      // the views have been found.
      return new ActivityLoadingBinding((RelativeLayout) rootView, loadingImageView,
          loadingProgressBar, loadingTextView, loadingView);
    }
    // The message carries the full resource name, for example one ending in id/loadingView if that
    // layout is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
