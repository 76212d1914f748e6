/*
 * Binds the program_my_schedule_activity layout, whose root is a RelativeLayout, to typed fields
 * for its nine required child views. Among them are a SPIEListView, a SwipeRefreshLayout, three
 * Buttons and an ImageButton. inflate creates the tree and passes its root to bind. bind searches
 * for each view by id in the order the fields are declared and builds the binding through the
 * private constructor only when all are present; otherwise it throws and names the first id it
 * could not find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

/**
 * Every field is final and set once by the private constructor, so a binding never changes which
 * views it exposes.
 */
public final class ProgramMyScheduleActivityBinding implements ViewBinding {
  /**
   * Set from the view handed to bind and cast to RelativeLayout; a root of another type throws
   * ClassCastException during bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView initialNoItemsImage;

  @NonNull
  public final Button myScheduleEventsButton;

  @NonNull
  public final Button myScheduleExhibitorsButton;

  @NonNull
  public final LinearLayout myScheduleLinearLayout;

  /**
   * SPIEListView comes from the app's own package. bind requires the view with id
   * myScheduleListView to be an instance of it, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SPIEListView myScheduleListView;

  @NonNull
  public final Button mySchedulePeopleButton;

  @NonNull
  public final SwipeRefreshLayout myScheduleSwipeRefreshLayout;

  @NonNull
  public final TextView noItemsTextView;

  @NonNull
  public final ImageButton nowImageButton;

  /**
   * Only bind calls this, after checking each lookup, so no argument is null.
   */
  private ProgramMyScheduleActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView initialNoItemsImage, @NonNull Button myScheduleEventsButton,
      @NonNull Button myScheduleExhibitorsButton, @NonNull LinearLayout myScheduleLinearLayout,
      @NonNull SPIEListView myScheduleListView, @NonNull Button mySchedulePeopleButton,
      @NonNull SwipeRefreshLayout myScheduleSwipeRefreshLayout, @NonNull TextView noItemsTextView,
      @NonNull ImageButton nowImageButton) {
    this.rootView = rootView;
    this.initialNoItemsImage = initialNoItemsImage;
    this.myScheduleEventsButton = myScheduleEventsButton;
    this.myScheduleExhibitorsButton = myScheduleExhibitorsButton;
    this.myScheduleLinearLayout = myScheduleLinearLayout;
    this.myScheduleListView = myScheduleListView;
    this.mySchedulePeopleButton = mySchedulePeopleButton;
    this.myScheduleSwipeRefreshLayout = myScheduleSwipeRefreshLayout;
    this.noItemsTextView = noItemsTextView;
    this.nowImageButton = nowImageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ProgramMyScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramMyScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is held false so inflate returns the layout root, which bind needs. With a
    // parent given, the root still takes layout params that suit that parent.
    View root = inflater.inflate(R.layout.program_my_schedule_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree built elsewhere, as long as its descendants carry all nine ids with
   * matching view classes.
   */
  @NonNull
  public static ProgramMyScheduleActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.initialNoItemsImage;
      ImageView initialNoItemsImage = ViewBindings.findChildViewById(rootView, id);
      if (initialNoItemsImage == null) {
        break missingId;
      }

      id = R.id.myScheduleEventsButton;
      Button myScheduleEventsButton = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleEventsButton == null) {
        break missingId;
      }

      id = R.id.myScheduleExhibitorsButton;
      Button myScheduleExhibitorsButton = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleExhibitorsButton == null) {
        break missingId;
      }

      id = R.id.myScheduleLinearLayout;
      LinearLayout myScheduleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleLinearLayout == null) {
        break missingId;
      }

      id = R.id.myScheduleListView;
      SPIEListView myScheduleListView = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleListView == null) {
        break missingId;
      }

      id = R.id.mySchedulePeopleButton;
      Button mySchedulePeopleButton = ViewBindings.findChildViewById(rootView, id);
      if (mySchedulePeopleButton == null) {
        break missingId;
      }

      id = R.id.myScheduleSwipeRefreshLayout;
      // Each result is cast to the declared class at assignment, so a view found under this id
      // that is not a SwipeRefreshLayout throws ClassCastException instead of reaching the null
      // check.
      SwipeRefreshLayout myScheduleSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.noItemsTextView;
      TextView noItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noItemsTextView == null) {
        break missingId;
      }

      id = R.id.nowImageButton;
      ImageButton nowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nowImageButton == null) {
        break missingId;
      }

      // Reached only when every lookup found a view.
      return new ProgramMyScheduleActivityBinding((RelativeLayout) rootView, initialNoItemsImage,
          myScheduleEventsButton, myScheduleExhibitorsButton, myScheduleLinearLayout,
          myScheduleListView, mySchedulePeopleButton, myScheduleSwipeRefreshLayout, noItemsTextView,
          nowImageButton);
    }
    // id still holds the failing lookup. If, say, noItemsTextView is missing, the eighth check
    // breaks out and nowImageButton is never searched. The message then ends with the name
    // getResourceName gives for noItemsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
