/*
 * Binds the child_item layout, a LinearLayout root holding a title TextView and a description
 * TextView, into one holder object. inflate builds the tree and defers to bind. bind finds both
 * text views by ID before constructing the holder, and callers that already have an inflated tree
 * can call it directly.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class ChildItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView expandableChildDescriptionTextView;
    @NonNull
    public final TextView expandableChildTitleTextView;

    private ChildItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView expandableChildDescriptionTextView,
            @NonNull TextView expandableChildTitleTextView) {
        this.rootView = rootView;
        this.expandableChildDescriptionTextView = expandableChildDescriptionTextView;
        this.expandableChildTitleTextView = expandableChildTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps the inflater from attaching. The method attaches afterwards only
        // when asked, and the returned binding is the same either way.
        View root = inflater.inflate(R.layout.child_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChildItemBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        // The description is checked before the title, so when both are absent the exception names
        // expandableChildDescriptionTextView.
        missingId: {
            id = R.id.expandableChildDescriptionTextView;
            TextView expandableChildDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (expandableChildDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.expandableChildTitleTextView;
            TextView expandableChildTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (expandableChildTitleTextView == null) {
                break missingId;
            }

            // No field aliases the root here. This cast is the only check on its type, and it
            // throws ClassCastException for a non-LinearLayout root after both lookups have
            // succeeded.
            return new ChildItemBinding((LinearLayout) rootView,
                    expandableChildDescriptionTextView, expandableChildTitleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
