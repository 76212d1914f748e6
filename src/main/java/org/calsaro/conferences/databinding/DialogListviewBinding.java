/*
 * Binds the dialog_listview layout: a ListView and a title TextView inside a LinearLayout root
 * that is exposed twice, as the private rootView and the public layoutRoot. inflate defers to
 * bind, which looks up the two children, aliases the root and constructs the holder.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class DialogListviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView dialogListView;
    @NonNull
    public final TextView dialogTitle;
    /**
     * Same object as rootView, so changes to layoutRoot's children or attributes affect what
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    private DialogListviewBinding(@NonNull LinearLayout rootView, @NonNull ListView dialogListView,
            @NonNull TextView dialogTitle, @NonNull LinearLayout layoutRoot) {
        this.rootView = rootView;
        this.dialogListView = dialogListView;
        this.dialogTitle = dialogTitle;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogListviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the inflater never attaches, while a given parent still
        // determines the root's layout parameters.
        View root = inflater.inflate(R.layout.dialog_listview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogListviewBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        missingId: {
            id = R.id.dialogListView;
            ListView dialogListView = ViewBindings.findChildViewById(rootView, id);
            if (dialogListView == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The root is aliased after both lookups, so a wrong root type surfaces as
            // ClassCastException only when both children exist.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            return new DialogListviewBinding((LinearLayout) rootView, dialogListView, dialogTitle,
                    layoutRoot);
        }
        // If dialogListView is missing, id is still R.id.dialogListView and the title lookup never
        // runs, so the message names the list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
