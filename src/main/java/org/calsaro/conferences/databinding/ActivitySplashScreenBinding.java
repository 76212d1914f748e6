/*
 * Wraps the splash-screen layout: an image, a progress bar, a text view and a retry button under a
 * RelativeLayout root. inflate builds activity_splash_screen and passes the root to bind. bind
 * resolves the four views by id and throws a NullPointerException naming the first missing one, so
 * a returned binding never holds a null view.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashImageView;

  @NonNull
  public final ProgressBar splashProgressBar;

  @NonNull
  public final TextView staffOnlyTextView;

  /**
   * Must be a Button or a subclass of it, since bind assigns the lookup result to this type and
   * any other class fails with a ClassCastException.
   */
  @NonNull
  public final Button tryAgain;

  private ActivitySplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView splashImageView, @NonNull ProgressBar splashProgressBar,
      @NonNull TextView staffOnlyTextView, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.splashImageView = splashImageView;
    this.splashProgressBar = splashProgressBar;
    this.staffOnlyTextView = staffOnlyTextView;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of the parent; attaching, when
    // asked for, is done by hand afterward.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // The first id in this order that has no matching view breaks out to the throw; the later ids
    // are not looked up.
    missingId: {
      id = R.id.splashImageView;
      ImageView splashImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashImageView == null) {
        break missingId;
      }

      id = R.id.splashProgressBar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      id = R.id.staffOnlyTextView;
      TextView staffOnlyTextView = ViewBindings.findChildViewById(rootView, id);
      if (staffOnlyTextView == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Only a RelativeLayout root passes this cast.
      return new ActivitySplashScreenBinding((RelativeLayout) rootView, splashImageView,
          splashProgressBar, staffOnlyTextView, tryAgain);
    }
    // The message carries the id's resource name, for example org.calsaro.conferences:id/tryAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
