/*
 * Binds the menu bar layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_menu_bar and passes its root to bind. bind finds each required child by id in
 * a fixed order and hands them all to the private constructor. It stops at the first child that is
 * absent and throws a NullPointerException naming that id, so a returned binding always holds
 * non-null references to the divider, the menuBar LinearLayout and all ten ImageButtons. The
 * binding keeps no state beyond these final references.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class FragmentMenuBarBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot; bind casts the view it receives to ConstraintLayout, so a
   * root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout menuBar;

  @NonNull
  public final ImageButton menuBarLocate;

  @NonNull
  public final ImageButton menuBarMyScheduleAdd;

  @NonNull
  public final ImageButton menuBarNoteAdd;

  @NonNull
  public final ImageButton menuBarPaperRequest;

  @NonNull
  public final ImageButton menuBarProfile;

  @NonNull
  public final ImageButton menuBarRate;

  @NonNull
  public final ImageButton menuBarRequestInfo;

  @NonNull
  public final ImageButton menuBarSPIEConnect;

  @NonNull
  public final ImageButton menuBarSPIEMessage;

  @NonNull
  public final ImageButton menuBarVisited;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null;
   * it only stores the references.
   */
  private FragmentMenuBarBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LinearLayout menuBar, @NonNull ImageButton menuBarLocate,
      @NonNull ImageButton menuBarMyScheduleAdd, @NonNull ImageButton menuBarNoteAdd,
      @NonNull ImageButton menuBarPaperRequest, @NonNull ImageButton menuBarProfile,
      @NonNull ImageButton menuBarRate, @NonNull ImageButton menuBarRequestInfo,
      @NonNull ImageButton menuBarSPIEConnect, @NonNull ImageButton menuBarSPIEMessage,
      @NonNull ImageButton menuBarVisited) {
    this.rootView = rootView;
    this.divider = divider;
    this.menuBar = menuBar;
    this.menuBarLocate = menuBarLocate;
    this.menuBarMyScheduleAdd = menuBarMyScheduleAdd;
    this.menuBarNoteAdd = menuBarNoteAdd;
    this.menuBarPaperRequest = menuBarPaperRequest;
    this.menuBarProfile = menuBarProfile;
    this.menuBarRate = menuBarRate;
    this.menuBarRequestInfo = menuBarRequestInfo;
    this.menuBarSPIEConnect = menuBarSPIEConnect;
    this.menuBarSPIEMessage = menuBarSPIEMessage;
    this.menuBarVisited = menuBarVisited;
  }

  /**
   * Returns the view that was passed to bind, the same object on every call, rather than any of
   * the bound children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type while leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.fragment_menu_bar, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child below rootView by id and returns a new binding, or throws before any
   * binding exists.
   */
  @NonNull
  public static FragmentMenuBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id currently being tried, so after a break it names the missing view; if
    // both menuBar_Rate and menuBar_visited are absent, the message names menuBar_Rate because it
    // is checked first.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menuBar;
      LinearLayout menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.menuBar_Locate;
      ImageButton menuBarLocate = ViewBindings.findChildViewById(rootView, id);
      if (menuBarLocate == null) {
        break missingId;
      }

      id = R.id.menuBar_MyScheduleAdd;
      ImageButton menuBarMyScheduleAdd = ViewBindings.findChildViewById(rootView, id);
      if (menuBarMyScheduleAdd == null) {
        break missingId;
      }

      id = R.id.menuBar_NoteAdd;
      ImageButton menuBarNoteAdd = ViewBindings.findChildViewById(rootView, id);
      if (menuBarNoteAdd == null) {
        break missingId;
      }

      id = R.id.menuBar_PaperRequest;
      ImageButton menuBarPaperRequest = ViewBindings.findChildViewById(rootView, id);
      if (menuBarPaperRequest == null) {
        break missingId;
      }

      id = R.id.menuBar_Profile;
      ImageButton menuBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuBarProfile == null) {
        break missingId;
      }

      id = R.id.menuBar_Rate;
      ImageButton menuBarRate = ViewBindings.findChildViewById(rootView, id);
      if (menuBarRate == null) {
        break missingId;
      }

      id = R.id.menuBar_RequestInfo;
      ImageButton menuBarRequestInfo = ViewBindings.findChildViewById(rootView, id);
      if (menuBarRequestInfo == null) {
        break missingId;
      }

      id = R.id.menuBar_SPIEConnect;
      ImageButton menuBarSPIEConnect = ViewBindings.findChildViewById(rootView, id);
      if (menuBarSPIEConnect == null) {
        break missingId;
      }

      id = R.id.menuBar_SPIEMessage;
      ImageButton menuBarSPIEMessage = ViewBindings.findChildViewById(rootView, id);
      if (menuBarSPIEMessage == null) {
        break missingId;
      }

      id = R.id.menuBar_visited;
      ImageButton menuBarVisited = ViewBindings.findChildViewById(rootView, id);
      if (menuBarVisited == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new FragmentMenuBarBinding((ConstraintLayout) rootView, divider, menuBar,
          menuBarLocate, menuBarMyScheduleAdd, menuBarNoteAdd, menuBarPaperRequest, menuBarProfile,
          menuBarRate, menuBarRequestInfo, menuBarSPIEConnect, menuBarSPIEMessage, menuBarVisited);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
