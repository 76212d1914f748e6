/*
 * Gives typed access to the views of the program_today_activity layout: two SPIEListView lists,
 * two buttons in a linear layout, an image button, a text view, an image view and an outer linear
 * layout. inflate produces the root from the layout and delegates to bind. bind resolves nine
 * children by id and returns a binding only when all of them exist. If one is absent, bind turns
 * the id held at that moment into its resource name and throws a NullPointerException carrying it.
 * The root is cast to RelativeLayout and kept as the value of getRoot.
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
import org.calsaro.conferences.SPIEListView;

public final class ProgramTodayActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SPIEListView allEventsListView;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final SPIEListView myEventsListView;

  @NonNull
  public final ImageButton nowImageButton;

  @NonNull
  public final Button showAllEventsButton;

  @NonNull
  public final Button showMyEventsButton;

  @NonNull
  public final LinearLayout todayLinearLayout;

  @NonNull
  public final TextView todayNoMoreEventstTextView;

  @NonNull
  public final ImageView upcomingImage;

  /**
   * Each argument is a view bind has already found. The constructor only stores them, so the final
   * fields never change after creation.
   */
  private ProgramTodayActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull SPIEListView allEventsListView, @NonNull LinearLayout buttonsLinearLayout,
      @NonNull SPIEListView myEventsListView, @NonNull ImageButton nowImageButton,
      @NonNull Button showAllEventsButton, @NonNull Button showMyEventsButton,
      @NonNull LinearLayout todayLinearLayout, @NonNull TextView todayNoMoreEventstTextView,
      @NonNull ImageView upcomingImage) {
    this.rootView = rootView;
    this.allEventsListView = allEventsListView;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.myEventsListView = myEventsListView;
    this.nowImageButton = nowImageButton;
    this.showAllEventsButton = showAllEventsButton;
    this.showMyEventsButton = showMyEventsButton;
    this.todayLinearLayout = todayLinearLayout;
    this.todayNoMoreEventstTextView = todayNoMoreEventstTextView;
    this.upcomingImage = upcomingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramTodayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramTodayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root is always returned itself rather than the
    // parent. It is attached only afterwards, and only when the caller asked for it.
    View root = inflater.inflate(R.layout.program_today_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramTodayActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Lookups run in the same order as the constructor parameters. If several views are absent,
    // only the first in this order is reported; for example, a missing allEventsListView hides a
    // missing myEventsListView.
    missingId: {
      id = R.id.allEventsListView;
      SPIEListView allEventsListView = ViewBindings.findChildViewById(rootView, id);
      if (allEventsListView == null) {
        break missingId;
      }

      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.myEventsListView;
      SPIEListView myEventsListView = ViewBindings.findChildViewById(rootView, id);
      if (myEventsListView == null) {
        break missingId;
      }

      id = R.id.nowImageButton;
      ImageButton nowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nowImageButton == null) {
        break missingId;
      }

      id = R.id.showAllEventsButton;
      Button showAllEventsButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllEventsButton == null) {
        break missingId;
      }

      id = R.id.showMyEventsButton;
      Button showMyEventsButton = ViewBindings.findChildViewById(rootView, id);
      if (showMyEventsButton == null) {
        break missingId;
      }

      id = R.id.todayLinearLayout;
      LinearLayout todayLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLinearLayout == null) {
        break missingId;
      }

      id = R.id.todayNoMoreEventstTextView;
      TextView todayNoMoreEventstTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayNoMoreEventstTextView == null) {
        break missingId;
      }

      id = R.id.upcomingImage;
      ImageView upcomingImage = ViewBindings.findChildViewById(rootView, id);
      if (upcomingImage == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed. A root that is not a
      // RelativeLayout then throws ClassCastException instead of the missing-view exception.
      return new ProgramTodayActivityBinding((RelativeLayout) rootView, allEventsListView,
          buttonsLinearLayout, myEventsListView, nowImageButton, showAllEventsButton,
          showMyEventsButton, todayLinearLayout, todayNoMoreEventstTextView, upcomingImage);
    }
    // id is the one whose lookup just returned null, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
