/*
 * Binds the dialog_scrollview layout: a ScrollView, a LinearLayout found by ID as
 * dialogScrollViewLinearLayout, and the LinearLayout root, exposed both as rootView and as
 * layoutRoot. inflate produces the tree and hands it to bind. bind finds the two children, aliases
 * the root and builds the holder.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class DialogScrollviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ScrollView dialogScrollView;
    /**
     * Looked up by ID like dialogScrollView, unlike layoutRoot, which is the root itself.
     */
    @NonNull
    public final LinearLayout dialogScrollViewLinearLayout;
    @NonNull
    public final LinearLayout layoutRoot;

    private DialogScrollviewBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView dialogScrollView,
            @NonNull LinearLayout dialogScrollViewLinearLayout,
            @NonNull LinearLayout layoutRoot) {
        this.rootView = rootView;
        this.dialogScrollView = dialogScrollView;
        this.dialogScrollViewLinearLayout = dialogScrollViewLinearLayout;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScrollviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false keeps the inflater from attaching. addView runs only when attachToParent is
        // true and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_scrollview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScrollviewBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        missingId: {
            id = R.id.dialogScrollView;
            ScrollView dialogScrollView = ViewBindings.findChildViewById(rootView, id);
            if (dialogScrollView == null) {
                break missingId;
            }

            id = R.id.dialogScrollViewLinearLayout;
            // findChildViewById is generic, so its result is assigned as LinearLayout. A view with
            // this ID but of another type would throw ClassCastException here.
            LinearLayout dialogScrollViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogScrollViewLinearLayout == null) {
                break missingId;
            }

            // The root is aliased after both lookups, so a wrong root type shows up only when the
            // two children exist.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            return new DialogScrollviewBinding((LinearLayout) rootView, dialogScrollView,
                    dialogScrollViewLinearLayout, layoutRoot);
        }
        // When dialogScrollView is missing, the second lookup never runs and the message names
        // dialogScrollView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
