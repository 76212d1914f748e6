/*
 * Binds the messages tab layout. inflate builds R.layout.fragment_messages_tab and passes its root
 * to bind. bind requires a Button with id chatFeedbackButton and an SPIEListView with id
 * messagesListView below that root. If either is missing, bind throws a NullPointerException
 * naming the first absent id in that order; otherwise the binding holds both views and the
 * LinearLayout root.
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
import org.calsaro.conferences.SPIEListView;

public final class FragmentMessagesTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chatFeedbackButton;

  @NonNull
  public final SPIEListView messagesListView;

  /**
   * Private; bind is the only caller, so both stored views are non-null.
   */
  private FragmentMessagesTabBinding(@NonNull LinearLayout rootView,
      @NonNull Button chatFeedbackButton, @NonNull SPIEListView messagesListView) {
    this.rootView = rootView;
    this.chatFeedbackButton = chatFeedbackButton;
    this.messagesListView = messagesListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_messages_tab, parent, false);
    // A true attachToParent needs a non-null parent; the root is added with the layout params the
    // inflater derived from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chatFeedbackButton;
      Button chatFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (chatFeedbackButton == null) {
        break missingId;
      }

      id = R.id.messagesListView;
      // The declared type casts the lookup result, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      SPIEListView messagesListView = ViewBindings.findChildViewById(rootView, id);
      if (messagesListView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails here.
      return new FragmentMessagesTabBinding((LinearLayout) rootView, chatFeedbackButton,
          messagesListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
