/*
 * Wraps the callout_list_item layout in an object that holds typed references to its root
 * RelativeLayout, an ImageView and two TextViews. Both inflate overloads inflate the layout and
 * hand it to bind, which can also take a tree inflated elsewhere. bind either returns a holder
 * whose fields never change or throws, naming the first view it could not find.
 */
package org.calsaro.conferences.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.calsaro.conferences.R;

public final class CalloutListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView boothInfo;
    /**
     * Same RelativeLayout object as rootView, because bind fills both from the one root.
     */
    @NonNull
    public final RelativeLayout callout;
    @NonNull
    public final TextView calloutEventDateTime;
    @NonNull
    public final TextView calloutEventTitle;

    private CalloutListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView boothInfo,
            @NonNull RelativeLayout callout, @NonNull TextView calloutEventDateTime,
            @NonNull TextView calloutEventTitle) {
        this.rootView = rootView;
        this.boothInfo = boothInfo;
        this.callout = callout;
        this.calloutEventDateTime = calloutEventDateTime;
        this.calloutEventTitle = calloutEventTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalloutListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so parent only supplies layout parameters and attaching is
     * done by hand. Passing attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static CalloutListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.callout_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalloutListItemBinding bind(@NonNull View rootView) {
        // Look up each required view in turn; the first one missing is reported by its ID.
        int id;
        missingId: {
            id = R.id.boothInfo;
            ImageView boothInfo = ViewBindings.findChildViewById(rootView, id);
            if (boothInfo == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a RelativeLayout throws
            // ClassCastException here, after boothInfo was already found.
            RelativeLayout callout = (RelativeLayout) rootView;

            id = R.id.calloutEventDateTime;
            TextView calloutEventDateTime = ViewBindings.findChildViewById(rootView, id);
            if (calloutEventDateTime == null) {
                break missingId;
            }

            id = R.id.calloutEventTitle;
            TextView calloutEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (calloutEventTitle == null) {
                break missingId;
            }

            return new CalloutListItemBinding((RelativeLayout) rootView, boothInfo, callout,
                    calloutEventDateTime, calloutEventTitle);
        }
        // id still holds the last ID tried. If both text views are absent, the message names
        // calloutEventDateTime, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
