/*
 * Gives typed access to the dialog_request_info layout inside a LinearLayout root: a TextView
 * exposed as RequestInfoError, cancel and send buttons, and three EditTexts for name, email and
 * interest. Both inflate overloads funnel into bind. bind resolves the six children in a fixed
 * order and only then constructs the holder, so no field of a returned binding is ever null.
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

public final class DialogRequestInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The field keeps the capitalised name of the view ID R.id.RequestInfoError that bind looks
     * up.
     */
    @NonNull
    public final TextView RequestInfoError;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonSend;
    @NonNull
    public final EditText requestInfoEmail;
    @NonNull
    public final EditText requestInfoInterest;
    @NonNull
    public final EditText requestInfoName;

    private DialogRequestInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView RequestInfoError, @NonNull Button buttonCancel,
            @NonNull Button buttonSend, @NonNull EditText requestInfoEmail,
            @NonNull EditText requestInfoInterest, @NonNull EditText requestInfoName) {
        this.rootView = rootView;
        this.RequestInfoError = RequestInfoError;
        this.buttonCancel = buttonCancel;
        this.buttonSend = buttonSend;
        this.requestInfoEmail = requestInfoEmail;
        this.requestInfoInterest = requestInfoInterest;
        this.requestInfoName = requestInfoName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root returned by getRoot is detached.
     */
    @NonNull
    public static DialogRequestInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflater.inflate gets false, then addView attaches by hand. As a result, attachToParent true
     * with a null parent throws NullPointerException from addView.
     */
    @NonNull
    public static DialogRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_request_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRequestInfoBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Lookups run in the order RequestInfoError, buttonCancel, buttonSend, requestInfoEmail,
        // requestInfoInterest, requestInfoName. This order decides which ID an error message
        // names.
        missingId: {
            id = R.id.RequestInfoError;
            TextView RequestInfoError = ViewBindings.findChildViewById(rootView, id);
            if (RequestInfoError == null) {
                break missingId;
            }

            id = R.id.buttonCancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonSend;
            Button buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }

            id = R.id.requestInfoEmail;
            EditText requestInfoEmail = ViewBindings.findChildViewById(rootView, id);
            if (requestInfoEmail == null) {
                break missingId;
            }

            id = R.id.requestInfoInterest;
            EditText requestInfoInterest = ViewBindings.findChildViewById(rootView, id);
            if (requestInfoInterest == null) {
                break missingId;
            }

            id = R.id.requestInfoName;
            EditText requestInfoName = ViewBindings.findChildViewById(rootView, id);
            if (requestInfoName == null) {
                break missingId;
            }

            // The root is cast only on this success path. A non-LinearLayout root throws
            // ClassCastException instead of the missing-view message.
            return new DialogRequestInfoBinding((LinearLayout) rootView, RequestInfoError,
                    buttonCancel, buttonSend, requestInfoEmail, requestInfoInterest,
                    requestInfoName);
        }
        // For example, if requestInfoEmail and requestInfoName are both missing, the fourth lookup
        // breaks first and the message names requestInfoEmail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
