/*
 * Gives typed references to the views of the sign-in and create-account layout so callers can
 * reach them without doing their own lookups. Both inflate methods build the view tree and then
 * call bind, and bind can also be given a tree inflated elsewhere. bind looks up each child by
 * resource ID in a fixed order. It stops at the first lookup that returns null and throws with
 * that ID's resource name. Only when every lookup succeeds does it call the private constructor,
 * so an instance never holds a null view and keeps no state besides these final references.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the root through getRoot.
 */
public final class SigninCreateAccountLayoutBinding implements ViewBinding {
  /**
   * The root of the bound tree, reachable only through getRoot; bind casts the supplied view to
   * RelativeLayout before it gets here, so a root of another type never produces an instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor from a lookup that bind has already
   * checked for null, so callers may use any of them without null checks.
   */
  @NonNull
  public final RelativeLayout accountOptions;

  @NonNull
  public final CheckBox accountOptionsCommunicationsCheckBox;

  @NonNull
  public final Button accountOptionsGetStarted;

  @NonNull
  public final CheckBox accountOptionsNewsCheckBox;

  @NonNull
  public final TextView accountOptionsText;

  @NonNull
  public final TextView accountOptionsUpdateText;

  @NonNull
  public final RelativeLayout createAccount;

  @NonNull
  public final Button createAccountBack;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final EditText createAccountEmail;

  @NonNull
  public final EditText createAccountFirstName;

  @NonNull
  public final EditText createAccountLastName;

  @NonNull
  public final EditText createAccountOrganization;

  @NonNull
  public final EditText createAccountPassword;

  @NonNull
  public final RelativeLayout createAccountPasswordRL;

  @NonNull
  public final ImageButton createAccountPasswordShowHide;

  @NonNull
  public final CheckBox createAccountPolicyButton;

  @NonNull
  public final RelativeLayout createAccountPolicyRL;

  @NonNull
  public final TextView createAccountPolicyText;

  @NonNull
  public final TextView createAccountText;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView noCodeText;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final Button signinAccountSignInButton;

  @NonNull
  public final Button signinBack;

  @NonNull
  public final RelativeLayout signinCode;

  @NonNull
  public final Button signinCodeAccountSignInButton;

  @NonNull
  public final Button signinCodeBack;

  /**
   * The code inputs are four separate fields, not an array, so code that walks them must name each
   * one; signinCodeInputs below is a separate LinearLayout with its own ID.
   */
  @NonNull
  public final EditText signinCodeInput1;

  @NonNull
  public final EditText signinCodeInput2;

  @NonNull
  public final EditText signinCodeInput3;

  @NonNull
  public final EditText signinCodeInput4;

  @NonNull
  public final LinearLayout signinCodeInputs;

  @NonNull
  public final Button signinCodeSendAgainButton;

  @NonNull
  public final TextView signinCodeSendToText;

  @NonNull
  public final TextView signinCodeText;

  @NonNull
  public final RelativeLayout signinLayout;

  @NonNull
  public final EditText signinPassword;

  @NonNull
  public final RelativeLayout signinPasswordRL;

  @NonNull
  public final ImageButton signinPasswordShowHide;

  @NonNull
  public final Button signinSendCodeButton;

  @NonNull
  public final EditText signinSendCodeEmail;

  @NonNull
  public final TextView signinText;

  @NonNull
  public final EditText signinUsername;

  /**
   * Declared only as View, so bind accepts any view class under this ID, and callers need a cast
   * to use subclass methods.
   */
  @NonNull
  public final View view;

  /**
   * Private so that only bind creates instances, after checking every argument. Many parameters
   * share a type, such as the EditTexts, so two arguments swapped in the call from bind would
   * still compile and put views in the wrong fields; the order there must match this list.
   */
  private SigninCreateAccountLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accountOptions, @NonNull CheckBox accountOptionsCommunicationsCheckBox,
      @NonNull Button accountOptionsGetStarted, @NonNull CheckBox accountOptionsNewsCheckBox,
      @NonNull TextView accountOptionsText, @NonNull TextView accountOptionsUpdateText,
      @NonNull RelativeLayout createAccount, @NonNull Button createAccountBack,
      @NonNull Button createAccountButton, @NonNull EditText createAccountEmail,
      @NonNull EditText createAccountFirstName, @NonNull EditText createAccountLastName,
      @NonNull EditText createAccountOrganization, @NonNull EditText createAccountPassword,
      @NonNull RelativeLayout createAccountPasswordRL,
      @NonNull ImageButton createAccountPasswordShowHide,
      @NonNull CheckBox createAccountPolicyButton, @NonNull RelativeLayout createAccountPolicyRL,
      @NonNull TextView createAccountPolicyText, @NonNull TextView createAccountText,
      @NonNull TextView forgotPasswordText, @NonNull FrameLayout loadingLayout,
      @NonNull TextView noCodeText, @NonNull ProgressBar progressBar2,
      @NonNull TextView sendCodeText, @NonNull Button signinAccountSignInButton,
      @NonNull Button signinBack, @NonNull RelativeLayout signinCode,
      @NonNull Button signinCodeAccountSignInButton, @NonNull Button signinCodeBack,
      @NonNull EditText signinCodeInput1, @NonNull EditText signinCodeInput2,
      @NonNull EditText signinCodeInput3, @NonNull EditText signinCodeInput4,
      @NonNull LinearLayout signinCodeInputs, @NonNull Button signinCodeSendAgainButton,
      @NonNull TextView signinCodeSendToText, @NonNull TextView signinCodeText,
      @NonNull RelativeLayout signinLayout, @NonNull EditText signinPassword,
      @NonNull RelativeLayout signinPasswordRL, @NonNull ImageButton signinPasswordShowHide,
      @NonNull Button signinSendCodeButton, @NonNull EditText signinSendCodeEmail,
      @NonNull TextView signinText, @NonNull EditText signinUsername, @NonNull View view) {
    // Assignments only, with no checks of their own; all validation happens in bind.
    this.rootView = rootView;
    this.accountOptions = accountOptions;
    this.accountOptionsCommunicationsCheckBox = accountOptionsCommunicationsCheckBox;
    this.accountOptionsGetStarted = accountOptionsGetStarted;
    this.accountOptionsNewsCheckBox = accountOptionsNewsCheckBox;
    this.accountOptionsText = accountOptionsText;
    this.accountOptionsUpdateText = accountOptionsUpdateText;
    this.createAccount = createAccount;
    this.createAccountBack = createAccountBack;
    this.createAccountButton = createAccountButton;
    this.createAccountEmail = createAccountEmail;
    this.createAccountFirstName = createAccountFirstName;
    this.createAccountLastName = createAccountLastName;
    this.createAccountOrganization = createAccountOrganization;
    this.createAccountPassword = createAccountPassword;
    this.createAccountPasswordRL = createAccountPasswordRL;
    this.createAccountPasswordShowHide = createAccountPasswordShowHide;
    this.createAccountPolicyButton = createAccountPolicyButton;
    this.createAccountPolicyRL = createAccountPolicyRL;
    this.createAccountPolicyText = createAccountPolicyText;
    this.createAccountText = createAccountText;
    this.forgotPasswordText = forgotPasswordText;
    this.loadingLayout = loadingLayout;
    this.noCodeText = noCodeText;
    this.progressBar2 = progressBar2;
    this.sendCodeText = sendCodeText;
    this.signinAccountSignInButton = signinAccountSignInButton;
    this.signinBack = signinBack;
    this.signinCode = signinCode;
    this.signinCodeAccountSignInButton = signinCodeAccountSignInButton;
    this.signinCodeBack = signinCodeBack;
    this.signinCodeInput1 = signinCodeInput1;
    this.signinCodeInput2 = signinCodeInput2;
    this.signinCodeInput3 = signinCodeInput3;
    this.signinCodeInput4 = signinCodeInput4;
    this.signinCodeInputs = signinCodeInputs;
    this.signinCodeSendAgainButton = signinCodeSendAgainButton;
    this.signinCodeSendToText = signinCodeSendToText;
    this.signinCodeText = signinCodeText;
    this.signinLayout = signinLayout;
    this.signinPassword = signinPassword;
    this.signinPasswordRL = signinPasswordRL;
    this.signinPasswordShowHide = signinPasswordShowHide;
    this.signinSendCodeButton = signinSendCodeButton;
    this.signinSendCodeEmail = signinSendCodeEmail;
    this.signinText = signinText;
    this.signinUsername = signinUsername;
    this.view = view;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers that need layout-specific
   * methods need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, so changes made through it show in the
    // bound tree.
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container from which to build LayoutParams for
   * the root, and nothing is attached.
   */
  @NonNull
  public static SigninCreateAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent as false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly; parent
   * may be null only when attachToParent is false.
   */
  @NonNull
  public static SigninCreateAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because parent still supplies LayoutParams for the root
    // and the call then returns the layout's own root instead of parent, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.signin_create_account_layout, parent, false);
    if (attachToParent) {
      // The view joins parent before bind runs, so if bind throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    // Both inflate methods end here, so inflated trees and directly bound trees pass the same
    // checks.
    return bind(root);
  }

  /**
   * Accepts a tree built by either inflate method or inflated elsewhere, provided the root is a
   * RelativeLayout and every ID below can be found in it.
   */
  @NonNull
  public static SigninCreateAccountLayoutBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing ID is reported.
    int id;
    // id is declared outside the labeled block so the code after the block can still read it;
    // every break leaves id holding the ID whose lookup returned null.
    missingId: {
      // Example of the order at work: if createAccountEmail and signinUsername are both absent,
      // the createAccountEmail lookup breaks out first, its name goes into the message, and
      // signinUsername is never looked up.
      id = R.id.accountOptions;
      // findChildViewById returns null when no view matches and takes its result type from the
      // assignment, so a view with the right ID but the wrong class fails here with a
      // ClassCastException instead of the missing-ID message.
      RelativeLayout accountOptions = ViewBindings.findChildViewById(rootView, id);
      if (accountOptions == null) {
        break missingId;
      }

      // Every step follows the same pattern: set id, look up, then break on null; setting id
      // before the lookup is what makes the message name the view that was not found.
      id = R.id.accountOptionsCommunicationsCheckBox;
      CheckBox accountOptionsCommunicationsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionsCommunicationsCheckBox == null) {
        break missingId;
      }

      id = R.id.accountOptionsGetStarted;
      Button accountOptionsGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionsGetStarted == null) {
        break missingId;
      }

      id = R.id.accountOptionsNewsCheckBox;
      CheckBox accountOptionsNewsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionsNewsCheckBox == null) {
        break missingId;
      }

      id = R.id.accountOptionsText;
      TextView accountOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionsText == null) {
        break missingId;
      }

      id = R.id.accountOptionsUpdateText;
      TextView accountOptionsUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionsUpdateText == null) {
        break missingId;
      }

      id = R.id.createAccount;
      RelativeLayout createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.createAccountBack;
      Button createAccountBack = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBack == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.createAccountEmail;
      EditText createAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (createAccountEmail == null) {
        break missingId;
      }

      id = R.id.createAccountFirstName;
      EditText createAccountFirstName = ViewBindings.findChildViewById(rootView, id);
      if (createAccountFirstName == null) {
        break missingId;
      }

      id = R.id.createAccountLastName;
      EditText createAccountLastName = ViewBindings.findChildViewById(rootView, id);
      if (createAccountLastName == null) {
        break missingId;
      }

      id = R.id.createAccountOrganization;
      EditText createAccountOrganization = ViewBindings.findChildViewById(rootView, id);
      if (createAccountOrganization == null) {
        break missingId;
      }

      id = R.id.createAccountPassword;
      EditText createAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (createAccountPassword == null) {
        break missingId;
      }

      id = R.id.createAccountPasswordRL;
      RelativeLayout createAccountPasswordRL = ViewBindings.findChildViewById(rootView, id);
      if (createAccountPasswordRL == null) {
        break missingId;
      }

      id = R.id.createAccountPasswordShowHide;
      ImageButton createAccountPasswordShowHide = ViewBindings.findChildViewById(rootView, id);
      if (createAccountPasswordShowHide == null) {
        break missingId;
      }

      id = R.id.createAccountPolicyButton;
      CheckBox createAccountPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountPolicyButton == null) {
        break missingId;
      }

      id = R.id.createAccountPolicyRL;
      RelativeLayout createAccountPolicyRL = ViewBindings.findChildViewById(rootView, id);
      if (createAccountPolicyRL == null) {
        break missingId;
      }

      id = R.id.createAccountPolicyText;
      TextView createAccountPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (createAccountPolicyText == null) {
        break missingId;
      }

      id = R.id.createAccountText;
      TextView createAccountText = ViewBindings.findChildViewById(rootView, id);
      if (createAccountText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      // This lookup uses the ID loading_layout, whose underscore form differs from the
      // loadingLayout name used for the local variable and the field.
      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.noCodeText;
      TextView noCodeText = ViewBindings.findChildViewById(rootView, id);
      if (noCodeText == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.sendCodeText;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.signinAccountSignInButton;
      Button signinAccountSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (signinAccountSignInButton == null) {
        break missingId;
      }

      id = R.id.signinBack;
      Button signinBack = ViewBindings.findChildViewById(rootView, id);
      if (signinBack == null) {
        break missingId;
      }

      id = R.id.signinCode;
      RelativeLayout signinCode = ViewBindings.findChildViewById(rootView, id);
      if (signinCode == null) {
        break missingId;
      }

      id = R.id.signinCodeAccountSignInButton;
      Button signinCodeAccountSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeAccountSignInButton == null) {
        break missingId;
      }

      id = R.id.signinCodeBack;
      Button signinCodeBack = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeBack == null) {
        break missingId;
      }

      // The four code inputs are looked up one by one, and a missing input is reported by its own
      // ID, not by signinCodeInputs.
      id = R.id.signinCodeInput1;
      EditText signinCodeInput1 = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeInput1 == null) {
        break missingId;
      }

      id = R.id.signinCodeInput2;
      EditText signinCodeInput2 = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeInput2 == null) {
        break missingId;
      }

      id = R.id.signinCodeInput3;
      EditText signinCodeInput3 = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeInput3 == null) {
        break missingId;
      }

      id = R.id.signinCodeInput4;
      EditText signinCodeInput4 = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeInput4 == null) {
        break missingId;
      }

      // The signinCodeInputs layout is checked after all four inputs, so a layout missing both an
      // input and this layout reports the input.
      id = R.id.signinCodeInputs;
      LinearLayout signinCodeInputs = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeInputs == null) {
        break missingId;
      }

      id = R.id.signinCodeSendAgainButton;
      Button signinCodeSendAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeSendAgainButton == null) {
        break missingId;
      }

      id = R.id.signinCodeSendToText;
      TextView signinCodeSendToText = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeSendToText == null) {
        break missingId;
      }

      id = R.id.signinCodeText;
      TextView signinCodeText = ViewBindings.findChildViewById(rootView, id);
      if (signinCodeText == null) {
        break missingId;
      }

      id = R.id.signinLayout;
      RelativeLayout signinLayout = ViewBindings.findChildViewById(rootView, id);
      if (signinLayout == null) {
        break missingId;
      }

      id = R.id.signinPassword;
      EditText signinPassword = ViewBindings.findChildViewById(rootView, id);
      if (signinPassword == null) {
        break missingId;
      }

      id = R.id.signinPasswordRL;
      RelativeLayout signinPasswordRL = ViewBindings.findChildViewById(rootView, id);
      if (signinPasswordRL == null) {
        break missingId;
      }

      id = R.id.signinPasswordShowHide;
      ImageButton signinPasswordShowHide = ViewBindings.findChildViewById(rootView, id);
      if (signinPasswordShowHide == null) {
        break missingId;
      }

      id = R.id.signinSendCodeButton;
      Button signinSendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (signinSendCodeButton == null) {
        break missingId;
      }

      id = R.id.signinSendCodeEmail;
      EditText signinSendCodeEmail = ViewBindings.findChildViewById(rootView, id);
      if (signinSendCodeEmail == null) {
        break missingId;
      }

      id = R.id.signinText;
      TextView signinText = ViewBindings.findChildViewById(rootView, id);
      if (signinText == null) {
        break missingId;
      }

      id = R.id.signinUsername;
      EditText signinUsername = ViewBindings.findChildViewById(rootView, id);
      if (signinUsername == null) {
        break missingId;
      }

      // The last lookup; getting past it means every lookup above succeeded.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // bind never checks the root's type, so a root other than a RelativeLayout fails this cast
      // with a ClassCastException after all lookups have passed. The arguments are positional and
      // must follow the constructor's parameter order.
      return new SigninCreateAccountLayoutBinding((RelativeLayout) rootView, accountOptions,
          accountOptionsCommunicationsCheckBox, accountOptionsGetStarted,
          accountOptionsNewsCheckBox, accountOptionsText, accountOptionsUpdateText, createAccount,
          createAccountBack, createAccountButton, createAccountEmail, createAccountFirstName,
          createAccountLastName, createAccountOrganization, createAccountPassword,
          createAccountPasswordRL, createAccountPasswordShowHide, createAccountPolicyButton,
          createAccountPolicyRL, createAccountPolicyText, createAccountText, forgotPasswordText,
          loadingLayout, noCodeText, progressBar2, sendCodeText, signinAccountSignInButton,
          signinBack, signinCode, signinCodeAccountSignInButton, signinCodeBack, signinCodeInput1,
          signinCodeInput2, signinCodeInput3, signinCodeInput4, signinCodeInputs,
          signinCodeSendAgainButton, signinCodeSendToText, signinCodeText, signinLayout,
          signinPassword, signinPasswordRL, signinPasswordShowHide, signinSendCodeButton,
          signinSendCodeEmail, signinText, signinUsername, view);
    }
    // getResourceName gives the full name, such as org.calsaro.conferences:id/signinText, so the
    // message names the XML ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break out of missingId, since a full pass returns inside the block; a
    // NullPointerException is thrown even though the cause is a view absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
