/*
 * Gives typed access to the session-report layout: an editable comments field, a send button and a
 * text view under a FrameLayout root. inflate builds activity_send_session_report and passes the
 * root to bind. bind looks up the three views by id and returns a binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class ActivitySendSessionReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as EditText, so the view found under this id must be an EditText or a subclass of it, or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EditText reportAdditionalCommentsTextView;

  @NonNull
  public final Button reportSendReportButton;

  @NonNull
  public final TextView reportSessionReportText;

  private ActivitySendSessionReportBinding(@NonNull FrameLayout rootView,
      @NonNull EditText reportAdditionalCommentsTextView, @NonNull Button reportSendReportButton,
      @NonNull TextView reportSessionReportText) {
    this.rootView = rootView;
    this.reportAdditionalCommentsTextView = reportAdditionalCommentsTextView;
    this.reportSendReportButton = reportSendReportButton;
    this.reportSessionReportText = reportSessionReportText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendSessionReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendSessionReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value equal to the layout's root, which bind
    // needs; the optional attach step follows.
    View root = inflater.inflate(R.layout.activity_send_session_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendSessionReportBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Checks the three ids in field order; the first one not found ends the block and leads to the
    // throw below.
    missingId: {
      id = R.id.reportAdditionalCommentsTextView;
      EditText reportAdditionalCommentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportAdditionalCommentsTextView == null) {
        break missingId;
      }

      id = R.id.reportSendReportButton;
      Button reportSendReportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportSendReportButton == null) {
        break missingId;
      }

      id = R.id.reportSessionReportText;
      TextView reportSessionReportText = ViewBindings.findChildViewById(rootView, id);
      if (reportSessionReportText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivitySendSessionReportBinding((FrameLayout) rootView,
          reportAdditionalCommentsTextView, reportSendReportButton, reportSessionReportText);
    }
    // Reports the missing id by resource name, for example
    // org.calsaro.conferences:id/reportSendReportButton, rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
