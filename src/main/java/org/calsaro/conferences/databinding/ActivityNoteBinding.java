/*
 * Binds the activity_note layout, rooted in a RelativeLayout, to ten children: three buttons, an
 * EditText, a ConstraintLayout, three text views, a LinearLayout and an ImageButton. bind checks
 * the ids one after another and calls the private constructor only once every lookup has returned
 * a view. Callers of either inflate overload therefore get a binding with all ten fields set, or
 * an exception. The root is created by the inflater and exposed unchanged through getRoot.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class ActivityNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button noteCancelButton;

  @NonNull
  public final EditText noteContent;

  @NonNull
  public final Button noteDeleteButton;

  @NonNull
  public final ConstraintLayout noteHeaderLayout;

  @NonNull
  public final TextView noteModified;

  @NonNull
  public final Button noteSaveButton;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final LinearLayout symposiumDetailLinearLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageButton viewDetail;

  /**
   * Arguments arrive in the same order in which bind resolves the ids, and every one has already
   * been checked against null.
   */
  private ActivityNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull Button noteCancelButton, @NonNull EditText noteContent,
      @NonNull Button noteDeleteButton, @NonNull ConstraintLayout noteHeaderLayout,
      @NonNull TextView noteModified, @NonNull Button noteSaveButton,
      @NonNull TextView noteTitle, @NonNull LinearLayout symposiumDetailLinearLayout,
      @NonNull TextView textView4, @NonNull ImageButton viewDetail) {
    this.rootView = rootView;
    this.noteCancelButton = noteCancelButton;
    this.noteContent = noteContent;
    this.noteDeleteButton = noteDeleteButton;
    this.noteHeaderLayout = noteHeaderLayout;
    this.noteModified = noteModified;
    this.noteSaveButton = noteSaveButton;
    this.noteTitle = noteTitle;
    this.symposiumDetailLinearLayout = symposiumDetailLinearLayout;
    this.textView4 = textView4;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind received, narrowed to RelativeLayout, so callers can
    // install it as a screen's content or add it to a container without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the flag is irrelevant, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false means layout parameters come from that container
    // while the view is not yet its child; addView below then attaches it exactly once.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every lookup writes id before searching, so a break always leaves id on the view that
    // failed. For example, with noteSaveButton absent, id holds R.id.noteSaveButton, and the
    // lookups for noteTitle through viewDetail are skipped.
    missingId: {
      id = R.id.noteCancelButton;
      Button noteCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (noteCancelButton == null) {
        break missingId;
      }

      id = R.id.noteContent;
      EditText noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.noteDeleteButton;
      Button noteDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteDeleteButton == null) {
        break missingId;
      }

      id = R.id.noteHeaderLayout;
      ConstraintLayout noteHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteHeaderLayout == null) {
        break missingId;
      }

      id = R.id.noteModified;
      TextView noteModified = ViewBindings.findChildViewById(rootView, id);
      if (noteModified == null) {
        break missingId;
      }

      id = R.id.noteSaveButton;
      Button noteSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (noteSaveButton == null) {
        break missingId;
      }

      id = R.id.noteTitle;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.symposiumDetailLinearLayout;
      LinearLayout symposiumDetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (symposiumDetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.viewDetail;
      ImageButton viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      return new ActivityNoteBinding((RelativeLayout) rootView, noteCancelButton, noteContent,
          noteDeleteButton, noteHeaderLayout, noteModified, noteSaveButton, noteTitle,
          symposiumDetailLinearLayout, textView4, viewDetail);
    }
    // Only reached through a break; getResourceName converts the stored id into its resource name,
    // which is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
