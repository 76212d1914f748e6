/*
 * Lists the events stored in the local database and, on a first launch or when no user is signed
 * in, walks the user through onboarding, sign-in and account-creation dialogs. Onboarding buttons
 * open one of two dialogs that are built up front; their buttons start calls on the mobile API
 * helper, whose results come back through apiResponse, the listener registered in onCreate. Those
 * results fill profileInfo and the pending verification code, then open a four-digit code panel
 * built by showSigninCode. A correct code leads to updateUserInfo, which saves the profile and
 * marks the user signed in. A pull-to-refresh downloads fresh event data on a worker thread and
 * reloads the list on the main thread.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SymposiaListActivity extends ListActivity implements SPIEMobileAPIListener.OnCustomUpdateListener
{
    /**
     * Log tag; only the sendCode and updateCommPref branches of apiResponse write with it.
     */
    final String TAG = "[SymposiaList]";
    /**
     * Code the user must type into the code panel. It is generated locally before each send, and a
     * sendCode response may replace it with the server's code.
     */
    private String currCode;
    /**
     * Create-account inputs captured on click, because the account is created only after the
     * emailed code is verified. They are cleared when the email check finds an existing account.
     */
    private String caFirstName, caLastName, caOrganization, caEmail, caPassword;
    /**
     * Code-entry clicks since the panel was last shown; showSigninCode resets it to 0, and a sixth
     * click is refused.
     */
    private int signInAttempts;
    private SQLiteDatabase db;
    /**
     * The onboarding dialog is the hub: both Back buttons dismiss their dialog and show it again.
     */
    private AlertDialog signinDialog, onboardingDialog, createAccountDialog;
    /**
     * Address the code is sent to and shown in the code panel. It is set from the send-code field,
     * from a staff username, or from the create-account email.
     */
    private String sendCodeEmail;
    /**
     * Wall-clock millis at which currCode was issued; a code is accepted for 900000 ms, that is 15
     * minutes, after this.
     */
    private Long currCodeTime;
    /**
     * Chosen in onCreate from the application's branded id, the launch extras or saved
     * preferences, and overwritten by openSymposium.
     */
    int symposiumId;
    /**
     * Defaults to -1 and is replaced only from the launch extras, when the branded id is 0.
     */
    int notificationEventId = -1;

    /**
     * Set to this in onCreate so anonymous listeners can use it as their Context.
     */
    public Activity activity = null;
    /**
     * True sends the code panel into the sign-in view, false into the create-account view. The
     * send-code click and the checkEmail response set it before the sendCode response reads it.
     */
    private boolean currentLayout = true; // login vs create account
    private RelativeLayout signinLayout;
    private RelativeLayout createAccountLayout;
    /**
     * Two separate inflations of the same layout. Each holds its own code panel and
     * account-options panel, so which view is used decides where the panel appears.
     */
    View signinCreateAccountView;
    View createaccountView;
    private Context currContextForCreateAccountEmailCheck;

    /**
     * Profile fields filled by API responses under local key names and read by updateUserInfo and
     * the staff check. Entries are only ever put, never removed, so values from an earlier
     * response stay until overwritten.
     */
    private HashMap<String, String> profileInfo = new HashMap<>();

    SwipeRefreshLayout swipeRefreshLayout;

    /**************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.symposia_list);
        activity = this;

        // Registers this activity so apiResponse receives the results of every mobile API call
        // made below.
        SPIEMobileAPIListener.getInstance().setListener(this);

        // The defaults make a fresh install count as first launch and signed out.
        SharedPreferences settings = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
        boolean firstTime = settings.getBoolean("firstTime", true);
        boolean signedIn = settings.getBoolean("signedIn", false);

        // Onboarding appears if either flag calls for it, so a user who skipped sign-in sees it
        // again on every launch.
        if(firstTime || !signedIn) {

            final AlertDialog.Builder onboardingAlert = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            final View onboardingView = LayoutInflater.from(this).inflate(R.layout.onboarding_layout, null);
            final Button onboardingCreateAccountButton = (Button) onboardingView.findViewById(R.id.onboardingCreateAccount);
            final Button onboardingSignInButton = (Button) onboardingView.findViewById(R.id.onboardingSignIn);
            onboardingAlert.setView(onboardingView);

            onboardingDialog = onboardingAlert.create();
            // Not cancelable by back or by an outside touch, so the user must pick one of the two
            // buttons.
            onboardingDialog.show();
            onboardingDialog.setCancelable(false);
            onboardingDialog.setCanceledOnTouchOutside(false);

            // Both dialogs are built now but stay hidden. They must exist before the onboarding
            // buttons are tapped, because those handlers call show on them.
            showSigninDialog(this);
            showCreateAccountDialog(this);

            onboardingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            onboardingCreateAccountButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Check for an Internet Connection

                    if(CCWDownloadHelper.isConnected(activity)) {

                        onboardingDialog.dismiss();
                        createAccountDialog.show();

                    } else {

                        AlertDialog.Builder inetalert = new AlertDialog.Builder(activity);
                        inetalert.setTitle("No Internet")
                                .setMessage("Make sure you are connected to the internet and try again.")
                                .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // Try Again restarts the activity with its own intent, so
                                        // onCreate runs again and rebuilds every dialog.
                                        onboardingDialog.dismiss();
                                        finish();
                                        startActivity(getIntent());
                                    }
                                });
                        AlertDialog ad = inetalert.create();
                        ad.setCancelable(false);
                        ad.show();
                    }
                }
            });

            onboardingSignInButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Check for an Internet Connection

                    if(CCWDownloadHelper.isConnected(activity)) {

                        onboardingDialog.dismiss();
                        signinDialog.show();

                    } else {

                        // No Internet
                        AlertDialog.Builder inetalert = new AlertDialog.Builder(activity);
                        inetalert.setTitle("No Internet")
                                .setMessage("Make sure you are connected to the internet and try again.")
                                .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        onboardingDialog.dismiss();
                                        finish();
                                        startActivity(getIntent());
                                    }
                                });
                        AlertDialog ad = inetalert.create();
                        ad.setCancelable(false);
                        ad.show();
                    }
                }
            });

            // Cleared only once. signedIn stays false until a sign-in succeeds, so onboarding
            // still shows on later launches.
            if(firstTime){
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("firstTime", false);
                editor.apply();
            }
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.symposiaListSwipeRefreshLayout);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(SymposiaListActivity.this, R.color.SPIE_PRIMARY_COLOR),
                Color.BLACK,
                Color.RED,
                Color.BLACK);

        // A pull calls refreshList, whose finishing runnable stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            public void onRefresh() {
                refreshList(activity);
            }
        });

        //
        // Get a cursor to load the list
        //

        Cursor cursor = DatabaseHelper.getSymposiaCursor();

        // A null or empty cursor means there is nothing to show: the activity finishes and only a
        // toast is left.
        if(cursor != null && cursor.getCount() != 0)
        {
            // set up the list and menu

            loadList(cursor);
            int primaryColor = ContextCompat.getColor(SymposiaListActivity.this, R.color.SPIE_PRIMARY_COLOR);
            ActionBar supportActionBar = getActionBar();
            if (supportActionBar != null)
                supportActionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));

            //
            // See what to do...
            //

            Bundle extras = getIntent().getExtras();

            // A nonzero branded id from the application wins. Extras and saved preferences are
            // consulted only when it is 0.
            symposiumId = ((SPIEConferencesApp) getApplicationContext()).BRANDED_ID;  // SPIE branded ID

            // Example: branded id 0 and extras carrying symposiumId 12 open event 12, if it exists
            // and the user is signed in. Without extras, the id last saved by openSymposium is
            // used.
            if(symposiumId == 0)
            {
                if(extras != null)
                {
                    symposiumId = extras.getInt("symposiumId");
                    notificationEventId = extras.getInt("notificationEventId");
                }
                else
                {
                    settings = getApplicationContext().getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE);

                    symposiumId = settings.getInt("symposiumId", 0);
                }
            }

            // Auto-opening happens only for a signed-in user; useHandler true delays the launch by
            // 250 ms.
            if(symposiumId != 0 && DatabaseHelper.symposiumExists(symposiumId))
            {
                if(signedIn) {
                    openSymposium(symposiumId, true);
                }
            }

            ActionBar actionBar = getActionBar();
            actionBar.setTitle("SPIE Events");
            actionBar.setSubtitle("Select an event to continue");
        }
        else
        {
            // Finishing here also dismisses onboarding, so no dialog is left on a finishing
            // activity. The toast uses the application context, so it still shows.
            finish();

            if(onboardingDialog != null){
                onboardingDialog.dismiss();
            }

            showErrorLoadingSymposiumCheckInternet();
        }
    }

    /**************************************************************************************/

    private void showErrorLoadingSymposiumCheckInternet()
    {
        Toast.makeText(
                getApplicationContext(),
                "Unable to download symposia data. Please connect to the internet and try again.",
                Toast.LENGTH_LONG).show();
    }

    /**************************************************************************************/
    /**************************************************************************************/

    //
    // Show and setup signin Dialog
    //

    private void showSigninDialog(final Context context)
    {
        signinCreateAccountView = LayoutInflater.from(context).inflate(R.layout.signin_create_account_layout, null);
        signinLayout = (RelativeLayout) signinCreateAccountView.findViewById(R.id.signinLayout);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
        builder.setView(signinCreateAccountView);
        signinDialog = builder.create();
        signinDialog.setCancelable(false);
        signinDialog.setCanceledOnTouchOutside(false);
        signinDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        signinLayout.setVisibility(View.VISIBLE);

        final Button accountSignIn = (Button) signinLayout.findViewById(R.id.signinAccountSignInButton);
        // Stays disabled until the username has at least 3 characters and the password at least 6.
        accountSignIn.setEnabled(false);
        final Button sendCodeButton = (Button) signinLayout.findViewById(R.id.signinSendCodeButton);
        final Button back = (Button) signinLayout.findViewById(R.id.signinBack);
        final EditText signinUsername = (EditText) signinLayout.findViewById(R.id.signinUsername);
        final EditText signinPassword = (EditText) signinLayout.findViewById(R.id.signinPassword);
        final ImageButton signinPasswordShowHide = (ImageButton) signinLayout.findViewById(R.id.signinPasswordShowHide);
        final EditText signinSendCodeEmail = (EditText) signinLayout.findViewById(R.id.signinSendCodeEmail);
        final TextView signinSendCodeText = (TextView) signinLayout.findViewById(R.id.sendCodeText);

        signinUsername.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
                // Both watchers apply the same rule from either side. Example: username "abc" and
                // a 5-character password leave the button disabled, and typing a sixth password
                // character enables it.
                if (charSequence.length() >= 3 && signinPassword.getText().length() >= 6)
                {
                    accountSignIn.setEnabled(true);
                }
                else
                {
                    accountSignIn.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        signinPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
                if (charSequence.length() >= 6 && signinUsername.getText().length() >= 3)
                {
                    accountSignIn.setEnabled(true);
                }
                else
                {
                    accountSignIn.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        signinPasswordShowHide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The transformation is compared with the shared singleton to tell whether the
                // field is currently masked.
                if (signinPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance()))
                {
                    signinPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    signinPasswordShowHide.setImageResource(R.drawable.hide_password);
                }
                else
                {
                    signinPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    signinPasswordShowHide.setImageResource(R.drawable.show_password);
                }
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard(v);
                // Code sign-in needs only a valid email; an invalid one turns the hint red instead
                // of sending.
                if (Patterns.EMAIL_ADDRESS.matcher(signinSendCodeEmail.getText()).matches())
                {
                    signinSendCodeText.setText(R.string.text_enter_email_for_code);
                    signinSendCodeText.setTextColor(getResources().getColor(R.color.DarkDarkGray));
                    sendCodeEmail = signinSendCodeEmail.getText().toString();
                    // The code and its time are recorded before the request, and the sendCode
                    // response may swap in the server's code. currentLayout true makes that
                    // response open the code panel in the sign-in view.
                    currCode = generateAccountCode();
                    currCodeTime = System.currentTimeMillis();
                    new SPIEMobileAPI(activity).sendCode(sendCodeEmail, currCode, false);
                    currentLayout = true;
                    // Loading overlay. apiResponse hides it again at the start of every response.
                    signinCreateAccountView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);

                }
                else
                {
                    signinSendCodeText.setText(R.string.text_invalid_email_address);
                    signinSendCodeText.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });


        accountSignIn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                signinCreateAccountView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                hideKeyboard(v);

                Handler handler = new Handler();

                String username = signinUsername.getText().toString();
                String password = signinPassword.getText().toString();

                SPIEMobileAPI spieMobileAPI = new SPIEMobileAPI(activity);
                // A username containing one of three staff domains takes the staff path: no
                // password is sent, and the username becomes the address the follow-up code goes
                // to. Every other username signs in directly with its password.
                if (username.contains("@calsaro.org") || username.contains("@spieeurope.org") || username.contains("@optics.org")) {
                    spieMobileAPI.staffSignIn(username);
                    sendCodeEmail = username;
                }else{
                    spieMobileAPI.signIn(username, password);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Returns to onboarding; the typed fields keep their text for the next visit.
                signinDialog.dismiss();
                onboardingDialog.show();
            }
        });
    }

    /*************************************************************************************/

    //
    // Show and setup createaccount Dialog
    //

    private void showCreateAccountDialog(final Context context)
    {
        createaccountView = LayoutInflater.from(context).inflate(R.layout.signin_create_account_layout, null);
        createAccountLayout = (RelativeLayout) createaccountView.findViewById(R.id.createAccount);
        createAccountLayout.setVisibility(View.VISIBLE);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
        builder.setView(createaccountView);
        createAccountDialog = builder.create();
        createAccountDialog.setCancelable(false);
        createAccountDialog.setCanceledOnTouchOutside(false);
        createAccountDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final EditText firstName = (EditText) createAccountLayout.findViewById(R.id.createAccountFirstName);
        final EditText lastName = (EditText) createAccountLayout.findViewById(R.id.createAccountLastName);
        final EditText affiliation = (EditText) createAccountLayout.findViewById(R.id.createAccountOrganization);
        final EditText createAccountEmail = (EditText) createAccountLayout.findViewById(R.id.createAccountEmail);
        final EditText createAccountPassword = (EditText) createAccountLayout.findViewById(R.id.createAccountPassword);
        final ImageButton createAccountPasswordShowHide = (ImageButton) createAccountLayout.findViewById(R.id.createAccountPasswordShowHide);
        final CheckBox policyAgreeButton = (CheckBox) createAccountLayout.findViewById(R.id.createAccountPolicyButton);
        final TextView accountPolicyLink = (TextView) createAccountLayout.findViewById(R.id.createAccountPolicyText);
        // Makes links inside the policy text clickable.
        accountPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        final Button createAccountButton = (Button) createAccountLayout.findViewById(R.id.createAccountButton);
        createAccountButton.setEnabled(false);
        final Button back = (Button) createAccountLayout.findViewById(R.id.createAccountBack);

        firstName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // All five listeners re-evaluate the same rule after each change. Example: every
                // field filled but the box unchecked keeps the button disabled.
                if (firstName.length() > 0 && lastName.length() > 0 && createAccountEmail.length() > 0 && createAccountPassword.length() > 0 && policyAgreeButton.isChecked())
                {
                    createAccountButton.setEnabled(true);
                }
                else
                {
                    createAccountButton.setEnabled(false);
                }
            }
        });

        lastName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (firstName.length() > 0 && lastName.length() > 0 && createAccountEmail.length() > 0 && createAccountPassword.length() > 0 && policyAgreeButton.isChecked())
                {
                    createAccountButton.setEnabled(true);
                }
                else
                {
                    createAccountButton.setEnabled(false);
                }
            }
        });

        createAccountEmail.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (firstName.length() > 0 && lastName.length() > 0 && createAccountEmail.length() > 0 && createAccountPassword.length() > 0 && policyAgreeButton.isChecked())
                {
                    createAccountButton.setEnabled(true);
                }
                else
                {
                    createAccountButton.setEnabled(false);
                }
            }
        });

        createAccountPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (firstName.length() > 0 && lastName.length() > 0 && createAccountEmail.length() > 0 && createAccountPassword.length() > 0 && policyAgreeButton.isChecked())
                {
                    createAccountButton.setEnabled(true);
                }
                else
                {
                    createAccountButton.setEnabled(false);
                }
            }
        });

        createAccountPasswordShowHide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (createAccountPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance()))
                {
                    createAccountPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    createAccountPasswordShowHide.setImageResource(R.drawable.hide_password);
                }
                else
                {
                    createAccountPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    createAccountPasswordShowHide.setImageResource(R.drawable.show_password);
                }
            }
        });

        // Needed because text watchers do not fire when only the checkbox changes.
        policyAgreeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (firstName.length() > 0 && lastName.length() > 0 && createAccountEmail.length() > 0 && createAccountPassword.length() > 0 && policyAgreeButton.isChecked())
                {
                    createAccountButton.setEnabled(true);
                }
                else
                {
                    createAccountButton.setEnabled(false);
                }
            }
        });

        createAccountButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard(v);
                // Format checks run only on click; the watchers check only that fields are
                // non-empty.
                boolean emailGood = Patterns.EMAIL_ADDRESS.matcher(createAccountEmail.getText()).matches();
                boolean passwordGood = checkPassword(createAccountPassword.getText().toString());
                if (passwordGood && emailGood)
                {
                    signinCreateAccountView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    // Inputs are kept in fields because the account is created only after code
                    // verification, in showSigninCode.
                    caFirstName = firstName.getText().toString();
                    caLastName = lastName.getText().toString();
                    caOrganization = affiliation.getText().toString();
                    caEmail = createAccountEmail.getText().toString();
                    caPassword = createAccountPassword.getText().toString();
                    sendCodeEmail = createAccountEmail.getText().toString();
                    currContextForCreateAccountEmailCheck = context;
                    SPIEMobileAPI spieMobileAPI = new SPIEMobileAPI(activity);
                    // The checkEmail branch of apiResponse decides whether a code is sent or the
                    // email is refused.
                    spieMobileAPI.checkEmail(createAccountEmail.getText().toString());
                }
                else
                {
                    // Messages are concatenated. With both checks failing, the title reads
                    // "Invalid Email & Invalid Password" and the two messages are separated by a
                    // blank line.
                    String title = "", message = "";
                    if (!emailGood)
                    {
                        title = title + "Invalid Email";
                        message = message + "Please enter a valid email";
                    }
                    if (!emailGood && !passwordGood)
                    {
                        title = title + " & ";
                        message = message + "\n\n";
                    }
                    if (!passwordGood)
                    {
                        title = title + "Invalid Password";
                        message = message + "Your password must be at least 6 or more characters, numbers and/or symbols \n Valid symbols: ~ ! @ $ ^ ( ) _ . - `";

                    }
                    AlertDialog.Builder checkDialog = new AlertDialog.Builder(context);
                    checkDialog.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                        }
                    });
                    AlertDialog dialog = checkDialog.create();
                    dialog.show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                createAccountDialog.dismiss();
                onboardingDialog.show();
            }
        });
    }

    /*************************************************************************************/

    //
    // Check to make sure the Password matches project specs
    //

    private boolean checkPassword(String password)
    {
        String PASSWORD_PATTERN = "^[A-Za-z0-9\\~\\!\\@\\$\\^\\(\\)\\_\\.\\-\\`]{6,}$";
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }

    /**
     * Hides the soft keyboard using the window token of the tapped view.
     */
    private void hideKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*************************************************************************************/

    //
    // Four digit verification code
    //

    private String generateAccountCode()
    {
        String code = "";
        SecureRandom rand = new SecureRandom();
        int temp = rand.nextInt(10000);
        code = String.format("%04d", temp);
        return code;
    }

    /**
     * Shows the code panel inside the given view, hides the account-options panel and resets the
     * attempt count. layoutDecide true is the sign-in path, where a match saves the profile and
     * closes the dialog. False is the create-account path, where a match calls createAccount and
     * the createaccount response later reveals account options.
     */
    public void showSigninCode(boolean layoutDecide, final View view, final Context context)
    {
        final RelativeLayout signinCode = (RelativeLayout) view.findViewById(R.id.signinCode);

        signinCode.setVisibility(View.VISIBLE);
        final Button accountSignIn = (Button) signinCode.findViewById(R.id.signinCodeAccountSignInButton);
        accountSignIn.setEnabled(false);
        final Button sendAgain = (Button) signinCode.findViewById(R.id.signinCodeSendAgainButton);
        final Button back = (Button) signinCode.findViewById(R.id.signinCodeBack);
        signInAttempts = 0;

        final TextView sendTo = (TextView) signinCode.findViewById(R.id.signinCodeSendToText);
        // Shows the address the code went to so the user can spot a typo.
        sendTo.setText("Enter the 4 digit code sent to\n" + sendCodeEmail);
        final EditText input1 = (EditText) signinCode.findViewById(R.id.signinCodeInput1);
        final EditText input2 = (EditText) signinCode.findViewById(R.id.signinCodeInput2);
        final EditText input3 = (EditText) signinCode.findViewById(R.id.signinCodeInput3);
        final EditText input4 = (EditText) signinCode.findViewById(R.id.signinCodeInput4);

        final RelativeLayout accountOptions = (RelativeLayout) view.findViewById(R.id.accountOptions);
        accountOptions.setVisibility(View.GONE);
        final CheckBox news = (CheckBox) accountOptions.findViewById(R.id.accountOptionsNewsCheckBox);
        final CheckBox updates = (CheckBox) accountOptions.findViewById(R.id.accountOptionsCommunicationsCheckBox);
        final Button createAccountPlease = (Button) view.findViewById(R.id.accountOptionsGetStarted);

        // When several characters arrive at once, as with a paste, the text is spread over the
        // four boxes and the first box is then limited to one character. Emptying it restores a
        // four-character limit so another paste fits.
        final TextWatcher tw1 = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                if (count > 1)
                {
                    String input = charSequence.toString();
                    String[] list = input.split("", 5);
                    input1.setText(list[1]);
                    input2.setText(list[2]);
                    input3.setText(list[3]);
                    input4.setText(list[4]);
                    input1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // One digit in a box moves focus to the next box.
                if (editable.length() == 1)
                {
                    input2.requestFocus();
                }
                if (editable.length() == 0)
                {
                    input1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
            }
        };
        input1.addTextChangedListener(tw1);

        input2.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (editable.length() == 1)
                {
                    input3.requestFocus();
                }
            }
        });

        input3.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (editable.length() == 1)
                {
                    input4.requestFocus();
                }
            }
        });

        input4.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Enabled once the last box holds a digit; clearing that box does not disable it
                // again.
                if (editable.length() == 1)
                {
                    accountSignIn.setEnabled(true);
                }
            }
        });

        accountSignIn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard(v);
                // The attempt is counted before checking, so the sixth click fails even with the
                // right code. The time test allows 900000 ms after currCodeTime.
                signInAttempts++;
                // The four boxes joined in order; example 0, 4, 2, 1 gives "0421", which must
                // equal currCode exactly.
                String enterdCode = input1.getText().toString() + input2.getText().toString() + input3.getText().toString() + input4.getText().toString();

                if(signInAttempts <= 5 && (System.currentTimeMillis() - currCodeTime) <=900000)
                {
                    if (currCode.equals(enterdCode))
                    {
                        //send information to update API
                        if (layoutDecide)
                        {
                            updateUserInfo(context);
                            signinDialog.dismiss();
                        }
                        else
                        {
                            SPIEMobileAPI spieMobileAPI = new SPIEMobileAPI(activity);
                            spieMobileAPI.createAccount(caFirstName, caLastName, caOrganization, caEmail, caPassword);
                        }
                        // After a match, a username ending in a staff domain sets the internal and
                        // staff flags in preferences. On the code path the username comes from
                        // sendCodeEmail, copied in by the sendCode response.
                        if(profileInfo.get("username") != null){
                            if (profileInfo.get("username").endsWith("@calsaro.org") || profileInfo.get("username").endsWith("@spieeurope.org") || profileInfo.get("username").endsWith("@optics.org")) {
                                SharedPreferences.Editor settings = getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE).edit();
                                settings.putBoolean("is_internal", true);
                                settings.putBoolean("is_staff", true);
                                settings.apply();
                            }
                        }
                    }
                    else
                    {
                        AlertDialog.Builder incorrectAlert = new AlertDialog.Builder(context);
                        incorrectAlert.setTitle("Incorrect Code").setMessage("Check your code is correct and try again").setPositiveButton("Ok", null);
                        AlertDialog alert = incorrectAlert.create();
                        alert.show();
                    }
                }
                else
                {
                    AlertDialog.Builder incorrectAlert = new AlertDialog.Builder(context);
                    incorrectAlert.setTitle("New Code Needed").setMessage("You have entered an incorrect code too many times or your code has expired please select send again to receive a new code").setPositiveButton("Ok", null);
                    AlertDialog alert = incorrectAlert.create();
                    alert.show();
                }


            }
        });

        // Issues a fresh code with a fresh time and clears the boxes. Passing !layoutDecide
        // repeats the flag the first send used: false for sign-in, true for create-account.
        sendAgain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currCode = generateAccountCode();
                currCodeTime = System.currentTimeMillis();

                input1.getText().clear();
                input1.requestFocus();
                input2.getText().clear();
                input3.getText().clear();
                input4.getText().clear();
                //call to resend email
                SPIEMobileAPI spieMobileAPI = new SPIEMobileAPI(activity);
                spieMobileAPI.sendCode(sendCodeEmail, currCode, !layoutDecide);
            }
        });

        // Hides the code panel, restores the panel it came from and clears the boxes.
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                signinCode.setVisibility(View.GONE);
                if (layoutDecide)
                {
                    signinLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    createAccountLayout.setVisibility(View.VISIBLE);
                }
                input1.getText().clear();
                input2.getText().clear();
                input3.getText().clear();
                input4.getText().clear();
            }
        });

        // Sends the two communication choices for the created account's email, then closes the
        // create-account dialog.
        createAccountPlease.setOnClickListener(v -> {
            SPIEMobileAPI spieMobileAPI = new SPIEMobileAPI(context);
            spieMobileAPI.updateCommPref(caEmail, updates.isChecked(), news.isChecked());
            createAccountDialog.dismiss();
        });
    }

    /**
     * Marks the user signed in: saves the id and signedIn flag to preferences and shares the id
     * with the main program and analytics. It then writes profileInfo as the primary UserProfile
     * row. When the BuildConfig value is non-null it is used as the id in preferences instead of
     * the profile's. Keys absent from profileInfo are stored as null.
     */
    private void updateUserInfo(Context context){
        SharedPreferences.Editor settings = activity.getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE).edit();

        MainProgramActivity.spieId = BuildConfig.impersonateSpieId != null ?
                BuildConfig.impersonateSpieId : profileInfo.get("spieid");
        settings.putString("spieid", MainProgramActivity.spieId);
        settings.putBoolean("signedIn", true);
        settings.apply();
        SPIEAnalytics.spieId = MainProgramActivity.spieId;       // Pass on to Analytics

        Timestamp nowTimestamp = new Timestamp(System.currentTimeMillis());

        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("spieid",  profileInfo.get("spieid"));
        cv.put("username",  profileInfo.get("username"));
        cv.put("webusername",  profileInfo.get("webusername"));
        cv.put("prefix",  profileInfo.get("prefix"));
        cv.put("name",  profileInfo.get("name"));
        cv.put("lastname",  profileInfo.get("lastname"));
        cv.put("email",  profileInfo.get("email"));
        cv.put("spieprofile",  profileInfo.get("spieprofile"));
        cv.put("web",  profileInfo.get("web"));
        cv.put("organization",  profileInfo.get("organization"));
        cv.put("department",  profileInfo.get("department"));
        cv.put("jobtitle",  profileInfo.get("jobtitle"));
        cv.put("phone",  profileInfo.get("phone"));
        cv.put("address1",  profileInfo.get("address1"));
        cv.put("city",  profileInfo.get("city"));
        cv.put("state",  profileInfo.get("state"));
        cv.put("country",  profileInfo.get("country"));
        cv.put("postalcode",  profileInfo.get("postalcode"));
        // Timestamp.toString produces the JDBC escape format, such as "2020-01-31 14:05:09.123".
        cv.put("modified",  nowTimestamp.toString());
        cv.put("profiletitle", "primary");

        // CONFLICT_REPLACE overwrites any row that clashes on a unique key, so signing in again
        // refreshes the profile rather than failing.
        db.insertWithOnConflict("UserProfile", "spieid", cv, SQLiteDatabase.CONFLICT_REPLACE);
        DatabaseHelper.clearCacheLog();
    }

    /**************************************************************************************/
    /**************************************************************************************/

    //
    // Load up the list
    //

    protected void loadList(Cursor cursor)
    {
        int i = 0;
        boolean[] showHeader = new boolean[cursor.getCount()];
        int heading = cursor.getColumnIndex("section");

        String prevHeading="";
        String rowHeading;

        while(cursor.moveToNext())
        {
            rowHeading = cursor.getString(heading);

            if(!prevHeading.equals(rowHeading))
            {
                showHeader[i] = true;
                prevHeading = rowHeading;
            }
            else
                showHeader[i] = false;

            i++;
        }

        // The header flags are indexed by row position, matching the cursor the adapter receives.
        setListAdapter(new SymposiaCursorAdapter(activity, cursor, R.layout.event_list_item, showHeader));

        // Records a view of the list for analytics each time the list is loaded or reloaded.
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "Symposia", 0);
    }

    /**************************************************************************************/

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        String tag = v.getTag().toString();

        int symposiumId = Integer.parseInt(tag);

        openSymposium(symposiumId, false);
    }

    /**
     * Opens an event when its data is already loaded or a connection exists to fetch it. The id is
     * saved to preferences, so a later launch without extras reopens it. With useHandler the start
     * is posted 250 ms later; otherwise it is immediate.
     */
    public void openSymposium(int symposiumId, boolean useHandler)
    {
        this.symposiumId = symposiumId;
        boolean symposiumIsLoaded = DatabaseHelper.symposiumIsLoaded(symposiumId);

        if(symposiumIsLoaded || CCWDownloadHelper.isConnected(activity))
        {
            // Set before the main program starts.
            MainProgramActivity.symposiumIsLoading = true;

            final Intent intent = new Intent(this, MainProgramActivity.class);

            SharedPreferences.Editor settings = getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE).edit();
            settings.putInt("symposiumId", this.symposiumId);
            settings.apply();

            intent.putExtra("symposiumId", this.symposiumId);
            intent.putExtra("exhibitids", DatabaseHelper.getExhibitIdsForSymposium(this.symposiumId));
            // Tells the main program whether it must still download the event's data.
            intent.putExtra("isLoaded", symposiumIsLoaded);

            if(useHandler)
            {
                final Handler handler = new Handler();
                final int delay = 250;

                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        startActivity(intent);
                    }
                };

                handler.postDelayed(runnable, delay);
            }
            else
                startActivity(intent);
        }
        else
            showErrorLoadingSymposiumCheckInternet();
    }

    /**************************************************************************************/
    /**************************************************************************************/

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 0:
                showAboutBox(this);
                break;

            case 1:
                refreshList(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false means the search key opens no search.
     */
    @Override
    public boolean onSearchRequested()
    {
        return false;
    }

    /**************************************************************************************/
    /**************************************************************************************/

    static void showAboutBox(Context context)
    {
        Intent i = new Intent(context, AboutActivity.class);
        context.startActivity(i);
    }

    /**************************************************************************************/
    /**************************************************************************************/

    public void refreshList(final Context context)
    {
        if(CCWDownloadHelper.isConnected(context))
        {
            final Handler handler = new Handler();
            final Runnable processFinished;

            processFinished = new Runnable()
            {
                @Override
                public void run()
                {
                    loadList(DatabaseHelper.getSymposiaCursor());
                    swipeRefreshLayout.setRefreshing(false);
                }
            };

            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    String symposiumJson = null;
                    // Connectivity is checked again on the worker, since it may have dropped after
                    // the first check.
                    if (CCWDownloadHelper.isConnected(context)) {
                        // Request body for the loadfile endpoint, with an empty date and path and
                        // the event-list file name.
                        String json = "{\"date\":\"\",\"path\":\"\",\"file\":\"" + LoadingActivity.symposiaUrl + "\"}";
                        symposiumJson = CCWDownloadHelper.getHttpReturnPost(LoadingActivity.newSpieLoadUrl + "loadfile", json);
                    }
                    // Only a non-empty reply is written and stamped as updated; a failed download
                    // leaves the stored data as it is.
                    if (symposiumJson != null && symposiumJson.length() > 0) {
                        DatabaseHelper.writeSymposiaToDb(symposiumJson);
                        DatabaseHelper.setUpdateCompletedToNow(LoadingActivity.symposiaUrl);

                        // Get and update the timezones.
                        String timezoneJson = CCWDownloadHelper.getHttpReturnPost(LoadingActivity.newSpieLoadUrl + "loadfile", "{\"date\":\""+DatabaseHelper.getMostRecentUpdateDate("timezone")+"\",\"path\":\"\",\"file\":\""+"timezone"+"\"}");
                        DatabaseHelper.writeTimeZonesToDb(timezoneJson);
                        DatabaseHelper.setUpdateCompletedToNow(LoadingActivity.timeZoneUrl);

                    }

                    // Posted on success or failure, so the list reloads from whatever the database
                    // holds and the spinner stops.
                    handler.post(processFinished);
                }
            }).start();


        }
    }

    /*************************************************************************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only delegates to the superclass.
        super.onConfigurationChanged(newConfig);
    }

    /*************************************************************************************/
    /*************************************************************************************/

    //
    // Process API responses
    //

    @Override
    public void apiResponse(final SPIEMobileAPIResponse response) {
        Handler handler = new Handler(Looper.getMainLooper());

        // Hides the sign-in view's loading overlay before any branch, so it clears on success and
        // on error.
        if (signinCreateAccountView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signinCreateAccountView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
                }
            });
        }

        // An error code of -3 ends handling with a centred toast, before any method branch runs.
        if (response.errorCode == -3) {
            Toast toast = Toast.makeText(activity, "No connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        switch (response.method) {
            case "signIn":
                // Codes 0 and 2 both count as success. Server keys are mapped to local ones:
                // firstname to name, affiliation to organization, streetaddress to address1,
                // website to web.
                if (response.errorCode == 0 || response.errorCode == 2) {
                    profileInfo.put("spieid", response.response.get("spieid"));
                    profileInfo.put("username", response.response.get("username"));
                    profileInfo.put("webusername", response.response.get("webusername"));
                    profileInfo.put("prefix", response.response.get("prefix"));
                    profileInfo.put("name", response.response.get("firstname"));
                    profileInfo.put("lastname", response.response.get("lastname"));
                    profileInfo.put("email", response.response.get("email"));
                    profileInfo.put("spieprofile", response.response.get("spieprofileid"));
                    profileInfo.put("web", response.response.get("website"));
                    profileInfo.put("organization", response.response.get("affiliation"));
                    profileInfo.put("department", response.response.get("department"));
                    profileInfo.put("jobtitle", response.response.get("jobtitle"));
                    profileInfo.put("phone", response.response.get("phone"));
                    profileInfo.put("address1", response.response.get("streetaddress"));
                    profileInfo.put("city", response.response.get("city"));
                    profileInfo.put("state", response.response.get("state"));
                    profileInfo.put("country", response.response.get("country"));
                    profileInfo.put("postalcode", response.response.get("postalcode"));

                    if(response.response.get("socialmedialinks") != null) {
                        // At most four comma-separated links are kept and empty entries are
                        // skipped. Example: "a,,c" stores socialmedia1 "a" and socialmedia3 "c".
                        // updateUserInfo does not write these keys to the database.
                        String[] links = response.response.get("socialmedialinks").split(",");
                        if(!links[0].equals(""))
                            profileInfo.put("socialmedia1", links[0]);
                        if(links.length > 1)
                            if(!links[1].equals(""))
                                profileInfo.put("socialmedia2", links[1]);
                        if(links.length > 2)
                            if(!links[2].equals(""))
                                profileInfo.put("socialmedia3", links[2]);
                        if(links.length > 3)
                            if(!links[3].equals(""))
                                profileInfo.put("socialmedia4", links[3]);
                    }

                    // Password sign-in needs no code: the profile is saved and the dialog closes
                    // here.
                    updateUserInfo(activity);
                    signinDialog.dismiss();
                } else {
                    Log.w("Authenticate", "Error code: " + response.errorCode);
                    Log.w("Authenticate", "Error text: " + response.errorText);
                    apiResponseAlert("Cannot Sign In", "Please confirm your username and password are correct and try again");
                    return;
                }
                break;

            case "staffSignIn":

                if (response.errorCode == 0 || response.errorCode == 2) {
                    // The username is not copied here. The sendCode response later sets it from
                    // sendCodeEmail, which the staff check after code entry relies on.
                    profileInfo.put("spieid", response.response.get("spieid"));
                    profileInfo.put("webusername", response.response.get("webusername"));
                    profileInfo.put("prefix", response.response.get("prefix"));
                    profileInfo.put("name", response.response.get("firstname"));
                    profileInfo.put("lastname", response.response.get("lastname"));
                    profileInfo.put("email", response.response.get("email"));
                    profileInfo.put("spieprofile", response.response.get("spieprofileid"));
                    profileInfo.put("web", response.response.get("website"));
                    profileInfo.put("organization", response.response.get("affiliation"));
                    profileInfo.put("department", response.response.get("department"));
                    profileInfo.put("jobtitle", response.response.get("jobtitle"));
                    profileInfo.put("phone", response.response.get("phone"));
                    profileInfo.put("address1", response.response.get("streetaddress"));
                    profileInfo.put("city", response.response.get("city"));
                    profileInfo.put("state", response.response.get("state"));
                    profileInfo.put("country", response.response.get("country"));
                    profileInfo.put("postalcode", response.response.get("postalcode"));

                    if(response.response.get("socialmedialinks") != null) {
                        String[] links = response.response.get("socialmedialinks").split(",");
                        if(!links[0].equals(""))
                            profileInfo.put("socialmedia1", links[0]);
                        if(links.length > 1)
                            if(!links[1].equals(""))
                                profileInfo.put("socialmedia2", links[1]);
                        if(links.length > 2)
                            if(!links[2].equals(""))
                                profileInfo.put("socialmedia3", links[2]);
                        if(links.length > 3)
                            if(!links[3].equals(""))
                                profileInfo.put("socialmedia4", links[3]);
                    }

                    // Send staff code
                    currCode = generateAccountCode();
                    currCodeTime = System.currentTimeMillis();
                    SPIEMobileAPI sendStaffCode = new SPIEMobileAPI(activity);
                    sendStaffCode.sendCode(sendCodeEmail, currCode, false);

                } else {
                    Log.w("Authenticate", "Error code: " + response.errorCode);
                    Log.w("Authenticate", "Error text: " + response.errorText);
                    apiResponseAlert("Couldn't Find Account", "Confirm you have a SPIE.org web account and try again.");
                    return;
                }
                break;

            case "checkEmail":
                // The flags arrive as the strings "True" and "False". Only an email with no
                // existing web account gets a code, sent with true and opened in the
                // create-account view.
                if (response.response.get("webaccountexists").equals("False")) {
                    currCode = generateAccountCode();
                    currCodeTime = System.currentTimeMillis();
                    SPIEMobileAPI spieMobileAPI = new SPIEMobileAPI(activity);
                    spieMobileAPI.sendCode(sendCodeEmail, currCode, true);
                    currentLayout = false;
                }else{
                    // The captured create-account inputs are cleared, so a later attempt starts
                    // from the form again.
                    caFirstName = "";
                    caLastName = "";
                    caOrganization = "";
                    caEmail = "";
                    caPassword = "";
                    sendCodeEmail = "";
                    // The email-availability flag decides which of the two refusal messages is
                    // shown.
                    if (response.response.get("emailavailable").equals("False")){
                        apiResponseAlert("Email Already In Use", "Please try a different email or contact SPIE customer service.");
                    }
                    else{
                        apiResponseAlert("Account Already Exists", "Please try a different email or contact SPIE customer service.");
                    }
                }
                break;

            case "createaccount":
                // Only code 0 succeeds here. A minimal profile built from the captured inputs
                // signs the user in.
                if (response.errorCode == 0) {
                    profileInfo.put("spieid", response.response.get("spieid"));
                    profileInfo.put("username", caEmail);
                    profileInfo.put("name", caFirstName);
                    profileInfo.put("lastname", caLastName);
                    profileInfo.put("email", caEmail);
                    updateUserInfo(this);
                    // On the main thread, the code panel is swapped for the account-options panel,
                    // whose Get Started button sends communication choices and closes the dialog.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout signinCode = (RelativeLayout) createaccountView.findViewById(R.id.signinCode);
                            signinCode.setVisibility(View.GONE);
                            final RelativeLayout accountOptions = (RelativeLayout) createaccountView.findViewById(R.id.accountOptions);
                            accountOptions.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    Log.w("Authenticate", "Error code: " + response.errorCode);
                    Log.w("Authenticate", "Error text: " + response.errorText);
                    apiResponseAlert("An Error Occured", "There was an issue creating your account please try again");
                    return;
                }
                break;

            case "sendCode":

                Log.d(TAG, "SPIE id: " + response.response.get("email"));


                if(response.errorCode == 0) {
                    // Successfully Sent
                    profileInfo.put("spieid", response.response.get("spieid"));
                    // The username is taken from the local send address, not from the response.
                    profileInfo.put("username", sendCodeEmail);
                    profileInfo.put("webusername", response.response.get("webusername"));
                    profileInfo.put("prefix", response.response.get("prefix"));
                    profileInfo.put("name", response.response.get("firstname"));
                    profileInfo.put("lastname", response.response.get("lastname"));
                    profileInfo.put("email", response.response.get("email"));
                    profileInfo.put("spieprofile", response.response.get("spieprofileid"));
                    profileInfo.put("web", response.response.get("website"));
                    profileInfo.put("organization", response.response.get("affiliation"));
                    profileInfo.put("department", response.response.get("department"));
                    profileInfo.put("jobtitle", response.response.get("jobtitle"));
                    profileInfo.put("phone", response.response.get("phone"));
                    profileInfo.put("address1", response.response.get("streetaddress"));
                    profileInfo.put("city", response.response.get("city"));
                    profileInfo.put("state", response.response.get("state"));
                    profileInfo.put("country", response.response.get("country"));
                    profileInfo.put("postalcode", response.response.get("postalcode"));

                    if(response.response.get("socialmedialinks") != null) {
                        String[] links = response.response.get("socialmedialinks").split(",");
                        if(!links[0].equals(""))
                            profileInfo.put("socialmedia1", links[0]);
                        if(links.length > 1)
                            if(!links[1].equals(""))
                                profileInfo.put("socialmedia2", links[1]);
                        if(links.length > 2)
                            if(!links[2].equals(""))
                                profileInfo.put("socialmedia3", links[2]);
                        if(links.length > 3)
                            if(!links[3].equals(""))
                                profileInfo.put("socialmedia4", links[3]);
                    }

                    // The local code is kept unless the server returned a different one, which
                    // then becomes the code the user must enter.
                    String code = response.response.get("code");
                    if (!currCode.equals(code)){
                        // Use the code returned by the server
                        currCode = code;
                    }

                    // Opens the code panel on the main thread, in the sign-in or create-account
                    // view as currentLayout says, and hides that view's form panel first.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(currentLayout)
                            {
                                signinLayout.setVisibility(View.GONE);
                                showSigninCode(currentLayout, signinCreateAccountView, activity);
                            }else
                            {
                                createAccountLayout.setVisibility(View.GONE);
                                showSigninCode(currentLayout, createaccountView, activity);
                            }
                        }
                    });
                } else {
                    // Error code 4 shows the no-account message; any other failure shows the
                    // generic send failure.
                    apiResponseAlert("An Error Occured", response.errorCode == 4 ? getString(R.string.dialog_no_account_for_email) : getString(R.string.unable_to_send_email));
                    return;
                }
                break;

            // Nothing is shown to the user for this call; a failure is only logged.
            case "updateCommPref":
                if(response.errorCode == 0)
                {
                    //Success
                } else {
                    Log.d(TAG, "Account Communication Preferences Update: " + response.errorText);
                }
        }
    }

    /*************************************************************************************/

    //
    // General Alert message
    //

    void apiResponseAlert(String title, String message)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
            @Override
            public void run(){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(title).setMessage(message).setPositiveButton("Ok", null);
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });
    }
}
