/*
 * Binds the all-security-events row, a LinearLayout whose content is an included layout. The
 * inflate overloads inflate list_item_security_event_all detached, attach it if asked, and call
 * bind. bind finds the include's root by ID and then hands it to ListItemHistoryCardBinding.bind
 * for its own child lookups. A missing include root throws here with its resource name.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

/**
 * A view binding class for the security event all view.
 */
public final class ListItemSecurityEventAllBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The included layout is held as its own binding rather than as a view, so its children are
     * reached through this field.
     */
    @NonNull
    public final ListItemHistoryCardBinding securityEventContentOne;

    public ListItemSecurityEventAllBinding(@NonNull LinearLayout rootView,
            @NonNull ListItemHistoryCardBinding securityEventContentOne
    ) {
        this.rootView = rootView;
        this.securityEventContentOne = securityEventContentOne;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSecurityEventAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSecurityEventAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_security_event_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSecurityEventAllBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.security_event_content_one;
            // The include's root is fetched as a plain View, because its children are resolved by
            // the nested binding.
            View securityEventContentOne = ViewBindings.findChildViewById(rootView, id);
            if (securityEventContentOne == null) {
                break missingId;
            }
            // Runs only after the include root is known to be non-null; any failure inside the
            // nested bind comes from that class, not from the throw below.
            ListItemHistoryCardBinding binding_securityEventContentOne = ListItemHistoryCardBinding.bind(securityEventContentOne);

            // The outer root must be a LinearLayout, or the cast throws.
            return new ListItemSecurityEventAllBinding((LinearLayout) rootView, binding_securityEventContentOne);
        }
        // Reached only when security_event_content_one itself is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
