/*
 * Gives typed access to the views of the program_search_activity layout: an image button, three
 * search buttons, a linear layout and an SPIEListView. Both inflate overloads create the root from
 * the layout and pass it to bind. bind looks up each required child by id, stopping at the first
 * absent one and throwing with that id's resource name. Otherwise it builds an immutable binding.
 * The root must be a RelativeLayout and also serves as searchActivityRelativeLayout, so that field
 * and getRoot refer to the same view.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ProgramSearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton nowImageButton;

  /**
   * Not looked up by id: bind stores the root view itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout searchActivityRelativeLayout;

  @NonNull
  public final Button searchEventsButton;

  @NonNull
  public final Button searchExhibitsButton;

  @NonNull
  public final LinearLayout searchLinearLayout;

  @NonNull
  public final SPIEListView searchListView;

  @NonNull
  public final Button searchPeopleButton;

  /**
   * Private, so instances come only from bind, which has already found every view passed in.
   */
  private ProgramSearchActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton nowImageButton, @NonNull RelativeLayout searchActivityRelativeLayout,
      @NonNull Button searchEventsButton, @NonNull Button searchExhibitsButton,
      @NonNull LinearLayout searchLinearLayout, @NonNull SPIEListView searchListView,
      @NonNull Button searchPeopleButton) {
    this.rootView = rootView;
    this.nowImageButton = nowImageButton;
    this.searchActivityRelativeLayout = searchActivityRelativeLayout;
    this.searchEventsButton = searchEventsButton;
    this.searchExhibitsButton = searchExhibitsButton;
    this.searchLinearLayout = searchLinearLayout;
    this.searchListView = searchListView;
    this.searchPeopleButton = searchPeopleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent, while
    // false delays attaching until the check below. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.program_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramSearchActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.nowImageButton;
      ImageButton nowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nowImageButton == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root of any other type throws ClassCastException
      // here, before the remaining lookups run.
      RelativeLayout searchActivityRelativeLayout = (RelativeLayout) rootView;

      id = R.id.searchEventsButton;
      Button searchEventsButton = ViewBindings.findChildViewById(rootView, id);
      if (searchEventsButton == null) {
        break missingId;
      }

      id = R.id.searchExhibitsButton;
      Button searchExhibitsButton = ViewBindings.findChildViewById(rootView, id);
      if (searchExhibitsButton == null) {
        break missingId;
      }

      id = R.id.searchLinearLayout;
      LinearLayout searchLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLinearLayout == null) {
        break missingId;
      }

      id = R.id.searchListView;
      SPIEListView searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }

      id = R.id.searchPeopleButton;
      Button searchPeopleButton = ViewBindings.findChildViewById(rootView, id);
      if (searchPeopleButton == null) {
        break missingId;
      }

      return new ProgramSearchActivityBinding((RelativeLayout) rootView, nowImageButton,
          searchActivityRelativeLayout, searchEventsButton, searchExhibitsButton,
          searchLinearLayout, searchListView, searchPeopleButton);
    }
    // id still holds the last id tried, so the message names the view that was missing.
    // getResourceName gives it in the form package:id/entry, for example ending in
    // id/searchListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
