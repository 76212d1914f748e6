/*
 * Binds the activity_exhibitor_list layout: a RelativeLayout root holding header and
 * category-title layouts, booth and initials rows in horizontal scroll views, and two list views.
 * inflate builds the view tree and passes it to bind. bind resolves fifteen ids below the root in
 * a fixed order and stores each result in a final public field. The first id that resolves to
 * nothing aborts the lookups and becomes the message of a NullPointerException, so a partly filled
 * binding is never returned. Callers then reach views through the fields and the whole tree
 * through getRoot.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

@SuppressWarnings("all")
public final class ActivityExhibitorListBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to RelativeLayout,
   * so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exhibitDates;

  @NonNull
  public final TextView exhibitTitle;

  @NonNull
  public final LinearLayout exhibitorBoothsContainer;

  @NonNull
  public final HorizontalScrollView exhibitorBoothsHorizontalScrollView;

  @NonNull
  public final LinearLayout exhibitorBoothsLayout;

  @NonNull
  public final ImageButton exhibitorCategoryListImageButton;

  /**
   * Typed RelativeLayout, as is exhibitorHeaderLinearLayout; bind assigns the looked-up view to
   * this type, so a view of another class under this id throws ClassCastException there.
   */
  @NonNull
  public final RelativeLayout exhibitorCategoryTitleLinearLayout;

  @NonNull
  public final TextView exhibitorCategoryTitleTextView;

  @NonNull
  public final RelativeLayout exhibitorHeaderLinearLayout;

  @NonNull
  public final LinearLayout exhibitorInitialsContainer;

  @NonNull
  public final HorizontalScrollView exhibitorInitialsHorizontalScrollView;

  @NonNull
  public final LinearLayout exhibitorInitialsLayout;

  @NonNull
  public final LinearLayout exhibitorLinearLayout;

  @NonNull
  public final SPIEListView exhibitorListView;

  @NonNull
  public final SPIEListView quickSearchListView;

  /**
   * Private, so instances come only from bind; the arguments arrive in the order bind looks them
   * up, and all are non-null by then.
   */
  private ActivityExhibitorListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exhibitDates, @NonNull TextView exhibitTitle,
      @NonNull LinearLayout exhibitorBoothsContainer,
      @NonNull HorizontalScrollView exhibitorBoothsHorizontalScrollView,
      @NonNull LinearLayout exhibitorBoothsLayout,
      @NonNull ImageButton exhibitorCategoryListImageButton,
      @NonNull RelativeLayout exhibitorCategoryTitleLinearLayout,
      @NonNull TextView exhibitorCategoryTitleTextView,
      @NonNull RelativeLayout exhibitorHeaderLinearLayout,
      @NonNull LinearLayout exhibitorInitialsContainer,
      @NonNull HorizontalScrollView exhibitorInitialsHorizontalScrollView,
      @NonNull LinearLayout exhibitorInitialsLayout, @NonNull LinearLayout exhibitorLinearLayout,
      @NonNull SPIEListView exhibitorListView, @NonNull SPIEListView quickSearchListView) {
    this.rootView = rootView;
    this.exhibitDates = exhibitDates;
    this.exhibitTitle = exhibitTitle;
    this.exhibitorBoothsContainer = exhibitorBoothsContainer;
    this.exhibitorBoothsHorizontalScrollView = exhibitorBoothsHorizontalScrollView;
    this.exhibitorBoothsLayout = exhibitorBoothsLayout;
    this.exhibitorCategoryListImageButton = exhibitorCategoryListImageButton;
    this.exhibitorCategoryTitleLinearLayout = exhibitorCategoryTitleLinearLayout;
    this.exhibitorCategoryTitleTextView = exhibitorCategoryTitleTextView;
    this.exhibitorHeaderLinearLayout = exhibitorHeaderLinearLayout;
    this.exhibitorInitialsContainer = exhibitorInitialsContainer;
    this.exhibitorInitialsHorizontalScrollView = exhibitorInitialsHorizontalScrollView;
    this.exhibitorInitialsLayout = exhibitorInitialsLayout;
    this.exhibitorLinearLayout = exhibitorLinearLayout;
    this.exhibitorListView = exhibitorListView;
    this.quickSearchListView = quickSearchListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitorListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and stays detached;
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root, not parent; with
    // true, bind would search and cast the parent instead.
    View root = inflater.inflate(R.layout.activity_exhibitor_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitorListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The label lets any failed lookup jump past the constructor call to the throw below, with id
    // still holding the id being resolved when the lookup failed.
    missingId: {
      id = R.id.exhibitDates;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; a match is cast to the declared variable type.
      TextView exhibitDates = ViewBindings.findChildViewById(rootView, id);
      if (exhibitDates == null) {
        break missingId;
      }

      id = R.id.exhibitTitle;
      TextView exhibitTitle = ViewBindings.findChildViewById(rootView, id);
      if (exhibitTitle == null) {
        break missingId;
      }

      id = R.id.exhibitorBoothsContainer;
      LinearLayout exhibitorBoothsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorBoothsContainer == null) {
        break missingId;
      }

      id = R.id.exhibitorBoothsHorizontalScrollView;
      // For example, if this scroll view is absent, the block exits here and the message names
      // exhibitorBoothsHorizontalScrollView, even though the three earlier views were found; later
      // ids are not checked.
      HorizontalScrollView exhibitorBoothsHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorBoothsHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.exhibitorBoothsLayout;
      LinearLayout exhibitorBoothsLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorBoothsLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorCategoryListImageButton;
      ImageButton exhibitorCategoryListImageButton = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCategoryListImageButton == null) {
        break missingId;
      }

      id = R.id.exhibitorCategoryTitleLinearLayout;
      RelativeLayout exhibitorCategoryTitleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCategoryTitleLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorCategoryTitleTextView;
      TextView exhibitorCategoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCategoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.exhibitorHeaderLinearLayout;
      RelativeLayout exhibitorHeaderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorHeaderLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorInitialsContainer;
      LinearLayout exhibitorInitialsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorInitialsContainer == null) {
        break missingId;
      }

      id = R.id.exhibitorInitialsHorizontalScrollView;
      HorizontalScrollView exhibitorInitialsHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorInitialsHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.exhibitorInitialsLayout;
      LinearLayout exhibitorInitialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorInitialsLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorLinearLayout;
      LinearLayout exhibitorLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorLinearLayout == null) {
        break missingId;
      }

      id = R.id.exhibitorListView;
      SPIEListView exhibitorListView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorListView == null) {
        break missingId;
      }

      id = R.id.quickSearchListView;
      // Last of the fifteen lookups; reaching the return below means every field has a non-null
      // view.
      SPIEListView quickSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchListView == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds; a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      return new ActivityExhibitorListBinding((RelativeLayout) rootView, exhibitDates, exhibitTitle,
          exhibitorBoothsContainer, exhibitorBoothsHorizontalScrollView, exhibitorBoothsLayout,
          exhibitorCategoryListImageButton, exhibitorCategoryTitleLinearLayout,
          exhibitorCategoryTitleTextView, exhibitorHeaderLinearLayout, exhibitorInitialsContainer,
          exhibitorInitialsHorizontalScrollView, exhibitorInitialsLayout, exhibitorLinearLayout,
          exhibitorListView, quickSearchListView);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing list view
    // yields a message ending in id/quickSearchListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
