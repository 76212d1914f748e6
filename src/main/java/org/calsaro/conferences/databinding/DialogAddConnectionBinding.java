/*
 * Holds the views of the dialog_add_connection layout under a LinearLayout root: three buttons,
 * two TextViews and an EditText for a note. inflate and bind form one path. inflate produces the
 * tree and optionally adds it to a parent, then bind resolves all six children by ID in a fixed
 * order before building the holder. Because bind rejects any tree missing a child, every public
 * field of a returned binding is non-null.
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

public final class DialogAddConnectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final Button buttonSaveLead;
    @NonNull
    public final TextView connectionInfo;
    @NonNull
    public final TextView connectionName;
    @NonNull
    public final EditText connectionNote;

    private DialogAddConnectionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
            @NonNull Button buttonSave, @NonNull Button buttonSaveLead,
            @NonNull TextView connectionInfo, @NonNull TextView connectionName,
            @NonNull EditText connectionNote) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonSave = buttonSave;
        this.buttonSaveLead = buttonSaveLead;
        this.connectionInfo = connectionInfo;
        this.connectionName = connectionName;
        this.connectionNote = connectionNote;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the dialog content is inflated standalone and the returned root is left
     * detached.
     */
    @NonNull
    public static DialogAddConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on parent without
     * a null check.
     */
    @NonNull
    public static DialogAddConnectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddConnectionBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Six lookups run in the order buttonCancel, buttonSave, buttonSaveLead, connectionInfo,
        // connectionName, connectionNote. The first null breaks out, so later views are never
        // searched for.
        missingId: {
            id = R.id.buttonCancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonSave;
            Button buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) {
                break missingId;
            }

            id = R.id.buttonSaveLead;
            Button buttonSaveLead = ViewBindings.findChildViewById(rootView, id);
            if (buttonSaveLead == null) {
                break missingId;
            }

            id = R.id.connectionInfo;
            TextView connectionInfo = ViewBindings.findChildViewById(rootView, id);
            if (connectionInfo == null) {
                break missingId;
            }

            id = R.id.connectionName;
            TextView connectionName = ViewBindings.findChildViewById(rootView, id);
            if (connectionName == null) {
                break missingId;
            }

            id = R.id.connectionNote;
            EditText connectionNote = ViewBindings.findChildViewById(rootView, id);
            if (connectionNote == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found. A root that is not a
            // LinearLayout throws ClassCastException rather than the missing-view exception.
            return new DialogAddConnectionBinding((LinearLayout) rootView, buttonCancel, buttonSave,
                    buttonSaveLead, connectionInfo, connectionName, connectionNote);
        }
        // For example, a layout without buttonSaveLead and connectionNote stops at the third
        // lookup, and the message names only buttonSaveLead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
