/*
 * Binds the three named views of the dialog_user_events_added layout, one button and two text
 * views, to final fields of a single object. Both inflate methods end in bind. bind looks up each
 * id in turn and either builds the instance or throws a NullPointerException naming the first id
 * not found. The root must be a LinearLayout.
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

public final class DialogUserEventsAddedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  /**
   * Reached only from bind, once all three lookups have returned a view.
   */
  private DialogUserEventsAddedBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOK,
      @NonNull TextView textView3, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.textView3 = textView3;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserEventsAddedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserEventsAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to it only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_events_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserEventsAddedBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonOK;
      Button buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // textView5 is checked last, so it is named in the error only when buttonOK and textView3
      // were both found.
      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      return new DialogUserEventsAddedBinding((LinearLayout) rootView, buttonOK, textView3,
          textView5);
    }
    // getResourceName turns the numeric id left by the failed step into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
