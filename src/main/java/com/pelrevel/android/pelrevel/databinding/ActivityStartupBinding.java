/*
 * Binds the startup screen: a ConstraintLayout root with one required startup message text view.
 * The inflate overloads inflate the layout and pass the root to bind. bind finds the text view or
 * throws a NullPointerException naming its ID.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ActivityStartupBinding implements ViewBinding {
    public final DTVTextView startupMessageView;
    public final ConstraintLayout rootView;

    public ActivityStartupBinding(ConstraintLayout constraintLayout, DTVTextView dTVTextView) {
        this.rootView = constraintLayout;
        this.startupMessageView = dTVTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only; attaching happens through addView after inflation, and
     * only if attachToParent is true.
     */
    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_startup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding a DTVTextView with ID startup_message_view. A
     * missing view throws NullPointerException, and a root of the wrong type throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityStartupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.startup_message_view;
            DTVTextView startupMessageView = ViewBindings.findChildViewById(rootView, id);
            if (startupMessageView == null) {
                break missingId;
            }

            return new ActivityStartupBinding((ConstraintLayout) rootView, startupMessageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
