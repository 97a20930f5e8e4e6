/*
 * Wraps the separator row, whose root may be any View type. The inflate overloads inflate
 * list_item_separator detached, attach on request, and pass the root to bind, which wraps it
 * without looking anything up.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.pelrevel.phone.R;

public final class ListItemSeparatorBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public ListItemSeparatorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps attachment under the flag's control below.
        View root = inflater.inflate(R.layout.list_item_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSeparatorBinding bind(@NonNull View rootView) {
        // No child lookup or cast happens here, so bind never throws for a missing view and
        // accepts any view.
        return new ListItemSeparatorBinding(rootView);
    }
}
