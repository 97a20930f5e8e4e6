/*
 * Binds the single-text row that list_item_center_simple defines, with a FrameLayout root. The
 * inflate overloads inflate the layout detached, attach it if requested, and then call bind. bind
 * looks up the one text view and throws with its resource name if the view is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

/**
 * A view binding class for the list item simple center aligned view.
 */
public final class ListItemCenterSimpleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final DTVTextView textView;

    public ListItemCenterSimpleBinding(@NonNull FrameLayout rootView,
            @NonNull DTVTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCenterSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCenterSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here means the parent only supplies layout parameters; attaching happens in the
        // next step.
        View root = inflater.inflate(R.layout.list_item_center_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCenterSimpleBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leads to the exception below.
        missingId: {
            id = R.id.textView;
            // findChildViewById is generic, so the assignment sets the result type and no explicit
            // cast is written.
            DTVTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ListItemCenterSimpleBinding((FrameLayout) rootView, textView);
        }
        // Only one lookup exists here, so the message can only name R.id.textView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
