/*
 * Wraps the participant-list layout so callers reach its views through typed fields instead of
 * repeated id lookups. Both inflate methods build the view tree from activity_participant_list and
 * hand its root to bind. bind finds each of five required child views by id and throws a
 * NullPointerException naming the first one it cannot find. The constructor is private, so every
 * instance comes from bind and holds the root plus five non-null child references that never
 * change.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityParticipantListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as the RelativeLayout that bind casts the inflated
   * root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout peopleInitialsContainer;

  @NonNull
  public final HorizontalScrollView peopleInitialsHorizontalScrollView;

  @NonNull
  public final LinearLayout peopleLinearLayout;

  @NonNull
  public final SPIEListView peopleListView;

  /**
   * Shares its type with peopleListView, so the two lists are told apart only by the id each was
   * found under.
   */
  @NonNull
  public final SPIEListView quickSearchListView;

  private ActivityParticipantListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout peopleInitialsContainer,
      @NonNull HorizontalScrollView peopleInitialsHorizontalScrollView,
      @NonNull LinearLayout peopleLinearLayout, @NonNull SPIEListView peopleListView,
      @NonNull SPIEListView quickSearchListView) {
    this.rootView = rootView;
    this.peopleInitialsContainer = peopleInitialsContainer;
    this.peopleInitialsHorizontalScrollView = peopleInitialsHorizontalScrollView;
    this.peopleLinearLayout = peopleLinearLayout;
    this.peopleListView = peopleListView;
    this.quickSearchListView = quickSearchListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipantListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives the root no layout params from a parent and
    // leaves it detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root; attaching
    // is done by hand below so that bind receives the layout's own root rather than the parent,
    // which inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.activity_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipantListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Each lookup breaks out of this block on a miss and skips the rest, so only the first absent
    // view in this order is reported; reaching the return means all five were found.
    missingId: {
      id = R.id.peopleInitialsContainer;
      LinearLayout peopleInitialsContainer = ViewBindings.findChildViewById(rootView, id);
      if (peopleInitialsContainer == null) {
        break missingId;
      }

      id = R.id.peopleInitialsHorizontalScrollView;
      HorizontalScrollView peopleInitialsHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (peopleInitialsHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.peopleLinearLayout;
      LinearLayout peopleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (peopleLinearLayout == null) {
        break missingId;
      }

      id = R.id.peopleListView;
      SPIEListView peopleListView = ViewBindings.findChildViewById(rootView, id);
      if (peopleListView == null) {
        break missingId;
      }

      id = R.id.quickSearchListView;
      SPIEListView quickSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchListView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityParticipantListBinding((RelativeLayout) rootView, peopleInitialsContainer,
          peopleInitialsHorizontalScrollView, peopleLinearLayout, peopleListView, quickSearchListView);
    }
    // getResourceName gives the full "package:id/name" form, for example
    // org.calsaro.conferences:id/peopleListView if the list view were the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
