/*
 * Binds a user location row: a LinearLayout root holding an address text view and a check mark
 * icon. Both inflate overloads inflate navigation_user_location_item detached, attach on request,
 * and call bind. bind looks up the address first and then the check mark, and throws with the
 * first missing ID.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.ImageView;

/**
 * Gives typed access to the address text and check mark of a location row.
 */
public final class NavigationUserLocationItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DTVTextView addressTextView;

    @NonNull
    public final ImageView checkmarkIcon;

    public NavigationUserLocationItemBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView addressTextView, @NonNull ImageView checkmarkIcon) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
        this.checkmarkIcon = checkmarkIcon;
    }

    /**
     * The return type narrows View to LinearLayout, which Java allows for overrides, so callers
     * get the root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationUserLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationUserLocationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is done by the addView call below.
        View root = inflater.inflate(R.layout.navigation_user_location_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationUserLocationItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.address_text_view;
            // The generic lookup takes its type from the assignment, so no explicit cast appears.
            DTVTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
            if (addressTextView == null) {
                break missingId;
            }

            id = R.id.checkmark_icon;
            ImageView checkmarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkmarkIcon == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new NavigationUserLocationItemBinding((LinearLayout) rootView, addressTextView, checkmarkIcon);
        }
        // id is the address ID or the check mark ID, whichever lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
