/*
 * Binds the activity_message_dialog layout, whose root is a RelativeLayout, to typed references
 * for a list, a text entry, a text view and two buttons. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each child by id and only then calls the private
 * constructor, so a returned binding never holds a null view. The fields are set once, and the
 * class keeps no other state.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityMessageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SPIEListView messageDialogMessageList;

  @NonNull
  public final Button messageDialogSendButton;

  @NonNull
  public final EditText messageDialogTextView;

  @NonNull
  public final TextView messageDialogTypingIndicatorText;

  @NonNull
  public final Button messageReportChatButton;

  /**
   * Private so that bind is the only way in; it stores views that bind has already checked and
   * does not check them again.
   */
  private ActivityMessageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull SPIEListView messageDialogMessageList, @NonNull Button messageDialogSendButton,
      @NonNull EditText messageDialogTextView,
      @NonNull TextView messageDialogTypingIndicatorText,
      @NonNull Button messageReportChatButton) {
    this.rootView = rootView;
    this.messageDialogMessageList = messageDialogMessageList;
    this.messageDialogSendButton = messageDialogSendButton;
    this.messageDialogTextView = messageDialogTextView;
    this.messageDialogTypingIndicatorText = messageDialogTypingIndicatorText;
    this.messageReportChatButton = messageReportChatButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * returned unattached.
   */
  @NonNull
  public static ActivityMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters for the root. Attaching
    // is left to the flag below, and a true flag needs a non-null parent because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that failed. For example, if messageDialogTextView is absent, the throw names
    // that id even when later views are also missing.
    missingId: {
      id = R.id.messageDialogMessageList;
      SPIEListView messageDialogMessageList = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogMessageList == null) {
        break missingId;
      }

      id = R.id.messageDialogSendButton;
      Button messageDialogSendButton = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogSendButton == null) {
        break missingId;
      }

      id = R.id.messageDialogTextView;
      EditText messageDialogTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogTextView == null) {
        break missingId;
      }

      id = R.id.messageDialogTypingIndicatorText;
      TextView messageDialogTypingIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogTypingIndicatorText == null) {
        break missingId;
      }

      id = R.id.messageReportChatButton;
      Button messageReportChatButton = ViewBindings.findChildViewById(rootView, id);
      if (messageReportChatButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new ActivityMessageDialogBinding((RelativeLayout) rootView, messageDialogMessageList,
          messageDialogSendButton, messageDialogTextView, messageDialogTypingIndicatorText,
          messageReportChatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
