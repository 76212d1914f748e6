/*
 * Binds the onboarding_layout view tree to typed fields for its create-account button, image
 * scroller and sign-in button. The no-parent inflate delegates to the three-argument inflate,
 * which inflates the layout, optionally adds it to the given parent and passes the root to bind.
 * bind resolves each child by id in a fixed order and builds the binding only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SnappingScrollView;

public final class OnboardingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button onboardingCreateAccount;

  @NonNull
  public final SnappingScrollView onboardingImages;

  @NonNull
  public final Button onboardingSignIn;

  private OnboardingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button onboardingCreateAccount, @NonNull SnappingScrollView onboardingImages,
      @NonNull Button onboardingSignIn) {
    this.rootView = rootView;
    this.onboardingCreateAccount = onboardingCreateAccount;
    this.onboardingImages = onboardingImages;
    this.onboardingSignIn = onboardingSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.onboarding_layout, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLayoutBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.onboardingCreateAccount;
      Button onboardingCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (onboardingCreateAccount == null) {
        break missingId;
      }

      id = R.id.onboardingImages;
      // The declared type fixes the cast: a view with this id that is not a SnappingScrollView
      // fails with ClassCastException at this assignment, not with the missing-view exception.
      SnappingScrollView onboardingImages = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImages == null) {
        break missingId;
      }

      id = R.id.onboardingSignIn;
      Button onboardingSignIn = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSignIn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new OnboardingLayoutBinding((LinearLayout) rootView, onboardingCreateAccount,
          onboardingImages, onboardingSignIn);
    }
    // Turns the numeric id into its full resource name, for example
    // org.calsaro.conferences:id/onboardingSignIn, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
