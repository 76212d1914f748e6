/*
 * Holds the three ImageButtons of the dialog_rate layout, close, thumbs-down and thumbs-up,
 * beneath a ConstraintLayout root. inflate creates the tree and passes it to bind. bind searches
 * for each button by ID and returns the holder only if all three exist.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class DialogRateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton closeBtn;
    @NonNull
    public final ImageButton thumbsDownBtn;
    @NonNull
    public final ImageButton thumbsUpBtn;

    private DialogRateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeBtn,
            @NonNull ImageButton thumbsDownBtn, @NonNull ImageButton thumbsUpBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.thumbsDownBtn = thumbsDownBtn;
        this.thumbsUpBtn = thumbsUpBtn;
    }

    /**
     * The return type narrows the interface's View to ConstraintLayout, so callers get the root's
     * own type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. When attaching is false, a given parent is
     * still used for layout parameters.
     */
    @NonNull
    public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRateBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Buttons are checked in the order close, thumbs-down, thumbs-up. If closeBtn alone is
        // absent, the other two are never looked up and the message names closeBtn.
        missingId: {
            id = R.id.closeBtn;
            ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.thumbsDownBtn;
            ImageButton thumbsDownBtn = ViewBindings.findChildViewById(rootView, id);
            if (thumbsDownBtn == null) {
                break missingId;
            }

            id = R.id.thumbsUpBtn;
            ImageButton thumbsUpBtn = ViewBindings.findChildViewById(rootView, id);
            if (thumbsUpBtn == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other root type throws ClassCastException
            // here, after all three buttons were found.
            return new DialogRateBinding((ConstraintLayout) rootView, closeBtn, thumbsDownBtn,
                    thumbsUpBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
