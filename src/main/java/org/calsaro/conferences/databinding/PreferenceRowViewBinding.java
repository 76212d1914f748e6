/*
 * Binds the preference_row_view layout to a Switch field and a title TextView field under a
 * LinearLayout root. inflate creates the view tree and passes it to bind. bind looks up the switch
 * and then the title by id and builds the binding only when both exist. A missing view stops bind
 * with a NullPointerException that names the id it could not find.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class PreferenceRowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch preferenceRowSwitch;

  @NonNull
  public final TextView preferenceRowTitle;

  private PreferenceRowViewBinding(@NonNull LinearLayout rootView,
      @NonNull Switch preferenceRowSwitch, @NonNull TextView preferenceRowTitle) {
    this.rootView = rootView;
    this.preferenceRowSwitch = preferenceRowSwitch;
    this.preferenceRowTitle = preferenceRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout parameters, since attachToRoot is false; the root is
    // added to the parent below only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.preference_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceRowViewBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The ids use snake case, so a failure message names preference_row_switch or
      // preference_row_title rather than the camel-case field names.
      id = R.id.preference_row_switch;
      Switch preferenceRowSwitch = ViewBindings.findChildViewById(rootView, id);
      // Checked before the title, so a row missing both views reports only preference_row_switch.
      if (preferenceRowSwitch == null) {
        break missingId;
      }

      id = R.id.preference_row_title;
      TextView preferenceRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceRowTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after both
      // lookups succeed.
      return new PreferenceRowViewBinding((LinearLayout) rootView, preferenceRowSwitch,
          preferenceRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
