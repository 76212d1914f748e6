/*
 * Wraps the activity_about layout so its buttons, text views, icon, scroll view and root
 * LinearLayout are reached through typed final fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child,
 * throws if one is absent, and only then calls the private constructor. A caller that inflated the
 * tree some other way can call bind on it directly. getRoot returns the same LinearLayout that
 * bind received.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

/**
 * Instances come only from bind, which checks every child first, so every field is non-null once
 * an object is returned.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutContactSupportButton;

  @NonNull
  public final Button aboutPrivacyPolicyButton;

  @NonNull
  public final Button aboutReloadEventButton;

  @NonNull
  public final TextView dialogExtraTextView;

  @NonNull
  public final TextView dialogVersionTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Not looked up by id: bind fills it with the root itself, so layoutRoot and getRoot() are the
   * same object.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView2;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull Button aboutContactSupportButton, @NonNull Button aboutPrivacyPolicyButton,
      @NonNull Button aboutReloadEventButton, @NonNull TextView dialogExtraTextView,
      @NonNull TextView dialogVersionTextView, @NonNull ImageView iconImageView,
      @NonNull LinearLayout layoutRoot, @NonNull ScrollView scrollView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.aboutContactSupportButton = aboutContactSupportButton;
    this.aboutPrivacyPolicyButton = aboutPrivacyPolicyButton;
    this.aboutReloadEventButton = aboutReloadEventButton;
    this.dialogExtraTextView = dialogExtraTextView;
    this.dialogVersionTextView = dialogVersionTextView;
    this.iconImageView = iconImageView;
    this.layoutRoot = layoutRoot;
    this.scrollView1 = scrollView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can give the root layout params
    // of the parent's type. Attaching is left to the step below, which adds the root as the
    // parent's last child. When attachToParent is true the parent must not be null, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.about_contact_support_button;
      Button aboutContactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutContactSupportButton == null) {
        break missingId;
      }

      id = R.id.about_privacy_policy_button;
      Button aboutPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.about_reload_event_button;
      Button aboutReloadEventButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutReloadEventButton == null) {
        break missingId;
      }

      id = R.id.dialogExtraTextView;
      TextView dialogExtraTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogExtraTextView == null) {
        break missingId;
      }

      id = R.id.dialogVersionTextView;
      TextView dialogVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogVersionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // id is not reassigned here because no lookup is made; the scrollView1 step sets it again
      // before any break can read it.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutContactSupportButton,
          aboutPrivacyPolicyButton, aboutReloadEventButton, dialogExtraTextView,
          dialogVersionTextView, iconImageView, layoutRoot, scrollView1, textView2);
    }
    // getResourceName yields "package:type/entry", e.g. "org.calsaro.conferences:id/textView2" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
