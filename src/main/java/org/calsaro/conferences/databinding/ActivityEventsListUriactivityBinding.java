/*
 * Binds the views of the activity_events_list_uriactivity layout to typed fields. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds the list view and the
 * progress bar below that root, and builds the binding only when both exist; otherwise it throws,
 * naming the missing id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

@SuppressWarnings("all")
public final class ActivityEventsListUriactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SPIEListView eventsURIListView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private ActivityEventsListUriactivityBinding(@NonNull LinearLayout rootView,
      @NonNull SPIEListView eventsURIListView, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.eventsURIListView = eventsURIListView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsListUriactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsListUriactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because with true the inflater would return parent instead
    // of the inflated layout, and bind would then search the wrong view; a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_events_list_uriactivity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsListUriactivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.eventsURIListView;
      SPIEListView eventsURIListView = ViewBindings.findChildViewById(rootView, id);
      if (eventsURIListView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view message.
      return new ActivityEventsListUriactivityBinding((LinearLayout) rootView, eventsURIListView,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
