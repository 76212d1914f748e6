/*
 * Wraps the group_button layout, whose root view is itself the button: inflate builds the view and
 * hands it to bind, which checks it is non-null and casts it to Button. rootView and groupButton
 * therefore always refer to the same object.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.calsaro.conferences.R;

public final class GroupButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button groupButton;

  private GroupButtonBinding(@NonNull Button rootView, @NonNull Button groupButton) {
    this.rootView = rootView;
    this.groupButton = groupButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // is left to the addView below so both inflate overloads share one path.
    View root = inflater.inflate(R.layout.group_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button fails here with ClassCastException.
    Button groupButton = (Button) rootView;

    return new GroupButtonBinding((Button) rootView, groupButton);
  }
}
