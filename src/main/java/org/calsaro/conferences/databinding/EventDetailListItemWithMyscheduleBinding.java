/*
 * Holds one object with the 24 named views of the event_detail_list_item_with_myschedule layout:
 * text views, image views, image buttons and nested layouts. Callers get it from inflate or bind.
 * bind looks up 23 of these views by id, in the order the fields are declared, and throws a
 * NullPointerException naming the first one missing. The content field is not looked up; bind sets
 * it to the root cast to LinearLayout, so content and getRoot() return the same object. Four
 * lookups use ids written with underscores while their fields use camelCase, so searching for a
 * field name will not find its id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

/**
 * The private constructor makes bind the only way to create an instance, so every field is a view
 * that was found.
 */
public final class EventDetailListItemWithMyscheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first lookup in bind, so a layout without it is reported before any other missing
   * view.
   */
  @NonNull
  public final RelativeLayout conflictZoomLayout;

  /**
   * bind does not look this up; it is the root itself, so it is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final ConstraintLayout detailConflictZoomLayout;

  @NonNull
  public final LinearLayout dlContentLayout;

  /**
   * Bound from the id dl_open_access; dlPaper, dlPaperVideo and dlVideo likewise come from ids
   * with underscores.
   */
  @NonNull
  public final ImageView dlOpenAccess;

  @NonNull
  public final ImageView dlPaper;

  @NonNull
  public final ImageView dlPaperVideo;

  @NonNull
  public final ImageView dlVideo;

  @NonNull
  public final TextView eventDetailListConferenceCodeTextView;

  @NonNull
  public final TextView eventDetailListNoteTextView;

  @NonNull
  public final TextView eventDetailListTitleTextView;

  @NonNull
  public final TextView eventDetailListUpdatedTextView;

  /**
   * Declared as ImageButton, not ImageView as its name suggests, so the view with this id must be
   * an ImageButton.
   */
  @NonNull
  public final ImageButton myScheduleConflictImageView;

  @NonNull
  public final ImageButton myScheduleImageButton;

  @NonNull
  public final ImageView ratingImageView;

  @NonNull
  public final LinearLayout rowContent;

  @NonNull
  public final LinearLayout rowContentCode;

  @NonNull
  public final RelativeLayout rowContentDetail;

  @NonNull
  public final ImageButton sectionDetailArrowButton;

  @NonNull
  public final TextView sectionTextView;

  @NonNull
  public final TextView sectionTypeTextView;

  @NonNull
  public final RelativeLayout sectionView;

  @NonNull
  public final ImageView zoomIconLiveContent;

  /**
   * Takes the root and content as separate parameters, although bind passes the same LinearLayout
   * for both.
   */
  private EventDetailListItemWithMyscheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout conflictZoomLayout, @NonNull LinearLayout content,
      @NonNull TextView descTextView, @NonNull ConstraintLayout detailConflictZoomLayout,
      @NonNull LinearLayout dlContentLayout, @NonNull ImageView dlOpenAccess,
      @NonNull ImageView dlPaper, @NonNull ImageView dlPaperVideo, @NonNull ImageView dlVideo,
      @NonNull TextView eventDetailListConferenceCodeTextView,
      @NonNull TextView eventDetailListNoteTextView,
      @NonNull TextView eventDetailListTitleTextView,
      @NonNull TextView eventDetailListUpdatedTextView,
      @NonNull ImageButton myScheduleConflictImageView, @NonNull ImageButton myScheduleImageButton,
      @NonNull ImageView ratingImageView, @NonNull LinearLayout rowContent,
      @NonNull LinearLayout rowContentCode, @NonNull RelativeLayout rowContentDetail,
      @NonNull ImageButton sectionDetailArrowButton, @NonNull TextView sectionTextView,
      @NonNull TextView sectionTypeTextView, @NonNull RelativeLayout sectionView,
      @NonNull ImageView zoomIconLiveContent) {
    this.rootView = rootView;
    this.conflictZoomLayout = conflictZoomLayout;
    this.content = content;
    this.descTextView = descTextView;
    this.detailConflictZoomLayout = detailConflictZoomLayout;
    this.dlContentLayout = dlContentLayout;
    this.dlOpenAccess = dlOpenAccess;
    this.dlPaper = dlPaper;
    this.dlPaperVideo = dlPaperVideo;
    this.dlVideo = dlVideo;
    this.eventDetailListConferenceCodeTextView = eventDetailListConferenceCodeTextView;
    this.eventDetailListNoteTextView = eventDetailListNoteTextView;
    this.eventDetailListTitleTextView = eventDetailListTitleTextView;
    this.eventDetailListUpdatedTextView = eventDetailListUpdatedTextView;
    this.myScheduleConflictImageView = myScheduleConflictImageView;
    this.myScheduleImageButton = myScheduleImageButton;
    this.ratingImageView = ratingImageView;
    this.rowContent = rowContent;
    this.rowContentCode = rowContentCode;
    this.rowContentDetail = rowContentDetail;
    this.sectionDetailArrowButton = sectionDetailArrowButton;
    this.sectionTextView = sectionTextView;
    this.sectionTypeTextView = sectionTypeTextView;
    this.sectionView = sectionView;
    this.zoomIconLiveContent = zoomIconLiveContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailListItemWithMyscheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailListItemWithMyscheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only shapes the root's layout params, and adding the
    // root is left to the next step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.event_detail_list_item_with_myschedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailListItemWithMyscheduleBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Every successful path returns from inside this labeled block; leaving it by break is the
    // only way to reach the throw below.
    missingId: {
      id = R.id.conflictZoomLayout;
      RelativeLayout conflictZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (conflictZoomLayout == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups, so a root that is not a LinearLayout throws
      // a ClassCastException here, after conflictZoomLayout was found but before any later view is
      // checked.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.detailConflictZoomLayout;
      ConstraintLayout detailConflictZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailConflictZoomLayout == null) {
        break missingId;
      }

      id = R.id.dlContentLayout;
      LinearLayout dlContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlContentLayout == null) {
        break missingId;
      }

      // The id uses underscores while the field uses camelCase; the next three lookups follow the
      // same pattern.
      id = R.id.dl_open_access;
      ImageView dlOpenAccess = ViewBindings.findChildViewById(rootView, id);
      if (dlOpenAccess == null) {
        break missingId;
      }

      id = R.id.dl_paper;
      ImageView dlPaper = ViewBindings.findChildViewById(rootView, id);
      if (dlPaper == null) {
        break missingId;
      }

      id = R.id.dl_paper_video;
      ImageView dlPaperVideo = ViewBindings.findChildViewById(rootView, id);
      if (dlPaperVideo == null) {
        break missingId;
      }

      id = R.id.dl_video;
      ImageView dlVideo = ViewBindings.findChildViewById(rootView, id);
      if (dlVideo == null) {
        break missingId;
      }

      id = R.id.eventDetailListConferenceCodeTextView;
      TextView eventDetailListConferenceCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailListConferenceCodeTextView == null) {
        break missingId;
      }

      id = R.id.eventDetailListNoteTextView;
      TextView eventDetailListNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailListNoteTextView == null) {
        break missingId;
      }

      id = R.id.eventDetailListTitleTextView;
      TextView eventDetailListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailListTitleTextView == null) {
        break missingId;
      }

      id = R.id.eventDetailListUpdatedTextView;
      TextView eventDetailListUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailListUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.myScheduleConflictImageView;
      // The generic lookup result is assigned as an ImageButton, so a view of another class with
      // this id causes a ClassCastException instead of a missing-view error.
      ImageButton myScheduleConflictImageView = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleConflictImageView == null) {
        break missingId;
      }

      id = R.id.myScheduleImageButton;
      ImageButton myScheduleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleImageButton == null) {
        break missingId;
      }

      id = R.id.ratingImageView;
      ImageView ratingImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratingImageView == null) {
        break missingId;
      }

      id = R.id.rowContent;
      LinearLayout rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.rowContentCode;
      LinearLayout rowContentCode = ViewBindings.findChildViewById(rootView, id);
      if (rowContentCode == null) {
        break missingId;
      }

      id = R.id.rowContentDetail;
      RelativeLayout rowContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (rowContentDetail == null) {
        break missingId;
      }

      id = R.id.sectionDetailArrowButton;
      ImageButton sectionDetailArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetailArrowButton == null) {
        break missingId;
      }

      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      id = R.id.sectionTypeTextView;
      TextView sectionTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTypeTextView == null) {
        break missingId;
      }

      id = R.id.sectionView;
      RelativeLayout sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      id = R.id.zoomIconLiveContent;
      ImageView zoomIconLiveContent = ViewBindings.findChildViewById(rootView, id);
      if (zoomIconLiveContent == null) {
        break missingId;
      }

      // rootView fills both the root parameter and, through content, the second parameter; both
      // refer to the same object.
      return new EventDetailListItemWithMyscheduleBinding((LinearLayout) rootView,
          conflictZoomLayout, content, descTextView, detailConflictZoomLayout, dlContentLayout,
          dlOpenAccess, dlPaper, dlPaperVideo, dlVideo, eventDetailListConferenceCodeTextView,
          eventDetailListNoteTextView, eventDetailListTitleTextView,
          eventDetailListUpdatedTextView, myScheduleConflictImageView, myScheduleImageButton,
          ratingImageView, rowContent, rowContentCode, rowContentDetail, sectionDetailArrowButton,
          sectionTextView, sectionTypeTextView, sectionView, zoomIconLiveContent);
    }
    // Example: if every view through dl_paper is present but dl_paper_video is missing, id holds
    // R.id.dl_paper_video, so the message names it, and the views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
