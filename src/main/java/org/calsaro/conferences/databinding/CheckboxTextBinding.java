/*
 * Gives typed access to the checkbox_text layout: a CheckBox, two TextViews and the LinearLayout
 * root, which is exposed privately as rootView and publicly as checkboxMainLayout. Callers inflate
 * through an inflate overload or pass an existing tree to bind. Every route ends in bind, so a
 * layout missing any of the three children is rejected with the same exception.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class CheckboxTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox checkboxCheckbox;
    /**
     * Points at the root view itself, not at a child, and is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout checkboxMainLayout;
    @NonNull
    public final TextView checkboxMainText;
    @NonNull
    public final TextView checkboxTitleText;

    private CheckboxTextBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkboxCheckbox, @NonNull LinearLayout checkboxMainLayout,
            @NonNull TextView checkboxMainText, @NonNull TextView checkboxTitleText) {
        this.rootView = rootView;
        this.checkboxCheckbox = checkboxCheckbox;
        this.checkboxMainLayout = checkboxMainLayout;
        this.checkboxMainText = checkboxMainText;
        this.checkboxTitleText = checkboxTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent, so nothing is attached and no container is available
     * for the inflater to build the root's layout parameters from.
     */
    @NonNull
    public static CheckboxTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckboxTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.checkbox_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckboxTextBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        // A null lookup breaks out here with id left at the failing view's ID. The return runs
        // only when all three children are found, so the throw below is reached only on failure.
        missingId: {
            id = R.id.checkbox_checkbox;
            CheckBox checkboxCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (checkboxCheckbox == null) {
                break missingId;
            }

            // The root doubles as checkboxMainLayout. If it is not a LinearLayout, the cast throws
            // ClassCastException instead of the missing-view error.
            LinearLayout checkboxMainLayout = (LinearLayout) rootView;

            id = R.id.checkbox_main_text;
            TextView checkboxMainText = ViewBindings.findChildViewById(rootView, id);
            if (checkboxMainText == null) {
                break missingId;
            }

            id = R.id.checkbox_title_text;
            TextView checkboxTitleText = ViewBindings.findChildViewById(rootView, id);
            if (checkboxTitleText == null) {
                break missingId;
            }

            return new CheckboxTextBinding((LinearLayout) rootView, checkboxCheckbox,
                    checkboxMainLayout, checkboxMainText, checkboxTitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
