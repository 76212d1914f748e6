/*
 * Binds the people-filter layout to typed fields: four CheckboxTextView rows, an OK button and a
 * ConstraintLayout root. inflate builds the tree from activity_people_filter and passes its root
 * to bind. bind checks five ids in a fixed order, stops at the first one it cannot find and throws
 * a NullPointerException that names it. The constructor is private and only bind calls it, so each
 * field of a returned binding is non-null.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.CheckboxTextView;
import org.calsaro.conferences.R;

public final class ActivityPeopleFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, the type bind casts the inflated root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckboxTextView peopleFilterAttendees;

  @NonNull
  public final CheckboxTextView peopleFilterContributors;

  @NonNull
  public final CheckboxTextView peopleFilterContributorsOnlyAttending;

  @NonNull
  public final CheckboxTextView peopleFilterExhibitorReps;

  /**
   * The view under this id must be a Button or a subclass of it, because the generic result of
   * findChildViewById is cast on assignment and a view of any other class fails with a
   * ClassCastException.
   */
  @NonNull
  public final Button peopleFilterOkButton;

  private ActivityPeopleFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckboxTextView peopleFilterAttendees,
      @NonNull CheckboxTextView peopleFilterContributors,
      @NonNull CheckboxTextView peopleFilterContributorsOnlyAttending,
      @NonNull CheckboxTextView peopleFilterExhibitorReps, @NonNull Button peopleFilterOkButton) {
    this.rootView = rootView;
    this.peopleFilterAttendees = peopleFilterAttendees;
    this.peopleFilterContributors = peopleFilterContributors;
    this.peopleFilterContributorsOnlyAttending = peopleFilterContributorsOnlyAttending;
    this.peopleFilterExhibitorReps = peopleFilterExhibitorReps;
    this.peopleFilterOkButton = peopleFilterOkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeopleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root has no parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeopleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params at this point; attaching
    // happens separately so the value handed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.activity_people_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeopleFilterBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // The lookups run in field order and the first miss jumps past the return to the throw, so
    // views after the missing one are never checked.
    missingId: {
      id = R.id.people_filter_attendees;
      CheckboxTextView peopleFilterAttendees = ViewBindings.findChildViewById(rootView, id);
      if (peopleFilterAttendees == null) {
        break missingId;
      }

      id = R.id.people_filter_contributors;
      CheckboxTextView peopleFilterContributors = ViewBindings.findChildViewById(rootView, id);
      if (peopleFilterContributors == null) {
        break missingId;
      }

      id = R.id.people_filter_contributors_only_attending;
      CheckboxTextView peopleFilterContributorsOnlyAttending = ViewBindings.findChildViewById(rootView, id);
      if (peopleFilterContributorsOnlyAttending == null) {
        break missingId;
      }

      id = R.id.people_filter_exhibitor_reps;
      CheckboxTextView peopleFilterExhibitorReps = ViewBindings.findChildViewById(rootView, id);
      if (peopleFilterExhibitorReps == null) {
        break missingId;
      }

      id = R.id.people_filter_ok_button;
      Button peopleFilterOkButton = ViewBindings.findChildViewById(rootView, id);
      if (peopleFilterOkButton == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; a different root type ends in a
      // ClassCastException rather than the missing-view error.
      return new ActivityPeopleFilterBinding((ConstraintLayout) rootView, peopleFilterAttendees,
          peopleFilterContributors, peopleFilterContributorsOnlyAttending,
          peopleFilterExhibitorReps, peopleFilterOkButton);
    }
    // Turns the numeric id into a readable "package:id/name" string, for example
    // org.calsaro.conferences:id/people_filter_ok_button if the button were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
