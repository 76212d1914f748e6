/*
 * Binds the views of the program_my_meeting_activity layout to typed fields so callers reach them
 * without their own lookups. inflate builds the view tree from that layout and passes its root to
 * bind. bind finds thirteen required child views by id in a fixed order and only then calls the
 * private constructor. Because bind is the only caller of that constructor and never passes it
 * null, every field of a returned binding refers to a real view. If any lookup fails, no binding
 * is made and an exception names the id that was not found.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

/**
 * Every field is final and set once, so a binding keeps pointing at the same views for as long as
 * it is held.
 */
public final class ProgramMyMeetingActivityBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ScrollView, so a layout whose root is some other type fails
   * there with ClassCastException and never reaches this field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is filled by bind from one layout id. The ids of the LinearLayout rows
   * use an underscore form, so myMeetingEventsButton comes from myMeeting_EventsButton and
   * myMeetingSignOut from myMeeting_SignOut.
   */
  @NonNull
  public final TextView myContentTitleText;

  @NonNull
  public final LinearLayout myMeetingEventsButton;

  @NonNull
  public final LinearLayout myMeetingExhibitorsButton;

  @NonNull
  public final LinearLayout myMeetingNotes;

  @NonNull
  public final LinearLayout myMeetingPaperRequestsButton;

  @NonNull
  public final LinearLayout myMeetingPeopleButton;

  @NonNull
  public final LinearLayout myMeetingProfileButton;

  @NonNull
  public final LinearLayout myMeetingRatingsButton;

  @NonNull
  public final LinearLayout myMeetingSignOut;

  @NonNull
  public final LinearLayout myMeetingTasksButton;

  @NonNull
  public final LinearLayout myMeetingTripReportButton;

  @NonNull
  public final TextView myScheduleTitleText;

  @NonNull
  public final TextView profileTitleText;

  /**
   * Private, so bind is the only way to build an instance; the arguments are stored as given, in
   * parameter order.
   */
  private ProgramMyMeetingActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView myContentTitleText, @NonNull LinearLayout myMeetingEventsButton,
      @NonNull LinearLayout myMeetingExhibitorsButton, @NonNull LinearLayout myMeetingNotes,
      @NonNull LinearLayout myMeetingPaperRequestsButton,
      @NonNull LinearLayout myMeetingPeopleButton, @NonNull LinearLayout myMeetingProfileButton,
      @NonNull LinearLayout myMeetingRatingsButton, @NonNull LinearLayout myMeetingSignOut,
      @NonNull LinearLayout myMeetingTasksButton, @NonNull LinearLayout myMeetingTripReportButton,
      @NonNull TextView myScheduleTitleText, @NonNull TextView profileTitleText) {
    this.rootView = rootView;
    this.myContentTitleText = myContentTitleText;
    this.myMeetingEventsButton = myMeetingEventsButton;
    this.myMeetingExhibitorsButton = myMeetingExhibitorsButton;
    this.myMeetingNotes = myMeetingNotes;
    this.myMeetingPaperRequestsButton = myMeetingPaperRequestsButton;
    this.myMeetingPeopleButton = myMeetingPeopleButton;
    this.myMeetingProfileButton = myMeetingProfileButton;
    this.myMeetingRatingsButton = myMeetingRatingsButton;
    this.myMeetingSignOut = myMeetingSignOut;
    this.myMeetingTasksButton = myMeetingTasksButton;
    this.myMeetingTripReportButton = myMeetingTripReportButton;
    this.myScheduleTitleText = myScheduleTitleText;
    this.profileTitleText = profileTitleText;
  }

  /**
   * Returns exactly the view bind received, which the three-argument inflate has already added to
   * the parent when attachToParent was true.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached; the
   * caller has to place getRoot() in the hierarchy itself.
   */
  @NonNull
  public static ProgramMyMeetingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramMyMeetingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params that fit it, while attachToRoot stays
    // false. Inflating with true would return the parent instead of the layout root, and bind
    // needs the root itself.
    View root = inflater.inflate(R.layout.program_my_meeting_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids, so it also serves a tree inflated
   * elsewhere, not only one from inflate above.
   */
  @NonNull
  public static ProgramMyMeetingActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.myContentTitleText;
      // findChildViewById yields null when no descendant has the id. A view that has the id but a
      // different class makes this assignment throw ClassCastException rather than reach the null
      // check.
      TextView myContentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (myContentTitleText == null) {
        break missingId;
      }

      id = R.id.myMeeting_EventsButton;
      LinearLayout myMeetingEventsButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingEventsButton == null) {
        break missingId;
      }

      id = R.id.myMeeting_ExhibitorsButton;
      LinearLayout myMeetingExhibitorsButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingExhibitorsButton == null) {
        break missingId;
      }

      id = R.id.myMeeting_Notes;
      LinearLayout myMeetingNotes = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingNotes == null) {
        break missingId;
      }

      id = R.id.myMeeting_PaperRequestsButton;
      LinearLayout myMeetingPaperRequestsButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingPaperRequestsButton == null) {
        break missingId;
      }

      id = R.id.myMeeting_PeopleButton;
      LinearLayout myMeetingPeopleButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingPeopleButton == null) {
        break missingId;
      }

      id = R.id.myMeeting_ProfileButton;
      LinearLayout myMeetingProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingProfileButton == null) {
        break missingId;
      }

      id = R.id.myMeeting_RatingsButton;
      LinearLayout myMeetingRatingsButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingRatingsButton == null) {
        break missingId;
      }

      id = R.id.myMeeting_SignOut;
      LinearLayout myMeetingSignOut = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingSignOut == null) {
        break missingId;
      }

      id = R.id.myMeeting_TasksButton;
      LinearLayout myMeetingTasksButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingTasksButton == null) {
        break missingId;
      }

      id = R.id.myMeeting_TripReportButton;
      LinearLayout myMeetingTripReportButton = ViewBindings.findChildViewById(rootView, id);
      if (myMeetingTripReportButton == null) {
        break missingId;
      }

      id = R.id.myScheduleTitleText;
      TextView myScheduleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleTitleText == null) {
        break missingId;
      }

      id = R.id.profileTitleText;
      TextView profileTitleText = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views, so none of these arguments is
      // null.
      return new ProgramMyMeetingActivityBinding((ScrollView) rootView, myContentTitleText,
          myMeetingEventsButton, myMeetingExhibitorsButton, myMeetingNotes,
          myMeetingPaperRequestsButton, myMeetingPeopleButton, myMeetingProfileButton,
          myMeetingRatingsButton, myMeetingSignOut, myMeetingTasksButton, myMeetingTripReportButton,
          myScheduleTitleText, profileTitleText);
    }
    // Here id still holds the one lookup that failed. For example, if the notes row is absent, the
    // block breaks at myMeeting_Notes and the nine views after it are never searched.
    // getResourceName then gives a string of the form package:id/myMeeting_Notes.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; once any lookup fails, this exception is the only outcome.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
