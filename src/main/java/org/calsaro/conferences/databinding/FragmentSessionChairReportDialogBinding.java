/*
 * Binds the session chair report dialog layout to twenty typed child views below a LinearLayout
 * root: twelve CheckBoxes, two RadioButtons, two Buttons, three TextViews and one EditText.
 * inflate builds R.layout.fragment_session_chair_report_dialog and passes its root to bind. bind
 * looks the children up in alphabetical id order and throws a NullPointerException naming the
 * first absent id. Only a fully resolved binding is ever constructed, so every public field can be
 * used without a null check.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class FragmentSessionChairReportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of the twelve CheckBox fields; this class adds no relation among them, so each holds its
   * own checked state.
   */
  @NonNull
  public final CheckBox SCRap;

  @NonNull
  public final Button SCRcancel;

  @NonNull
  public final CheckBox SCRjars;

  @NonNull
  public final CheckBox SCRjatis;

  @NonNull
  public final CheckBox SCRjbo;

  @NonNull
  public final CheckBox SCRjei;

  @NonNull
  public final CheckBox SCRjm3;

  @NonNull
  public final CheckBox SCRjmi;

  @NonNull
  public final CheckBox SCRjnp;

  @NonNull
  public final CheckBox SCRjom;

  @NonNull
  public final CheckBox SCRjpe;

  /**
   * The binding exposes no RadioGroup, only the two RadioButtons SCRnoShowSelect and
   * SCRpresentedSelect as separate fields.
   */
  @NonNull
  public final RadioButton SCRnoShowSelect;

  @NonNull
  public final CheckBox SCRnph;

  @NonNull
  public final CheckBox SCRoe;

  @NonNull
  public final TextView SCRpresentationCode;

  /**
   * The only EditText among the bound views; the other text fields are typed as plain TextView.
   */
  @NonNull
  public final EditText SCRpresentationCommentsEdit;

  @NonNull
  public final TextView SCRpresentationTitle;

  @NonNull
  public final RadioButton SCRpresentedSelect;

  /**
   * SCRsave and SCRcancel are the two Button fields; this class attaches no listeners to them.
   */
  @NonNull
  public final Button SCRsave;

  @NonNull
  public final TextView SCRselect3;

  /**
   * Private; bind passes every argument only after its lookup returned non-null.
   */
  private FragmentSessionChairReportDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox SCRap, @NonNull Button SCRcancel, @NonNull CheckBox SCRjars,
      @NonNull CheckBox SCRjatis, @NonNull CheckBox SCRjbo, @NonNull CheckBox SCRjei,
      @NonNull CheckBox SCRjm3, @NonNull CheckBox SCRjmi, @NonNull CheckBox SCRjnp,
      @NonNull CheckBox SCRjom, @NonNull CheckBox SCRjpe, @NonNull RadioButton SCRnoShowSelect,
      @NonNull CheckBox SCRnph, @NonNull CheckBox SCRoe, @NonNull TextView SCRpresentationCode,
      @NonNull EditText SCRpresentationCommentsEdit, @NonNull TextView SCRpresentationTitle,
      @NonNull RadioButton SCRpresentedSelect, @NonNull Button SCRsave,
      @NonNull TextView SCRselect3) {
    this.rootView = rootView;
    this.SCRap = SCRap;
    this.SCRcancel = SCRcancel;
    this.SCRjars = SCRjars;
    this.SCRjatis = SCRjatis;
    this.SCRjbo = SCRjbo;
    this.SCRjei = SCRjei;
    this.SCRjm3 = SCRjm3;
    this.SCRjmi = SCRjmi;
    this.SCRjnp = SCRjnp;
    this.SCRjom = SCRjom;
    this.SCRjpe = SCRjpe;
    this.SCRnoShowSelect = SCRnoShowSelect;
    this.SCRnph = SCRnph;
    this.SCRoe = SCRoe;
    this.SCRpresentationCode = SCRpresentationCode;
    this.SCRpresentationCommentsEdit = SCRpresentationCommentsEdit;
    this.SCRpresentationTitle = SCRpresentationTitle;
    this.SCRpresentedSelect = SCRpresentedSelect;
    this.SCRsave = SCRsave;
    this.SCRselect3 = SCRselect3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionChairReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionChairReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the inflated root's layout params here; attaching
    // happens below.
    View root = inflater.inflate(R.layout.fragment_session_chair_report_dialog, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionChairReportDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress; if SCRjm3 and SCRsave were both missing, the message would
    // name SCRjm3 because it is checked earlier.
    missingId: {
      id = R.id.SCRap;
      CheckBox SCRap = ViewBindings.findChildViewById(rootView, id);
      if (SCRap == null) {
        break missingId;
      }

      id = R.id.SCRcancel;
      Button SCRcancel = ViewBindings.findChildViewById(rootView, id);
      if (SCRcancel == null) {
        break missingId;
      }

      id = R.id.SCRjars;
      CheckBox SCRjars = ViewBindings.findChildViewById(rootView, id);
      if (SCRjars == null) {
        break missingId;
      }

      id = R.id.SCRjatis;
      CheckBox SCRjatis = ViewBindings.findChildViewById(rootView, id);
      if (SCRjatis == null) {
        break missingId;
      }

      id = R.id.SCRjbo;
      CheckBox SCRjbo = ViewBindings.findChildViewById(rootView, id);
      if (SCRjbo == null) {
        break missingId;
      }

      id = R.id.SCRjei;
      CheckBox SCRjei = ViewBindings.findChildViewById(rootView, id);
      if (SCRjei == null) {
        break missingId;
      }

      id = R.id.SCRjm3;
      CheckBox SCRjm3 = ViewBindings.findChildViewById(rootView, id);
      if (SCRjm3 == null) {
        break missingId;
      }

      id = R.id.SCRjmi;
      CheckBox SCRjmi = ViewBindings.findChildViewById(rootView, id);
      if (SCRjmi == null) {
        break missingId;
      }

      id = R.id.SCRjnp;
      CheckBox SCRjnp = ViewBindings.findChildViewById(rootView, id);
      if (SCRjnp == null) {
        break missingId;
      }

      id = R.id.SCRjom;
      CheckBox SCRjom = ViewBindings.findChildViewById(rootView, id);
      if (SCRjom == null) {
        break missingId;
      }

      id = R.id.SCRjpe;
      CheckBox SCRjpe = ViewBindings.findChildViewById(rootView, id);
      if (SCRjpe == null) {
        break missingId;
      }

      id = R.id.SCRnoShowSelect;
      // The declared type casts the result, so a view under this id that is not a RadioButton
      // throws ClassCastException rather than breaking out.
      RadioButton SCRnoShowSelect = ViewBindings.findChildViewById(rootView, id);
      if (SCRnoShowSelect == null) {
        break missingId;
      }

      id = R.id.SCRnph;
      CheckBox SCRnph = ViewBindings.findChildViewById(rootView, id);
      if (SCRnph == null) {
        break missingId;
      }

      id = R.id.SCRoe;
      CheckBox SCRoe = ViewBindings.findChildViewById(rootView, id);
      if (SCRoe == null) {
        break missingId;
      }

      id = R.id.SCRpresentationCode;
      TextView SCRpresentationCode = ViewBindings.findChildViewById(rootView, id);
      if (SCRpresentationCode == null) {
        break missingId;
      }

      id = R.id.SCRpresentationCommentsEdit;
      // The lookup must return an EditText; a plain TextView under this id would fail the
      // assignment's cast.
      EditText SCRpresentationCommentsEdit = ViewBindings.findChildViewById(rootView, id);
      if (SCRpresentationCommentsEdit == null) {
        break missingId;
      }

      id = R.id.SCRpresentationTitle;
      TextView SCRpresentationTitle = ViewBindings.findChildViewById(rootView, id);
      if (SCRpresentationTitle == null) {
        break missingId;
      }

      id = R.id.SCRpresentedSelect;
      RadioButton SCRpresentedSelect = ViewBindings.findChildViewById(rootView, id);
      if (SCRpresentedSelect == null) {
        break missingId;
      }

      id = R.id.SCRsave;
      Button SCRsave = ViewBindings.findChildViewById(rootView, id);
      if (SCRsave == null) {
        break missingId;
      }

      id = R.id.SCRselect3;
      TextView SCRselect3 = ViewBindings.findChildViewById(rootView, id);
      if (SCRselect3 == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeeded; the root cast to LinearLayout fails for
      // any other root type.
      return new FragmentSessionChairReportDialogBinding((LinearLayout) rootView, SCRap, SCRcancel,
          SCRjars, SCRjatis, SCRjbo, SCRjei, SCRjm3, SCRjmi, SCRjnp, SCRjom, SCRjpe,
          SCRnoShowSelect, SCRnph, SCRoe, SCRpresentationCode, SCRpresentationCommentsEdit,
          SCRpresentationTitle, SCRpresentedSelect, SCRsave, SCRselect3);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
