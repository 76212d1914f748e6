/*
 * Binds the settings layout's four PreferenceRowView rows and its RelativeLayout root to typed
 * fields. Either inflate method creates the tree from activity_settings and passes its root to
 * bind. bind resolves each row by id in a fixed order and throws a NullPointerException naming the
 * first row it cannot find. Because only bind constructs the class, a returned instance always
 * holds all four rows.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.PreferenceRowView;
import org.calsaro.conferences.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four rows share the PreferenceRowView type and differ only in the id bind found each one
   * under.
   */
  @NonNull
  public final PreferenceRowView preferenceAttending;

  @NonNull
  public final PreferenceRowView preferenceMessaging;

  @NonNull
  public final PreferenceRowView preferenceSaveScheduleToCalendar;

  @NonNull
  public final PreferenceRowView preferenceScheduleNotifications;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull PreferenceRowView preferenceAttending,
      @NonNull PreferenceRowView preferenceMessaging,
      @NonNull PreferenceRowView preferenceSaveScheduleToCalendar,
      @NonNull PreferenceRowView preferenceScheduleNotifications) {
    this.rootView = rootView;
    this.preferenceAttending = preferenceAttending;
    this.preferenceMessaging = preferenceMessaging;
    this.preferenceSaveScheduleToCalendar = preferenceSaveScheduleToCalendar;
    this.preferenceScheduleNotifications = preferenceScheduleNotifications;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the detached
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only for the root's layout params; the root is attached
    // below, so bind always gets the inflated root itself.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // This dereferences parent, so callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // The ids are tried in the order the fields are declared; a miss breaks out immediately, so
    // later rows go unchecked and only the first absent one is reported.
    missingId: {
      id = R.id.preference_attending;
      PreferenceRowView preferenceAttending = ViewBindings.findChildViewById(rootView, id);
      if (preferenceAttending == null) {
        break missingId;
      }

      id = R.id.preference_messaging;
      PreferenceRowView preferenceMessaging = ViewBindings.findChildViewById(rootView, id);
      if (preferenceMessaging == null) {
        break missingId;
      }

      id = R.id.preference_saveScheduleToCalendar;
      PreferenceRowView preferenceSaveScheduleToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSaveScheduleToCalendar == null) {
        break missingId;
      }

      id = R.id.preference_schedule_notifications;
      PreferenceRowView preferenceScheduleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (preferenceScheduleNotifications == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout, or this cast throws a
      // ClassCastException.
      return new ActivitySettingsBinding((RelativeLayout) rootView, preferenceAttending,
          preferenceMessaging, preferenceSaveScheduleToCalendar, preferenceScheduleNotifications);
    }
    // The id is turned into its resource name, for example
    // org.calsaro.conferences:id/preference_messaging, before being put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
