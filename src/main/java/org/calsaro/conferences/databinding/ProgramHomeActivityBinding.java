/*
 * Binds the program_home_activity layout, a RelativeLayout root with eleven required child views:
 * button containers, event title, dates, location and venue text, the symposium detail layouts and
 * a SwipeRefreshLayout. The no-parent inflate delegates to the three-argument inflate, which
 * inflates the layout, attaches the root to the parent only when asked, and passes it to bind.
 * bind resolves the eleven ids in a fixed order, and any null lookup jumps to a
 * NullPointerException that names that id. Only when every view is found does bind call the
 * private constructor, so each final field of a returned binding holds a view. Callers get the
 * root through getRoot and the children through the public fields.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.FixedLineTextView;
import org.calsaro.conferences.R;

public final class ProgramHomeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ScrollView buttonContainerScrollView;

  /**
   * Filled from the id internal_warning, so the field name and the id differ in style.
   */
  @NonNull
  public final TextView internalWarning;

  @NonNull
  public final TextView programEventDatesTextView;

  @NonNull
  public final LinearLayout programEventLocationDatesLinearLayout;

  /**
   * Typed as the project's FixedLineTextView; the view under programEventTitleTextView must be of
   * that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final FixedLineTextView programEventTitleTextView;

  @NonNull
  public final TextView programLocationTextView;

  @NonNull
  public final TextView programVenueTextView;

  @NonNull
  public final LinearLayout symposiumDetailContainerLayout;

  @NonNull
  public final LinearLayout symposiumDetailLinearLayout;

  @NonNull
  public final SwipeRefreshLayout symposiumDetailSwipeRefreshLayout;

  /**
   * Private, so bind is the only way to get an instance, and each argument was checked for null
   * before this call.
   */
  private ProgramHomeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ScrollView buttonContainerScrollView,
      @NonNull TextView internalWarning, @NonNull TextView programEventDatesTextView,
      @NonNull LinearLayout programEventLocationDatesLinearLayout,
      @NonNull FixedLineTextView programEventTitleTextView,
      @NonNull TextView programLocationTextView, @NonNull TextView programVenueTextView,
      @NonNull LinearLayout symposiumDetailContainerLayout,
      @NonNull LinearLayout symposiumDetailLinearLayout,
      @NonNull SwipeRefreshLayout symposiumDetailSwipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonContainerScrollView = buttonContainerScrollView;
    this.internalWarning = internalWarning;
    this.programEventDatesTextView = programEventDatesTextView;
    this.programEventLocationDatesLinearLayout = programEventLocationDatesLinearLayout;
    this.programEventTitleTextView = programEventTitleTextView;
    this.programLocationTextView = programLocationTextView;
    this.programVenueTextView = programVenueTextView;
    this.symposiumDetailContainerLayout = symposiumDetailContainerLayout;
    this.symposiumDetailLinearLayout = symposiumDetailLinearLayout;
    this.symposiumDetailSwipeRefreshLayout = symposiumDetailSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent yields a detached root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the root and not the parent; attaching, if
    // requested, is done below.
    View root = inflater.inflate(R.layout.program_home_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramHomeActivityBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups follow the order of the fields, and the first null skips all later ones. If both
      // buttonContainer and symposiumDetailSwipeRefreshLayout are missing, only buttonContainer,
      // the first lookup, is named in the message.
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonContainerScrollView;
      // Each lookup's declared type acts as a cast: a view under this id that is not a ScrollView
      // throws ClassCastException here instead of reaching the missing-view exception.
      ScrollView buttonContainerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerScrollView == null) {
        break missingId;
      }

      id = R.id.internal_warning;
      TextView internalWarning = ViewBindings.findChildViewById(rootView, id);
      if (internalWarning == null) {
        break missingId;
      }

      id = R.id.programEventDatesTextView;
      TextView programEventDatesTextView = ViewBindings.findChildViewById(rootView, id);
      if (programEventDatesTextView == null) {
        break missingId;
      }

      id = R.id.programEventLocationDatesLinearLayout;
      LinearLayout programEventLocationDatesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (programEventLocationDatesLinearLayout == null) {
        break missingId;
      }

      id = R.id.programEventTitleTextView;
      FixedLineTextView programEventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (programEventTitleTextView == null) {
        break missingId;
      }

      id = R.id.programLocationTextView;
      TextView programLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (programLocationTextView == null) {
        break missingId;
      }

      id = R.id.programVenueTextView;
      TextView programVenueTextView = ViewBindings.findChildViewById(rootView, id);
      if (programVenueTextView == null) {
        break missingId;
      }

      id = R.id.symposiumDetailContainerLayout;
      LinearLayout symposiumDetailContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (symposiumDetailContainerLayout == null) {
        break missingId;
      }

      id = R.id.symposiumDetailLinearLayout;
      LinearLayout symposiumDetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (symposiumDetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.symposiumDetailSwipeRefreshLayout;
      // The SwipeRefreshLayout type comes from the androidx swiperefreshlayout library, so the
      // layout's view under this id must be that class or a subclass.
      SwipeRefreshLayout symposiumDetailSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (symposiumDetailSwipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new ProgramHomeActivityBinding((RelativeLayout) rootView, buttonContainer,
          buttonContainerScrollView, internalWarning, programEventDatesTextView,
          programEventLocationDatesLinearLayout, programEventTitleTextView, programLocationTextView,
          programVenueTextView, symposiumDetailContainerLayout, symposiumDetailLinearLayout,
          symposiumDetailSwipeRefreshLayout);
    }
    // For example, a layout without internal_warning yields "Missing required view with ID:
    // org.calsaro.conferences:id/internal_warning".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
