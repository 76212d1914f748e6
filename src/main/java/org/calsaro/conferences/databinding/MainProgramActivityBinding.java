/*
 * Inflates main_program_activity and binds a tab layout made of the app's own LinearLayout plus a
 * TabHost, TabWidget and FrameLayout that use android.R.id IDs. bind finds the four children in a
 * fixed order, breaking out at the first absent one so its resource name goes into the
 * NullPointerException, and reuses the RelativeLayout root as topRelativeLayout. TabHost.setup
 * looks its tab strip and content frame up by android.R.id.tabs and android.R.id.tabcontent, so
 * renaming those IDs would break both this binding and the tab setup.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class MainProgramActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainProgramTabLinearLayout;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  private MainProgramActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainProgramTabLinearLayout, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull RelativeLayout topRelativeLayout) {
    this.rootView = rootView;
    this.mainProgramTabLinearLayout = mainProgramTabLinearLayout;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.topRelativeLayout = topRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProgramActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProgramActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching waits for the addView below.
    View root = inflater.inflate(R.layout.main_program_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProgramActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainProgramTabLinearLayout;
      LinearLayout mainProgramTabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainProgramTabLinearLayout == null) {
        break missingId;
      }

      // Platform IDs resolve to names in the android package, so a missing frame reads "Missing
      // required view with ID: android:id/tabcontent".
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is reused, not searched for, so topRelativeLayout and getRoot return the same
      // view, and a root of another type fails this cast with ClassCastException.
      RelativeLayout topRelativeLayout = (RelativeLayout) rootView;

      return new MainProgramActivityBinding((RelativeLayout) rootView, mainProgramTabLinearLayout,
          tabcontent, tabhost, tabs, topRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
