/*
 * Binds the day grid layout. inflate builds R.layout.grid_layout, and bind resolves a dayTitle
 * TextView, an SPIEGridView, an inner LinearLayout, an SPIESynchronizedScrollView, a ScrollView
 * and an SPIETimeScrollView below the LinearLayout root. The root also serves as gridContainer, so
 * getRoot and gridContainer return the same view. bind throws a NullPointerException naming the
 * first missing id, in the order dayTitle, gridView, gridViewContainer, gridViewHorizontalScroll,
 * gridViewScroll, timeViewContainer.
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
import org.calsaro.conferences.SPIEGridView;
import org.calsaro.conferences.SPIESynchronizedScrollView;
import org.calsaro.conferences.SPIETimeScrollView;

public final class GridLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayTitle;

  /**
   * Same object as rootView; bind takes it from the root itself, not from an id lookup.
   */
  @NonNull
  public final LinearLayout gridContainer;

  @NonNull
  public final SPIEGridView gridView;

  /**
   * Found by id, so unlike gridContainer it is a separate view below the root.
   */
  @NonNull
  public final LinearLayout gridViewContainer;

  /**
   * The declared type casts the lookup result, so the view under this id must be an
   * SPIESynchronizedScrollView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SPIESynchronizedScrollView gridViewHorizontalScroll;

  @NonNull
  public final ScrollView gridViewScroll;

  @NonNull
  public final SPIETimeScrollView timeViewContainer;

  private GridLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dayTitle,
      @NonNull LinearLayout gridContainer, @NonNull SPIEGridView gridView,
      @NonNull LinearLayout gridViewContainer,
      @NonNull SPIESynchronizedScrollView gridViewHorizontalScroll,
      @NonNull ScrollView gridViewScroll, @NonNull SPIETimeScrollView timeViewContainer) {
    this.rootView = rootView;
    this.dayTitle = dayTitle;
    this.gridContainer = gridContainer;
    this.gridView = gridView;
    this.gridViewContainer = gridViewContainer;
    this.gridViewHorizontalScroll = gridViewHorizontalScroll;
    this.gridViewScroll = gridViewScroll;
    this.timeViewContainer = timeViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dayTitle;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      // Cast only after dayTitle is found, so a missing dayTitle is reported even when the root is
      // not a LinearLayout; the root is cast because findChildViewById searches only its children.
      LinearLayout gridContainer = (LinearLayout) rootView;

      id = R.id.gridView;
      SPIEGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.gridViewContainer;
      LinearLayout gridViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridViewContainer == null) {
        break missingId;
      }

      id = R.id.gridViewHorizontalScroll;
      SPIESynchronizedScrollView gridViewHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (gridViewHorizontalScroll == null) {
        break missingId;
      }

      id = R.id.gridViewScroll;
      ScrollView gridViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (gridViewScroll == null) {
        break missingId;
      }

      id = R.id.timeViewContainer;
      SPIETimeScrollView timeViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeViewContainer == null) {
        break missingId;
      }

      // gridContainer is passed both as the root and as the gridContainer field, which is why the
      // two are identical.
      return new GridLayoutBinding(gridContainer, dayTitle, gridContainer,
          gridView, gridViewContainer, gridViewHorizontalScroll, gridViewScroll, timeViewContainer);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
