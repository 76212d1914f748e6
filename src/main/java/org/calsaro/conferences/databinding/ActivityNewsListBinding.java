/*
 * Binds the activity_news_list layout, rooted in a RelativeLayout, to eight children: a
 * LinearLayout, a Button, four text views, an SPIEListView and a plain View named view2. Inflation
 * always ends in bind, which resolves the ids in the order the fields are declared. It builds the
 * binding only when all eight are found. Callers reach the views through the public final fields
 * and the root through getRoot.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIEListView;

public final class ActivityNewsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout newsBanner;

  @NonNull
  public final Button newsBannerActionBtn;

  @NonNull
  public final TextView newsBannerBody;

  @NonNull
  public final TextView newsBannerSubTitle;

  @NonNull
  public final TextView newsBannerTitle;

  @NonNull
  public final SPIEListView newsListView;

  @NonNull
  public final TextView noNewsTextView;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View view2;

  private ActivityNewsListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout newsBanner, @NonNull Button newsBannerActionBtn,
      @NonNull TextView newsBannerBody, @NonNull TextView newsBannerSubTitle,
      @NonNull TextView newsBannerTitle, @NonNull SPIEListView newsListView,
      @NonNull TextView noNewsTextView, @NonNull View view2) {
    this.rootView = rootView;
    this.newsBanner = newsBanner;
    this.newsBannerActionBtn = newsBannerActionBtn;
    this.newsBannerBody = newsBannerBody;
    this.newsBannerSubTitle = newsBannerSubTitle;
    this.newsBannerTitle = newsBannerTitle;
    this.newsListView = newsListView;
    this.noNewsTextView = noNewsTextView;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from that container while
    // attachment stays with the flag; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each step first stores the id, then searches for it, so on a break id names the view that
    // was not found. For example, if newsListView is absent, the lookups for noNewsTextView and
    // view2 never run and the message names newsListView.
    missingId: {
      id = R.id.newsBanner;
      LinearLayout newsBanner = ViewBindings.findChildViewById(rootView, id);
      if (newsBanner == null) {
        break missingId;
      }

      id = R.id.newsBannerActionBtn;
      Button newsBannerActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsBannerActionBtn == null) {
        break missingId;
      }

      id = R.id.newsBannerBody;
      TextView newsBannerBody = ViewBindings.findChildViewById(rootView, id);
      if (newsBannerBody == null) {
        break missingId;
      }

      id = R.id.newsBannerSubTitle;
      TextView newsBannerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsBannerSubTitle == null) {
        break missingId;
      }

      id = R.id.newsBannerTitle;
      TextView newsBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsBannerTitle == null) {
        break missingId;
      }

      id = R.id.newsListView;
      SPIEListView newsListView = ViewBindings.findChildViewById(rootView, id);
      if (newsListView == null) {
        break missingId;
      }

      id = R.id.noNewsTextView;
      TextView noNewsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noNewsTextView == null) {
        break missingId;
      }

      id = R.id.view2;
      // Found as a plain View, so a widget of any type with this id satisfies the lookup. The
      // other lookups assign the generic result to a narrower type, so a mismatched widget there
      // throws ClassCastException instead.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new ActivityNewsListBinding((RelativeLayout) rootView, newsBanner, newsBannerActionBtn,
          newsBannerBody, newsBannerSubTitle, newsBannerTitle, newsListView, noNewsTextView, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
