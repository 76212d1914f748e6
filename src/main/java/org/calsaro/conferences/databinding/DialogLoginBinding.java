/*
 * Wraps the dialog_login layout under a LinearLayout root: cancel and sign-in buttons, a user-name
 * EditText, a password EditText, and a TextView named textView3. Callers get a binding from an
 * inflate overload or from bind on an existing tree. bind resolves the five children by ID and
 * builds a holder with final fields, so each field refers to the same view for the binding's
 * lifetime.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class DialogLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonSignIn;
    @NonNull
    public final EditText editTextPasswordToLogin;
    @NonNull
    public final EditText editTextUserNameToLogin;
    @NonNull
    public final TextView textView3;

    private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
            @NonNull Button buttonSignIn, @NonNull EditText editTextPasswordToLogin,
            @NonNull EditText editTextUserNameToLogin, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonSignIn = buttonSignIn;
        this.editTextPasswordToLogin = editTextPasswordToLogin;
        this.editTextUserNameToLogin = editTextUserNameToLogin;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument overload with no parent and no attaching, so the root comes back
     * detached.
     */
    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and attaching by hand keeps both inflate paths identical
        // up to the call to bind.
        View root = inflater.inflate(R.layout.dialog_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        // The password field is looked up before the user name, so a layout lacking both reports
        // editTextPasswordToLogin.
        missingId: {
            id = R.id.buttonCancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonSignIn;
            Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignIn == null) {
                break missingId;
            }

            id = R.id.editTextPasswordToLogin;
            EditText editTextPasswordToLogin = ViewBindings.findChildViewById(rootView, id);
            if (editTextPasswordToLogin == null) {
                break missingId;
            }

            id = R.id.editTextUserNameToLogin;
            EditText editTextUserNameToLogin = ViewBindings.findChildViewById(rootView, id);
            if (editTextUserNameToLogin == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // Reached only after all five lookups return non-null. The cast is the sole check that
            // the root is a LinearLayout and throws ClassCastException otherwise.
            return new DialogLoginBinding((LinearLayout) rootView, buttonCancel, buttonSignIn,
                    editTextPasswordToLogin, editTextUserNameToLogin, textView3);
        }
        // getResourceName turns the numeric ID back into its full resource name for the message.
        // The exception type is NullPointerException even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
