/*
 * Binds the activity_participant_detail layout, rooted in a LinearLayout, to twenty-one children.
 * These are ten text views, four LinearLayouts, three ImageButtons, a Button, a FrameLayout, a
 * RelativeLayout and an SPIEListView. Both inflate overloads produce the tree and pass it to bind,
 * which resolves the ids in declaration order and calls the private constructor only after all
 * twenty-one are found. A single missing id stops the binding with a NullPointerException naming
 * that id, so callers never see a partly filled instance.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityParticipantDetailBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns it with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button convertToLeadButton;

  @NonNull
  public final TextView eventCountText;

  /**
   * The binding holds only this container view, which must be a FrameLayout for the lookup's
   * assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout menuBarFragment;

  @NonNull
  public final ImageButton nextImageButton;

  @NonNull
  public final TextView personAddressTextView;

  @NonNull
  public final TextView personAffliationTextView;

  @NonNull
  public final TextView personCardEmailTextView;

  /**
   * Typed as RelativeLayout; bind assigns the lookup result to that type, so the layout entry with
   * this id must be a RelativeLayout or the assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout personCardLinearLayout;

  @NonNull
  public final TextView personCardPhoneTextView;

  @NonNull
  public final TextView personCardWebTextView;

  @NonNull
  public final LinearLayout personContactLinearLayout;

  @NonNull
  public final LinearLayout personDetailLinearLayout;

  @NonNull
  public final LinearLayout personEventsLinearLayout;

  /**
   * SPIEListView comes from the app's own package; the lookup only requires the view with this id
   * to be of that type.
   */
  @NonNull
  public final SPIEListView personEventsListView;

  @NonNull
  public final TextView personEventsSectionTitle;

  @NonNull
  public final TextView personJobTitleTextView;

  @NonNull
  public final TextView personNameTextView;

  @NonNull
  public final LinearLayout personSectionBoothInfoLayout;

  @NonNull
  public final TextView personSectionEventsTextView;

  @NonNull
  public final ImageButton prevImageButton;

  @NonNull
  public final ImageButton profileImageButton;

  private ActivityParticipantDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button convertToLeadButton, @NonNull TextView eventCountText,
      @NonNull FrameLayout menuBarFragment, @NonNull ImageButton nextImageButton,
      @NonNull TextView personAddressTextView, @NonNull TextView personAffliationTextView,
      @NonNull TextView personCardEmailTextView,
      @NonNull RelativeLayout personCardLinearLayout,
      @NonNull TextView personCardPhoneTextView, @NonNull TextView personCardWebTextView,
      @NonNull LinearLayout personContactLinearLayout,
      @NonNull LinearLayout personDetailLinearLayout,
      @NonNull LinearLayout personEventsLinearLayout, @NonNull SPIEListView personEventsListView,
      @NonNull TextView personEventsSectionTitle, @NonNull TextView personJobTitleTextView,
      @NonNull TextView personNameTextView,
      @NonNull LinearLayout personSectionBoothInfoLayout,
      @NonNull TextView personSectionEventsTextView,
      @NonNull ImageButton prevImageButton, @NonNull ImageButton profileImageButton) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.convertToLeadButton = convertToLeadButton;
    this.eventCountText = eventCountText;
    this.menuBarFragment = menuBarFragment;
    this.nextImageButton = nextImageButton;
    this.personAddressTextView = personAddressTextView;
    this.personAffliationTextView = personAffliationTextView;
    this.personCardEmailTextView = personCardEmailTextView;
    this.personCardLinearLayout = personCardLinearLayout;
    this.personCardPhoneTextView = personCardPhoneTextView;
    this.personCardWebTextView = personCardWebTextView;
    this.personContactLinearLayout = personContactLinearLayout;
    this.personDetailLinearLayout = personDetailLinearLayout;
    this.personEventsLinearLayout = personEventsLinearLayout;
    this.personEventsListView = personEventsListView;
    this.personEventsSectionTitle = personEventsSectionTitle;
    this.personJobTitleTextView = personJobTitleTextView;
    this.personNameTextView = personNameTextView;
    this.personSectionBoothInfoLayout = personSectionBoothInfoLayout;
    this.personSectionEventsTextView = personSectionEventsTextView;
    this.prevImageButton = prevImageButton;
    this.profileImageButton = profileImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact root passed to bind, already narrowed to LinearLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityParticipantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add the returned root to a
    // container or set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and the false argument keeps the inflater
    // from attaching. The flag check below decides attachment and needs a non-null parent when
    // true.
    View root = inflater.inflate(R.layout.activity_participant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipantDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in declaration order, and each sets id before searching, so a break leaves id on
    // the first absent view. For example, if personEventsListView is missing, the thirteen views
    // before it have been found and the seven after it are never searched. The message then names
    // personEventsListView.
    missingId: {
      id = R.id.convertToLeadButton;
      Button convertToLeadButton = ViewBindings.findChildViewById(rootView, id);
      if (convertToLeadButton == null) {
        break missingId;
      }

      id = R.id.eventCountText;
      TextView eventCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventCountText == null) {
        break missingId;
      }

      id = R.id.menuBarFragment;
      FrameLayout menuBarFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuBarFragment == null) {
        break missingId;
      }

      id = R.id.nextImageButton;
      ImageButton nextImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextImageButton == null) {
        break missingId;
      }

      id = R.id.personAddressTextView;
      TextView personAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (personAddressTextView == null) {
        break missingId;
      }

      id = R.id.personAffliationTextView;
      TextView personAffliationTextView = ViewBindings.findChildViewById(rootView, id);
      if (personAffliationTextView == null) {
        break missingId;
      }

      id = R.id.personCardEmailTextView;
      TextView personCardEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (personCardEmailTextView == null) {
        break missingId;
      }

      id = R.id.personCardLinearLayout;
      // findChildViewById is generic, so a view of another type under this id raises
      // ClassCastException on this line rather than producing null.
      RelativeLayout personCardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (personCardLinearLayout == null) {
        break missingId;
      }

      id = R.id.personCardPhoneTextView;
      TextView personCardPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (personCardPhoneTextView == null) {
        break missingId;
      }

      id = R.id.personCardWebTextView;
      TextView personCardWebTextView = ViewBindings.findChildViewById(rootView, id);
      if (personCardWebTextView == null) {
        break missingId;
      }

      id = R.id.personContactLinearLayout;
      LinearLayout personContactLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (personContactLinearLayout == null) {
        break missingId;
      }

      id = R.id.personDetailLinearLayout;
      LinearLayout personDetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (personDetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.personEventsLinearLayout;
      LinearLayout personEventsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (personEventsLinearLayout == null) {
        break missingId;
      }

      id = R.id.personEventsListView;
      SPIEListView personEventsListView = ViewBindings.findChildViewById(rootView, id);
      if (personEventsListView == null) {
        break missingId;
      }

      id = R.id.personEventsSectionTitle;
      TextView personEventsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (personEventsSectionTitle == null) {
        break missingId;
      }

      id = R.id.personJobTitleTextView;
      TextView personJobTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (personJobTitleTextView == null) {
        break missingId;
      }

      id = R.id.personNameTextView;
      TextView personNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (personNameTextView == null) {
        break missingId;
      }

      id = R.id.personSectionBoothInfoLayout;
      LinearLayout personSectionBoothInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (personSectionBoothInfoLayout == null) {
        break missingId;
      }

      id = R.id.personSectionEventsTextView;
      TextView personSectionEventsTextView = ViewBindings.findChildViewById(rootView, id);
      if (personSectionEventsTextView == null) {
        break missingId;
      }

      id = R.id.prevImageButton;
      ImageButton prevImageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevImageButton == null) {
        break missingId;
      }

      id = R.id.profileImageButton;
      // This is the last lookup, so getting past it means every required view is present.
      ImageButton profileImageButton = ViewBindings.findChildViewById(rootView, id);
      if (profileImageButton == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views; the cast requires the layout's
      // root to be a LinearLayout.
      return new ActivityParticipantDetailBinding((LinearLayout) rootView, convertToLeadButton,
          eventCountText, menuBarFragment, nextImageButton, personAddressTextView,
          personAffliationTextView, personCardEmailTextView, personCardLinearLayout,
          personCardPhoneTextView, personCardWebTextView, personContactLinearLayout,
          personDetailLinearLayout, personEventsLinearLayout, personEventsListView,
          personEventsSectionTitle, personJobTitleTextView, personNameTextView,
          personSectionBoothInfoLayout, personSectionEventsTextView, prevImageButton,
          profileImageButton);
    }
    // Only reached via a break; getResourceName maps the saved id to its package-qualified
    // resource name, so the message ends in the missing view's id name, such as
    // personNameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
