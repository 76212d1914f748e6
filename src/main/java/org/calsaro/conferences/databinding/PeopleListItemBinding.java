/*
 * Gives typed access to the ten child views of the people_list_item layout under a RelativeLayout
 * root. inflate creates the view tree, optionally adds it to a parent, and hands it to bind. bind
 * resolves the children one by one in a fixed order and only then calls the private constructor,
 * so every public field of a returned binding holds a found view. If any lookup returns null, bind
 * stops at that point and throws a NullPointerException naming that id. The fields are final and
 * public, and the binding keeps no other state.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class PeopleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton myScheduleImageButton;

  @NonNull
  public final Button participantDeleteFromConnections;

  @NonNull
  public final TextView peopleAffiliationTextView;

  @NonNull
  public final TextView peopleLastMessageTextView;

  @NonNull
  public final TextView peopleNameTextView;

  @NonNull
  public final TextView peopleRoleTextView;

  @NonNull
  public final ImageView peopleUnreadMessage;

  @NonNull
  public final ImageView presenterImageView;

  /**
   * Filled from the id section_layout; the field name differs from the id, which matters when
   * searching the layout for it.
   */
  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionTextView;

  /**
   * Private, so bind is the only path to an instance, and each argument has already been checked
   * for null.
   */
  private PeopleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton myScheduleImageButton,
      @NonNull Button participantDeleteFromConnections,
      @NonNull TextView peopleAffiliationTextView, @NonNull TextView peopleLastMessageTextView,
      @NonNull TextView peopleNameTextView, @NonNull TextView peopleRoleTextView,
      @NonNull ImageView peopleUnreadMessage, @NonNull ImageView presenterImageView,
      @NonNull LinearLayout sectionLayout, @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.myScheduleImageButton = myScheduleImageButton;
    this.participantDeleteFromConnections = participantDeleteFromConnections;
    this.peopleAffiliationTextView = peopleAffiliationTextView;
    this.peopleLastMessageTextView = peopleLastMessageTextView;
    this.peopleNameTextView = peopleNameTextView;
    this.peopleRoleTextView = peopleRoleTextView;
    this.peopleUnreadMessage = peopleUnreadMessage;
    this.presenterImageView = presenterImageView;
    this.sectionLayout = sectionLayout;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root; the parent serves only for
    // layout parameters unless attachToParent adds the root to it below.
    View root = inflater.inflate(R.layout.people_list_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleListItemBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The ten checks run in this order and the first null ends them. For example, if both
      // presenterImageView and sectionTextView are absent, the message names only
      // presenterImageView, the eighth lookup, and the last two are never searched.
      id = R.id.myScheduleImageButton;
      ImageButton myScheduleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleImageButton == null) {
        break missingId;
      }

      id = R.id.participantDeleteFromConnections;
      // A view found under this id that is not a Button fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      Button participantDeleteFromConnections = ViewBindings.findChildViewById(rootView, id);
      if (participantDeleteFromConnections == null) {
        break missingId;
      }

      id = R.id.peopleAffiliationTextView;
      TextView peopleAffiliationTextView = ViewBindings.findChildViewById(rootView, id);
      if (peopleAffiliationTextView == null) {
        break missingId;
      }

      id = R.id.peopleLastMessageTextView;
      TextView peopleLastMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (peopleLastMessageTextView == null) {
        break missingId;
      }

      id = R.id.peopleNameTextView;
      TextView peopleNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (peopleNameTextView == null) {
        break missingId;
      }

      id = R.id.peopleRoleTextView;
      TextView peopleRoleTextView = ViewBindings.findChildViewById(rootView, id);
      if (peopleRoleTextView == null) {
        break missingId;
      }

      id = R.id.peopleUnreadMessage;
      ImageView peopleUnreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (peopleUnreadMessage == null) {
        break missingId;
      }

      id = R.id.presenterImageView;
      ImageView presenterImageView = ViewBindings.findChildViewById(rootView, id);
      if (presenterImageView == null) {
        break missingId;
      }

      // The id is in snake case while the field uses camel case, so the exception message shows
      // section_layout.
      id = R.id.section_layout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups; a root that is not a RelativeLayout
      // fails with ClassCastException even though every child was found.
      return new PeopleListItemBinding((RelativeLayout) rootView, myScheduleImageButton,
          participantDeleteFromConnections, peopleAffiliationTextView, peopleLastMessageTextView,
          peopleNameTextView, peopleRoleTextView, peopleUnreadMessage, presenterImageView,
          sectionLayout, sectionTextView);
    }
    // getResourceName gives the full resource name, for example
    // org.calsaro.conferences:id/section_layout, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
