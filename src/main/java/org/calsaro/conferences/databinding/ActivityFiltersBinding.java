/*
 * Binds the activity_filters layout: checkboxes grouped under label text views, plus a reset
 * button, inside a LinearLayout root. inflate produces the tree and passes it to bind. bind looks
 * up eighteen children by id in a fixed order and throws on the first missing one. parentLayout is
 * not looked up; bind takes it straight from the root, so parentLayout and getRoot return the same
 * object. Each field is final and set once by the private constructor.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

@SuppressWarnings("all")
public final class ActivityFiltersBinding implements ViewBinding {
  /**
   * The same object as parentLayout; both come from casting the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, so it is a different view from parentLayout and rootView.
   */
  @NonNull
  public final LinearLayout exhLayout;

  @NonNull
  public final CheckBox includeCourses;

  @NonNull
  public final TextView includeLabel;

  @NonNull
  public final CheckBox includeOther;

  @NonNull
  public final CheckBox includePapers;

  @NonNull
  public final CheckBox includePast;

  @NonNull
  public final CheckBox includePosters;

  @NonNull
  public final CheckBox includeUnpublished;

  /**
   * Parent view to contain all the filter views.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final CheckBox searchEventDesc;

  @NonNull
  public final CheckBox searchEventTitle;

  @NonNull
  public final TextView searchEventsLabel;

  @NonNull
  public final CheckBox searchExhDesc;

  @NonNull
  public final TextView searchExhLabel;

  @NonNull
  public final CheckBox searchExhName;

  @NonNull
  public final CheckBox searchPartsAffiliation;

  @NonNull
  public final TextView searchPartsLabel;

  @NonNull
  public final CheckBox searchPartsName;

  /**
   * Takes rootView and parentLayout as separate parameters, although bind passes the same view for
   * both. The parameters follow the fields' alphabetical order, so parentLayout sits between
   * includeUnpublished and resetButton.
   */
  private ActivityFiltersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout exhLayout,
      @NonNull CheckBox includeCourses, @NonNull TextView includeLabel,
      @NonNull CheckBox includeOther, @NonNull CheckBox includePapers,
      @NonNull CheckBox includePast, @NonNull CheckBox includePosters,
      @NonNull CheckBox includeUnpublished, @NonNull LinearLayout parentLayout,
      @NonNull Button resetButton, @NonNull CheckBox searchEventDesc,
      @NonNull CheckBox searchEventTitle, @NonNull TextView searchEventsLabel,
      @NonNull CheckBox searchExhDesc, @NonNull TextView searchExhLabel,
      @NonNull CheckBox searchExhName, @NonNull CheckBox searchPartsAffiliation,
      @NonNull TextView searchPartsLabel, @NonNull CheckBox searchPartsName) {
    this.rootView = rootView;
    this.exhLayout = exhLayout;
    this.includeCourses = includeCourses;
    this.includeLabel = includeLabel;
    this.includeOther = includeOther;
    this.includePapers = includePapers;
    this.includePast = includePast;
    this.includePosters = includePosters;
    this.includeUnpublished = includeUnpublished;
    this.parentLayout = parentLayout;
    this.resetButton = resetButton;
    this.searchEventDesc = searchEventDesc;
    this.searchEventTitle = searchEventTitle;
    this.searchEventsLabel = searchEventsLabel;
    this.searchExhDesc = searchExhDesc;
    this.searchExhLabel = searchExhLabel;
    this.searchExhName = searchExhName;
    this.searchPartsAffiliation = searchPartsAffiliation;
    this.searchPartsLabel = searchPartsLabel;
    this.searchPartsName = searchPartsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the inflated LinearLayout, which bind must
    // receive; with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_filters, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block to the throw below; id keeps the id whose lookup
    // returned null.
    missingId: {
      id = R.id.exhLayout;
      // findChildViewById searches below rootView and returns null when no view has the id; the
      // match is cast to the local's type.
      LinearLayout exhLayout = ViewBindings.findChildViewById(rootView, id);
      if (exhLayout == null) {
        break missingId;
      }

      id = R.id.includeCourses;
      CheckBox includeCourses = ViewBindings.findChildViewById(rootView, id);
      if (includeCourses == null) {
        break missingId;
      }

      id = R.id.includeLabel;
      TextView includeLabel = ViewBindings.findChildViewById(rootView, id);
      if (includeLabel == null) {
        break missingId;
      }

      id = R.id.includeOther;
      CheckBox includeOther = ViewBindings.findChildViewById(rootView, id);
      if (includeOther == null) {
        break missingId;
      }

      id = R.id.includePapers;
      CheckBox includePapers = ViewBindings.findChildViewById(rootView, id);
      if (includePapers == null) {
        break missingId;
      }

      id = R.id.includePast;
      CheckBox includePast = ViewBindings.findChildViewById(rootView, id);
      if (includePast == null) {
        break missingId;
      }

      id = R.id.includePosters;
      CheckBox includePosters = ViewBindings.findChildViewById(rootView, id);
      if (includePosters == null) {
        break missingId;
      }

      id = R.id.includeUnpublished;
      CheckBox includeUnpublished = ViewBindings.findChildViewById(rootView, id);
      if (includeUnpublished == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself serves as parentLayout, so it can never
      // be the missing view. A root that is not a LinearLayout throws ClassCastException at this
      // line, before resetButton and the later views are looked up.
      LinearLayout parentLayout = (LinearLayout) rootView;

      // id is set again here; since the previous assignment it has held includeUnpublished's id,
      // but no break can happen in between.
      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.searchEventDesc;
      CheckBox searchEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (searchEventDesc == null) {
        break missingId;
      }

      id = R.id.searchEventTitle;
      CheckBox searchEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchEventTitle == null) {
        break missingId;
      }

      id = R.id.searchEventsLabel;
      TextView searchEventsLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchEventsLabel == null) {
        break missingId;
      }

      id = R.id.searchExhDesc;
      CheckBox searchExhDesc = ViewBindings.findChildViewById(rootView, id);
      if (searchExhDesc == null) {
        break missingId;
      }

      id = R.id.searchExhLabel;
      TextView searchExhLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchExhLabel == null) {
        break missingId;
      }

      id = R.id.searchExhName;
      CheckBox searchExhName = ViewBindings.findChildViewById(rootView, id);
      if (searchExhName == null) {
        break missingId;
      }

      id = R.id.searchPartsAffiliation;
      CheckBox searchPartsAffiliation = ViewBindings.findChildViewById(rootView, id);
      if (searchPartsAffiliation == null) {
        break missingId;
      }

      id = R.id.searchPartsLabel;
      TextView searchPartsLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchPartsLabel == null) {
        break missingId;
      }

      id = R.id.searchPartsName;
      CheckBox searchPartsName = ViewBindings.findChildViewById(rootView, id);
      if (searchPartsName == null) {
        // Last lookup; every field is non-null once control passes this check.
        break missingId;
      }

      // The root was already cast when parentLayout was set, so this cast cannot fail.
      return new ActivityFiltersBinding((LinearLayout) rootView, exhLayout, includeCourses,
          includeLabel, includeOther, includePapers, includePast, includePosters, includeUnpublished,
          parentLayout, resetButton, searchEventDesc, searchEventTitle, searchEventsLabel,
          searchExhDesc, searchExhLabel, searchExhName, searchPartsAffiliation, searchPartsLabel,
          searchPartsName);
    }
    // If searchPartsName is absent, for example, the name comes back in package:type/entry form
    // ending in id/searchPartsName, and the exception message is that name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
