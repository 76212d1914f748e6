/*
 * Holds direct references to the ten named views of the dialog_slack layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required view by id in the order the fields are declared. It builds an
 * instance only when every view is found; otherwise it throws a NullPointerException naming the
 * first id it could not find. The root must be a LinearLayout, and every reference is final once
 * construction ends.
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

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the full set of lookups.
 */
public final class DialogSlackBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot and set in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button slackAccountButton;

  @NonNull
  public final TextView slackAccountText;

  @NonNull
  public final Button slackCancel;

  @NonNull
  public final Button slackChannelButton;

  @NonNull
  public final TextView slackChannelText;

  @NonNull
  public final LinearLayout slackCreateAccountLayout;

  @NonNull
  public final Button slackDownloadButton;

  @NonNull
  public final LinearLayout slackDownloadLayout;

  @NonNull
  public final TextView slackDownloadText;

  @NonNull
  public final LinearLayout slackViewChannelLayout;

  /**
   * Does no checks of its own; bind calls it only after all ten lookups have returned a view.
   */
  private DialogSlackBinding(@NonNull LinearLayout rootView, @NonNull Button slackAccountButton,
      @NonNull TextView slackAccountText, @NonNull Button slackCancel,
      @NonNull Button slackChannelButton, @NonNull TextView slackChannelText,
      @NonNull LinearLayout slackCreateAccountLayout, @NonNull Button slackDownloadButton,
      @NonNull LinearLayout slackDownloadLayout, @NonNull TextView slackDownloadText,
      @NonNull LinearLayout slackViewChannelLayout) {
    this.rootView = rootView;
    this.slackAccountButton = slackAccountButton;
    this.slackAccountText = slackAccountText;
    this.slackCancel = slackCancel;
    this.slackChannelButton = slackChannelButton;
    this.slackChannelText = slackChannelText;
    this.slackCreateAccountLayout = slackCreateAccountLayout;
    this.slackDownloadButton = slackDownloadButton;
    this.slackDownloadLayout = slackDownloadLayout;
    this.slackDownloadText = slackDownloadText;
    this.slackViewChannelLayout = slackViewChannelLayout;
  }

  /**
   * Declares LinearLayout rather than View as its return type, so callers can use the root as a
   * LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies the layout params for root;
    // adding root to parent, if asked for, is done by the next step.
    View root = inflater.inflate(R.layout.dialog_slack, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlackBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Success returns from inside this labeled block, so the code after it runs only when a break
    // has left id set to a missing view.
    missingId: {
      id = R.id.slackAccountButton;
      Button slackAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (slackAccountButton == null) {
        break missingId;
      }

      id = R.id.slackAccountText;
      TextView slackAccountText = ViewBindings.findChildViewById(rootView, id);
      if (slackAccountText == null) {
        break missingId;
      }

      id = R.id.slackCancel;
      Button slackCancel = ViewBindings.findChildViewById(rootView, id);
      if (slackCancel == null) {
        break missingId;
      }

      id = R.id.slackChannelButton;
      Button slackChannelButton = ViewBindings.findChildViewById(rootView, id);
      if (slackChannelButton == null) {
        break missingId;
      }

      id = R.id.slackChannelText;
      TextView slackChannelText = ViewBindings.findChildViewById(rootView, id);
      if (slackChannelText == null) {
        break missingId;
      }

      id = R.id.slackCreateAccountLayout;
      LinearLayout slackCreateAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (slackCreateAccountLayout == null) {
        break missingId;
      }

      id = R.id.slackDownloadButton;
      Button slackDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (slackDownloadButton == null) {
        break missingId;
      }

      id = R.id.slackDownloadLayout;
      LinearLayout slackDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (slackDownloadLayout == null) {
        break missingId;
      }

      id = R.id.slackDownloadText;
      TextView slackDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (slackDownloadText == null) {
        break missingId;
      }

      id = R.id.slackViewChannelLayout;
      LinearLayout slackViewChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (slackViewChannelLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException, even though every lookup succeeded.
      return new DialogSlackBinding((LinearLayout) rootView, slackAccountButton, slackAccountText,
          slackCancel, slackChannelButton, slackChannelText, slackCreateAccountLayout,
          slackDownloadButton, slackDownloadLayout, slackDownloadText, slackViewChannelLayout);
    }
    // Example: if slackAccountButton and slackAccountText are found but slackCancel is not, id
    // still holds R.id.slackCancel, and getResourceName turns it into that view's full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
