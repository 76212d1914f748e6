/*
 * Collects the thirty-five required child views of the connect tab layout, plus its LinearLayout
 * root, into final typed fields so the caller needs no lookups of its own. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up each child by id in alphabetical
 * order and constructs the binding only when all are found. The first lookup that returns null
 * stops the search and raises a NullPointerException carrying that id's resource name, so a layout
 * that drops or renames any of these ids fails at bind time rather than on later use. The
 * PreviewView field ties the binding to the CameraX view library.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class FragmentConnectTabBinding implements ViewBinding {
  /**
   * The cast to LinearLayout sits in bind's final constructor call, after all lookups pass. A root
   * of another type therefore surfaces as a ClassCastException only once every child id has been
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three LinearLayout containers are bound: this one, myCardLayout and scanCardLayout. Each is
   * found below the root, never taken from the root itself.
   */
  @NonNull
  public final LinearLayout editMyCardLayout;

  /**
   * Four Button fields are bound: the three mcButton ones here and scanCardCancelButton further
   * down. The binding only holds them and attaches no listeners, so click handling is up to the
   * caller.
   */
  @NonNull
  public final Button mcButtonEdit;

  @NonNull
  public final Button mcButtonEditCancel;

  @NonNull
  public final Button mcButtonEditSave;

  /**
   * The seven mcDisplay TextView fields follow in alphabetical order, as do all fields. bind looks
   * them up and the constructor takes them in that same order.
   */
  @NonNull
  public final TextView mcDisplayAddress;

  @NonNull
  public final TextView mcDisplayAffiliation;

  @NonNull
  public final TextView mcDisplayEmail;

  @NonNull
  public final TextView mcDisplayJobTitle;

  @NonNull
  public final TextView mcDisplayName;

  @NonNull
  public final TextView mcDisplayPhone;

  @NonNull
  public final TextView mcDisplayWeb;

  @NonNull
  public final EditText mcEditAddress1;

  @NonNull
  public final EditText mcEditAddress2;

  @NonNull
  public final EditText mcEditAffiliation;

  @NonNull
  public final EditText mcEditCity;

  @NonNull
  public final EditText mcEditCountry;

  @NonNull
  public final EditText mcEditEmail;

  @NonNull
  public final EditText mcEditFullname;

  @NonNull
  public final EditText mcEditJobTitle;

  /**
   * Unlike its twelve mcEdit neighbours, which are EditText, this one is a TextView, so callers
   * get no EditText methods from it. bind's lookup is typed to match.
   */
  @NonNull
  public final TextView mcEditMessage;

  @NonNull
  public final EditText mcEditPhone;

  @NonNull
  public final EditText mcEditPostalCode;

  @NonNull
  public final EditText mcEditState;

  @NonNull
  public final EditText mcEditWeb;

  /**
   * Five Switch fields, one per mcShare id. The binding itself never reads or sets their checked
   * state.
   */
  @NonNull
  public final Switch mcShareAddress;

  @NonNull
  public final Switch mcShareAffiliation;

  @NonNull
  public final Switch mcShareJobTitle;

  @NonNull
  public final Switch mcSharePhone;

  @NonNull
  public final Switch mcShareWeb;

  @NonNull
  public final TextView myCardBadgeId;

  @NonNull
  public final LinearLayout myCardLayout;

  @NonNull
  public final ImageView myCardQRCode;

  /**
   * Declared as androidx.camera.view.PreviewView. bind finds it by id like any other child.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Button scanCardCancelButton;

  @NonNull
  public final LinearLayout scanCardLayout;

  /**
   * Private and reached only from bind's final return, so all thirty-five view arguments have
   * already passed a null check. The argument order is alphabetical by id and must match that call
   * exactly. Many neighbouring parameters share a type, such as the twelve EditText ones, so a
   * swap would still compile and silently bind the wrong view.
   */
  private FragmentConnectTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editMyCardLayout, @NonNull Button mcButtonEdit,
      @NonNull Button mcButtonEditCancel, @NonNull Button mcButtonEditSave,
      @NonNull TextView mcDisplayAddress, @NonNull TextView mcDisplayAffiliation,
      @NonNull TextView mcDisplayEmail, @NonNull TextView mcDisplayJobTitle,
      @NonNull TextView mcDisplayName, @NonNull TextView mcDisplayPhone,
      @NonNull TextView mcDisplayWeb, @NonNull EditText mcEditAddress1,
      @NonNull EditText mcEditAddress2, @NonNull EditText mcEditAffiliation,
      @NonNull EditText mcEditCity, @NonNull EditText mcEditCountry, @NonNull EditText mcEditEmail,
      @NonNull EditText mcEditFullname, @NonNull EditText mcEditJobTitle,
      @NonNull TextView mcEditMessage, @NonNull EditText mcEditPhone,
      @NonNull EditText mcEditPostalCode, @NonNull EditText mcEditState,
      @NonNull EditText mcEditWeb, @NonNull Switch mcShareAddress,
      @NonNull Switch mcShareAffiliation, @NonNull Switch mcShareJobTitle,
      @NonNull Switch mcSharePhone, @NonNull Switch mcShareWeb, @NonNull TextView myCardBadgeId,
      @NonNull LinearLayout myCardLayout, @NonNull ImageView myCardQRCode,
      @NonNull PreviewView previewView, @NonNull Button scanCardCancelButton,
      @NonNull LinearLayout scanCardLayout) {
    this.rootView = rootView;
    this.editMyCardLayout = editMyCardLayout;
    this.mcButtonEdit = mcButtonEdit;
    this.mcButtonEditCancel = mcButtonEditCancel;
    this.mcButtonEditSave = mcButtonEditSave;
    this.mcDisplayAddress = mcDisplayAddress;
    this.mcDisplayAffiliation = mcDisplayAffiliation;
    this.mcDisplayEmail = mcDisplayEmail;
    this.mcDisplayJobTitle = mcDisplayJobTitle;
    this.mcDisplayName = mcDisplayName;
    this.mcDisplayPhone = mcDisplayPhone;
    this.mcDisplayWeb = mcDisplayWeb;
    this.mcEditAddress1 = mcEditAddress1;
    this.mcEditAddress2 = mcEditAddress2;
    this.mcEditAffiliation = mcEditAffiliation;
    this.mcEditCity = mcEditCity;
    this.mcEditCountry = mcEditCountry;
    this.mcEditEmail = mcEditEmail;
    this.mcEditFullname = mcEditFullname;
    this.mcEditJobTitle = mcEditJobTitle;
    this.mcEditMessage = mcEditMessage;
    this.mcEditPhone = mcEditPhone;
    this.mcEditPostalCode = mcEditPostalCode;
    this.mcEditState = mcEditState;
    this.mcEditWeb = mcEditWeb;
    this.mcShareAddress = mcShareAddress;
    this.mcShareAffiliation = mcShareAffiliation;
    this.mcShareJobTitle = mcShareJobTitle;
    this.mcSharePhone = mcSharePhone;
    this.mcShareWeb = mcShareWeb;
    this.myCardBadgeId = myCardBadgeId;
    this.myCardLayout = myCardLayout;
    this.myCardQRCode = myCardQRCode;
    this.previewView = previewView;
    this.scanCardCancelButton = scanCardCancelButton;
    this.scanCardLayout = scanCardLayout;
  }

  /**
   * Returns the very LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's own layout_ attributes get no container to produce
   * layout parameters. Use the three-argument form when the root will sit in a known parent.
   */
  @NonNull
  public static FragmentConnectTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the inflated LinearLayout instead of the
    // parent, which is what bind must receive. A non-null parent still lends its layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_connect_tab, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of the connect tab layout. Each lookup searches the root's children and their
   * subtrees, so thirty-five searches run per call.
   */
  @NonNull
  public static FragmentConnectTabBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is reassigned before every lookup so that, whichever check breaks out, it still holds the
    // id that was not found.
    missingId: {
      id = R.id.editMyCardLayout;
      LinearLayout editMyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMyCardLayout == null) {
        break missingId;
      }

      id = R.id.mcButtonEdit;
      Button mcButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (mcButtonEdit == null) {
        break missingId;
      }

      id = R.id.mcButtonEditCancel;
      Button mcButtonEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (mcButtonEditCancel == null) {
        break missingId;
      }

      id = R.id.mcButtonEditSave;
      Button mcButtonEditSave = ViewBindings.findChildViewById(rootView, id);
      if (mcButtonEditSave == null) {
        break missingId;
      }

      id = R.id.mcDisplayAddress;
      TextView mcDisplayAddress = ViewBindings.findChildViewById(rootView, id);
      if (mcDisplayAddress == null) {
        break missingId;
      }

      id = R.id.mcDisplayAffiliation;
      TextView mcDisplayAffiliation = ViewBindings.findChildViewById(rootView, id);
      if (mcDisplayAffiliation == null) {
        break missingId;
      }

      id = R.id.mcDisplayEmail;
      TextView mcDisplayEmail = ViewBindings.findChildViewById(rootView, id);
      if (mcDisplayEmail == null) {
        break missingId;
      }

      id = R.id.mcDisplayJobTitle;
      TextView mcDisplayJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcDisplayJobTitle == null) {
        break missingId;
      }

      id = R.id.mcDisplayName;
      TextView mcDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (mcDisplayName == null) {
        break missingId;
      }

      id = R.id.mcDisplayPhone;
      TextView mcDisplayPhone = ViewBindings.findChildViewById(rootView, id);
      if (mcDisplayPhone == null) {
        break missingId;
      }

      id = R.id.mcDisplayWeb;
      TextView mcDisplayWeb = ViewBindings.findChildViewById(rootView, id);
      if (mcDisplayWeb == null) {
        break missingId;
      }

      id = R.id.mcEditAddress1;
      EditText mcEditAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (mcEditAddress1 == null) {
        break missingId;
      }

      id = R.id.mcEditAddress2;
      EditText mcEditAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (mcEditAddress2 == null) {
        break missingId;
      }

      id = R.id.mcEditAffiliation;
      EditText mcEditAffiliation = ViewBindings.findChildViewById(rootView, id);
      if (mcEditAffiliation == null) {
        break missingId;
      }

      id = R.id.mcEditCity;
      EditText mcEditCity = ViewBindings.findChildViewById(rootView, id);
      if (mcEditCity == null) {
        break missingId;
      }

      id = R.id.mcEditCountry;
      EditText mcEditCountry = ViewBindings.findChildViewById(rootView, id);
      if (mcEditCountry == null) {
        break missingId;
      }

      id = R.id.mcEditEmail;
      EditText mcEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (mcEditEmail == null) {
        break missingId;
      }

      id = R.id.mcEditFullname;
      EditText mcEditFullname = ViewBindings.findChildViewById(rootView, id);
      if (mcEditFullname == null) {
        break missingId;
      }

      id = R.id.mcEditJobTitle;
      EditText mcEditJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcEditJobTitle == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // of another class under this id fails here with a ClassCastException, not at the null
      // check.
      id = R.id.mcEditMessage;
      TextView mcEditMessage = ViewBindings.findChildViewById(rootView, id);
      if (mcEditMessage == null) {
        break missingId;
      }

      id = R.id.mcEditPhone;
      EditText mcEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (mcEditPhone == null) {
        break missingId;
      }

      id = R.id.mcEditPostalCode;
      EditText mcEditPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (mcEditPostalCode == null) {
        break missingId;
      }

      id = R.id.mcEditState;
      EditText mcEditState = ViewBindings.findChildViewById(rootView, id);
      if (mcEditState == null) {
        break missingId;
      }

      id = R.id.mcEditWeb;
      EditText mcEditWeb = ViewBindings.findChildViewById(rootView, id);
      if (mcEditWeb == null) {
        break missingId;
      }

      id = R.id.mcShareAddress;
      Switch mcShareAddress = ViewBindings.findChildViewById(rootView, id);
      if (mcShareAddress == null) {
        break missingId;
      }

      id = R.id.mcShareAffiliation;
      Switch mcShareAffiliation = ViewBindings.findChildViewById(rootView, id);
      if (mcShareAffiliation == null) {
        break missingId;
      }

      id = R.id.mcShareJobTitle;
      Switch mcShareJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcShareJobTitle == null) {
        break missingId;
      }

      id = R.id.mcSharePhone;
      Switch mcSharePhone = ViewBindings.findChildViewById(rootView, id);
      if (mcSharePhone == null) {
        break missingId;
      }

      id = R.id.mcShareWeb;
      Switch mcShareWeb = ViewBindings.findChildViewById(rootView, id);
      if (mcShareWeb == null) {
        break missingId;
      }

      id = R.id.myCardBadgeId;
      TextView myCardBadgeId = ViewBindings.findChildViewById(rootView, id);
      if (myCardBadgeId == null) {
        break missingId;
      }

      id = R.id.myCardLayout;
      LinearLayout myCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCardLayout == null) {
        break missingId;
      }

      id = R.id.myCardQRCode;
      ImageView myCardQRCode = ViewBindings.findChildViewById(rootView, id);
      if (myCardQRCode == null) {
        break missingId;
      }

      // Lookups stop at the first miss. If a layout lacks both mcEditCity and previewView, only
      // mcEditCity is reported, because it comes first in this order.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scanCardCancelButton;
      Button scanCardCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (scanCardCancelButton == null) {
        break missingId;
      }

      id = R.id.scanCardLayout;
      LinearLayout scanCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanCardLayout == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view.
      return new FragmentConnectTabBinding((LinearLayout) rootView, editMyCardLayout, mcButtonEdit,
          mcButtonEditCancel, mcButtonEditSave, mcDisplayAddress, mcDisplayAffiliation,
          mcDisplayEmail, mcDisplayJobTitle, mcDisplayName, mcDisplayPhone, mcDisplayWeb,
          mcEditAddress1, mcEditAddress2, mcEditAffiliation, mcEditCity, mcEditCountry, mcEditEmail,
          mcEditFullname, mcEditJobTitle, mcEditMessage, mcEditPhone, mcEditPostalCode,
          mcEditState, mcEditWeb, mcShareAddress, mcShareAffiliation, mcShareJobTitle,
          mcSharePhone, mcShareWeb, myCardBadgeId, myCardLayout, myCardQRCode, previewView,
          scanCardCancelButton, scanCardLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
