/*
 * Binds the branded_open layout, a launch image and a retry button under a RelativeLayout root, to
 * typed fields. inflate builds the tree and passes its root to bind. bind finds both views by id
 * and throws a NullPointerException naming the first one it cannot find.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class BrandedOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView launchImage;

  @NonNull
  public final Button tryAgain;

  private BrandedOpenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView launchImage,
      @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.launchImage = launchImage;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandedOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandedOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value equal to the inflated root, which bind requires;
    // attaching follows only when asked and dereferences parent.
    View root = inflater.inflate(R.layout.branded_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandedOpenBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // The image is looked up first, so if both views are missing the error names launchImage.
    missingId: {
      id = R.id.launchImage;
      ImageView launchImage = ViewBindings.findChildViewById(rootView, id);
      if (launchImage == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout, or it throws a ClassCastException.
      return new BrandedOpenBinding((RelativeLayout) rootView, launchImage, tryAgain);
    }
    // The message uses the resource name, for example org.calsaro.conferences:id/tryAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
