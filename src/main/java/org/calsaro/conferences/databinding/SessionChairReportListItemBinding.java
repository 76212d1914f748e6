/*
 * Gives typed access to the views of the session_chair_report_list_item layout: nine TextViews,
 * one Button, and the LinearLayout root. inflate turns the layout into a root view and hands it to
 * bind. bind checks the ten id-based children in the order of the fields and fails fast on the
 * first absent one, with a NullPointerException naming its resource. The root is exposed twice,
 * through getRoot and through content, which bind fills by casting the root rather than by an id
 * lookup.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class SessionChairReportListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView SCRconferenceCode;

  @NonNull
  public final TextView SCRdescription;

  @NonNull
  public final TextView SCRnoShow;

  @NonNull
  public final TextView SCRnote;

  @NonNull
  public final TextView SCRpresentationComments;

  @NonNull
  public final TextView SCRpresented;

  @NonNull
  public final TextView SCRrecommendedJournals;

  @NonNull
  public final Button SCRreportStatus;

  @NonNull
  public final TextView SCRsection;

  @NonNull
  public final TextView SCRtitle;

  /**
   * Same object as the root: bind casts rootView into this field, so changes made through content
   * and through getRoot affect one view.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * Receives the views bind has already found, plus the root twice, as rootView and content.
   */
  private SessionChairReportListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView SCRconferenceCode, @NonNull TextView SCRdescription,
      @NonNull TextView SCRnoShow, @NonNull TextView SCRnote,
      @NonNull TextView SCRpresentationComments, @NonNull TextView SCRpresented,
      @NonNull TextView SCRrecommendedJournals, @NonNull Button SCRreportStatus,
      @NonNull TextView SCRsection, @NonNull TextView SCRtitle, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.SCRconferenceCode = SCRconferenceCode;
    this.SCRdescription = SCRdescription;
    this.SCRnoShow = SCRnoShow;
    this.SCRnote = SCRnote;
    this.SCRpresentationComments = SCRpresentationComments;
    this.SCRpresented = SCRpresented;
    this.SCRrecommendedJournals = SCRrecommendedJournals;
    this.SCRreportStatus = SCRreportStatus;
    this.SCRsection = SCRsection;
    this.SCRtitle = SCRtitle;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionChairReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionChairReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never lets the inflater attach. Attaching is done below
    // only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.session_chair_report_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionChairReportListItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Ten lookups, each setting id first, so a break leaves id on the view that was not found. For
    // example, if SCRnote is missing, the first four views are checked and the message names
    // SCRnote.
    missingId: {
      id = R.id.SCRconferenceCode;
      TextView SCRconferenceCode = ViewBindings.findChildViewById(rootView, id);
      if (SCRconferenceCode == null) {
        break missingId;
      }

      id = R.id.SCRdescription;
      TextView SCRdescription = ViewBindings.findChildViewById(rootView, id);
      if (SCRdescription == null) {
        break missingId;
      }

      id = R.id.SCRnoShow;
      TextView SCRnoShow = ViewBindings.findChildViewById(rootView, id);
      if (SCRnoShow == null) {
        break missingId;
      }

      id = R.id.SCRnote;
      TextView SCRnote = ViewBindings.findChildViewById(rootView, id);
      if (SCRnote == null) {
        break missingId;
      }

      id = R.id.SCRpresentationComments;
      TextView SCRpresentationComments = ViewBindings.findChildViewById(rootView, id);
      if (SCRpresentationComments == null) {
        break missingId;
      }

      id = R.id.SCRpresented;
      TextView SCRpresented = ViewBindings.findChildViewById(rootView, id);
      if (SCRpresented == null) {
        break missingId;
      }

      id = R.id.SCRrecommendedJournals;
      TextView SCRrecommendedJournals = ViewBindings.findChildViewById(rootView, id);
      if (SCRrecommendedJournals == null) {
        break missingId;
      }

      id = R.id.SCRreportStatus;
      Button SCRreportStatus = ViewBindings.findChildViewById(rootView, id);
      if (SCRreportStatus == null) {
        break missingId;
      }

      id = R.id.SCRsection;
      TextView SCRsection = ViewBindings.findChildViewById(rootView, id);
      if (SCRsection == null) {
        break missingId;
      }

      id = R.id.SCRtitle;
      TextView SCRtitle = ViewBindings.findChildViewById(rootView, id);
      if (SCRtitle == null) {
        break missingId;
      }

      // Cast only after all ten lookups pass. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout content = (LinearLayout) rootView;

      return new SessionChairReportListItemBinding((LinearLayout) rootView, SCRconferenceCode,
          SCRdescription, SCRnoShow, SCRnote, SCRpresentationComments, SCRpresented,
          SCRrecommendedJournals, SCRreportStatus, SCRsection, SCRtitle, content);
    }
    // getResourceName converts the numeric id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
