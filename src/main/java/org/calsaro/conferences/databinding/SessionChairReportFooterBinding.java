/*
 * Binds the session_chair_report_footer layout, whose LinearLayout root holds a single required
 * Button, SCRsubmitReport. inflate creates the root and passes it to bind. bind returns the
 * binding when the button is found and otherwise throws a NullPointerException naming the missing
 * id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class SessionChairReportFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button SCRsubmitReport;

  private SessionChairReportFooterBinding(@NonNull LinearLayout rootView,
      @NonNull Button SCRsubmitReport) {
    this.rootView = rootView;
    this.SCRsubmitReport = SCRsubmitReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionChairReportFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionChairReportFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.session_chair_report_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionChairReportFooterBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // With one lookup, the block either returns or breaks with id set to SCRsubmitReport.
    missingId: {
      id = R.id.SCRsubmitReport;
      Button SCRsubmitReport = ViewBindings.findChildViewById(rootView, id);
      if (SCRsubmitReport == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the button was
      // found.
      return new SessionChairReportFooterBinding((LinearLayout) rootView, SCRsubmitReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
