/*
 * Gives typed access to nine views of the activity_event_list layout under a RelativeLayout root.
 * inflate inflates the layout and calls bind, and bind finds each required view by id and passes
 * them to a private constructor. getRoot then returns the root for display. bind either returns a
 * binding with every field set or throws, naming the first id it could not find.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityEventListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted, while the other fields need
   * their exact class or a subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout eventButtonsContainer;

  @NonNull
  public final LinearLayout eventButtonsView;

  @NonNull
  public final LinearLayout eventDetailLinearLayout;

  @NonNull
  public final SPIEListView eventDetailListView;

  @NonNull
  public final HorizontalScrollView eventsHorizontalScrollView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageButton nowImageButton;

  @NonNull
  public final SPIEListView quickSearchListView;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument unchanged with
   * no checks of its own.
   */
  private ActivityEventListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull LinearLayout eventButtonsContainer, @NonNull LinearLayout eventButtonsView,
      @NonNull LinearLayout eventDetailLinearLayout, @NonNull SPIEListView eventDetailListView,
      @NonNull HorizontalScrollView eventsHorizontalScrollView,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageButton nowImageButton,
      @NonNull SPIEListView quickSearchListView) {
    this.rootView = rootView;
    this.divider = divider;
    this.eventButtonsContainer = eventButtonsContainer;
    this.eventButtonsView = eventButtonsView;
    this.eventDetailLinearLayout = eventDetailLinearLayout;
    this.eventDetailListView = eventDetailListView;
    this.eventsHorizontalScrollView = eventsHorizontalScrollView;
    this.loadingProgressBar = loadingProgressBar;
    this.nowImageButton = nowImageButton;
    this.quickSearchListView = quickSearchListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent is used only for
    // layout params, and must be non-null when attachToParent is true because of the addView
    // below.
    View root = inflater.inflate(R.layout.activity_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks run in field order; if eventDetailListView and quickSearchListView were both absent,
    // the break at eventDetailListView fires first and only that id is named.
    missingId: {
      id = R.id.divider;
      // The generic lookup is cast to each local's declared type, so a view found with the right
      // id but the wrong class throws ClassCastException at that assignment instead of breaking
      // out.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.eventButtonsContainer;
      LinearLayout eventButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventButtonsContainer == null) {
        break missingId;
      }

      id = R.id.eventButtonsView;
      LinearLayout eventButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (eventButtonsView == null) {
        break missingId;
      }

      id = R.id.eventDetailLinearLayout;
      LinearLayout eventDetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.eventDetailListView;
      SPIEListView eventDetailListView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailListView == null) {
        break missingId;
      }

      id = R.id.eventsHorizontalScrollView;
      HorizontalScrollView eventsHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (eventsHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.nowImageButton;
      ImageButton nowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nowImageButton == null) {
        break missingId;
      }

      id = R.id.quickSearchListView;
      SPIEListView quickSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchListView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; otherwise
      // ClassCastException follows even though every child was found.
      return new ActivityEventListBinding((RelativeLayout) rootView, divider, eventButtonsContainer,
          eventButtonsView, eventDetailLinearLayout, eventDetailListView, eventsHorizontalScrollView,
          loadingProgressBar, nowImageButton, quickSearchListView);
    }
    // id still holds the value set just before the failing lookup, so getResourceName names that
    // view in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
