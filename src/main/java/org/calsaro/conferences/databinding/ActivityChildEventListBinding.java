/*
 * Gives typed access to the activity_child_event_list layout. That layout has a RelativeLayout
 * root, header text views, a SPIEListView, previous/now/next image buttons, two sub-event buttons,
 * a progress bar, a count text and a footer. inflate builds the tree and passes its root to bind.
 * bind resolves all sixteen children and stops at the first absent one with a
 * NullPointerException; otherwise it builds the object. The fields are final, so each binding
 * stays tied to the one tree it was built from, and inflating again yields a new, separate
 * instance.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityChildEventListBinding implements ViewBinding {
  /**
   * Holds the root as passed to bind, narrowed to RelativeLayout by the cast at construction;
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout childEventButtonContainer;

  /**
   * Declared as plain View, so a widget of any class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView eventCountText;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageButton nextImageButton;

  @NonNull
  public final ImageButton nowImageButton;

  @NonNull
  public final ImageButton prevImageButton;

  @NonNull
  public final Button subEventButton1;

  @NonNull
  public final Button subEventButton2;

  @NonNull
  public final TextView subEventDetailCodeTextView;

  @NonNull
  public final LinearLayout subEventDetailHeaderView;

  @NonNull
  public final LinearLayout subEventDetailLinearLayout;

  /**
   * The generic lookup is cast to SPIEListView on assignment, so a view with this id of another
   * class makes bind throw ClassCastException rather than take the missing-view path.
   */
  @NonNull
  public final SPIEListView subEventDetailListView;

  @NonNull
  public final TextView subEventDetailNoteTextView;

  @NonNull
  public final TextView subEventDetailTitleTextView;

  /**
   * Private, so the only way to get an instance is through bind, after each view has been checked.
   */
  private ActivityChildEventListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout childEventButtonContainer, @NonNull View divider,
      @NonNull TextView eventCountText, @NonNull RelativeLayout footer,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageButton nextImageButton,
      @NonNull ImageButton nowImageButton, @NonNull ImageButton prevImageButton,
      @NonNull Button subEventButton1, @NonNull Button subEventButton2,
      @NonNull TextView subEventDetailCodeTextView, @NonNull LinearLayout subEventDetailHeaderView,
      @NonNull LinearLayout subEventDetailLinearLayout, @NonNull SPIEListView subEventDetailListView,
      @NonNull TextView subEventDetailNoteTextView, @NonNull TextView subEventDetailTitleTextView) {
    this.rootView = rootView;
    this.childEventButtonContainer = childEventButtonContainer;
    this.divider = divider;
    this.eventCountText = eventCountText;
    this.footer = footer;
    this.loadingProgressBar = loadingProgressBar;
    this.nextImageButton = nextImageButton;
    this.nowImageButton = nowImageButton;
    this.prevImageButton = prevImageButton;
    this.subEventButton1 = subEventButton1;
    this.subEventButton2 = subEventButton2;
    this.subEventDetailCodeTextView = subEventDetailCodeTextView;
    this.subEventDetailHeaderView = subEventDetailHeaderView;
    this.subEventDetailLinearLayout = subEventDetailLinearLayout;
    this.subEventDetailListView = subEventDetailListView;
    this.subEventDetailNoteTextView = subEventDetailNoteTextView;
    this.subEventDetailTitleTextView = subEventDetailTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the inflater has no parent to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. The parent still lets
    // the inflater build layout params that suit the parent's type.
    View root = inflater.inflate(R.layout.activity_child_event_list, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildEventListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.childEventButtonContainer;
      LinearLayout childEventButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (childEventButtonContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.eventCountText;
      TextView eventCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventCountText == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.nextImageButton;
      ImageButton nextImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextImageButton == null) {
        break missingId;
      }

      id = R.id.nowImageButton;
      ImageButton nowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nowImageButton == null) {
        break missingId;
      }

      id = R.id.prevImageButton;
      ImageButton prevImageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevImageButton == null) {
        break missingId;
      }

      id = R.id.subEventButton1;
      Button subEventButton1 = ViewBindings.findChildViewById(rootView, id);
      if (subEventButton1 == null) {
        break missingId;
      }

      id = R.id.subEventButton2;
      Button subEventButton2 = ViewBindings.findChildViewById(rootView, id);
      if (subEventButton2 == null) {
        break missingId;
      }

      id = R.id.subEventDetailCodeTextView;
      TextView subEventDetailCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subEventDetailCodeTextView == null) {
        break missingId;
      }

      id = R.id.subEventDetailHeaderView;
      LinearLayout subEventDetailHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subEventDetailHeaderView == null) {
        break missingId;
      }

      id = R.id.subEventDetailLinearLayout;
      LinearLayout subEventDetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (subEventDetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.subEventDetailListView;
      SPIEListView subEventDetailListView = ViewBindings.findChildViewById(rootView, id);
      if (subEventDetailListView == null) {
        break missingId;
      }

      id = R.id.subEventDetailNoteTextView;
      TextView subEventDetailNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (subEventDetailNoteTextView == null) {
        break missingId;
      }

      id = R.id.subEventDetailTitleTextView;
      TextView subEventDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subEventDetailTitleTextView == null) {
        break missingId;
      }

      // All sixteen children were found. The cast of the root still throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityChildEventListBinding((RelativeLayout) rootView,
          childEventButtonContainer, divider, eventCountText, footer, loadingProgressBar,
          nextImageButton, nowImageButton, prevImageButton, subEventButton1, subEventButton2,
          subEventDetailCodeTextView, subEventDetailHeaderView, subEventDetailLinearLayout,
          subEventDetailListView, subEventDetailNoteTextView, subEventDetailTitleTextView);
    }
    // getResourceName gives "package:type/entry", e.g. "org.calsaro.conferences:id/footer".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind see this failure without
    // any throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
