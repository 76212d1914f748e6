/*
 * Binds the program_profile_activity layout, whose root is a ConstraintLayout, to four required
 * TextViews. inflate builds the tree and passes its root to bind. bind finds the four views by id
 * in declaration order and creates the binding through the private constructor only when all are
 * present; otherwise it throws with the first missing id.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class ProgramProfileActivityBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a layout whose root is a different type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nameTitle;

  /**
   * bind is the only caller, and it passes only views it has found.
   */
  private ProgramProfileActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailTextView, @NonNull TextView emailTitle, @NonNull TextView nameTextView,
      @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.emailTitle = emailTitle;
    this.nameTextView = nameTextView;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent; getRoot() must be attached by the caller.
   */
  @NonNull
  public static ProgramProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, so bind sees the ConstraintLayout;
    // a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.program_profile_activity, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that carries the four ids, not only one from inflate.
   */
  @NonNull
  public static ProgramProfileActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      return new ProgramProfileActivityBinding((ConstraintLayout) rootView, emailTextView,
          emailTitle, nameTextView, nameTitle);
    }
    // For instance, if emailTitle and nameTitle were both absent, the block breaks at emailTitle,
    // the second lookup, and only that name is reported; nameTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
