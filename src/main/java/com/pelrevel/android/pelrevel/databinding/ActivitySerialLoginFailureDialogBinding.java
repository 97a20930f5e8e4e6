/*
 * Binds the serial-login failure dialog: a LinearLayout root with two required text views. inflate
 * delegates to bind, which looks up serial_text_view and then retryDTVNormalTextView. The binding
 * is built only when both exist.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class ActivitySerialLoginFailureDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DTVTextView serialTextView;

    @NonNull
    public final DTVTextView retryDTVNormalTextView;

    public ActivitySerialLoginFailureDialogBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView serialTextView, @NonNull DTVTextView retryDTVNormalTextView) {
        this.rootView = rootView;
        this.serialTextView = serialTextView;
        this.retryDTVNormalTextView = retryDTVNormalTextView;
    }

    /**
     * Overrides getRoot with the narrower LinearLayout return type, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySerialLoginFailureDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false and calling addView afterwards means the root is attached at
     * most once, and only when attachToParent is true.
     */
    @NonNull
    public static ActivitySerialLoginFailureDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_serial_login_failure_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySerialLoginFailureDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching and breaks out of this block on null, so the code
        // after the block sees the ID of the first missing view. For example, with
        // serial_text_view present and retryDTVNormalTextView absent, id is
        // R.id.retryDTVNormalTextView.
        missingId: {
            id = R.id.serial_text_view;
            DTVTextView serialTextView = ViewBindings.findChildViewById(rootView, id);
            if (serialTextView == null) {
                break missingId;
            }

            id = R.id.retryDTVNormalTextView;
            DTVTextView retryDTVNormalTextView = ViewBindings.findChildViewById(rootView, id);
            if (retryDTVNormalTextView == null) {
                break missingId;
            }

            return new ActivitySerialLoginFailureDialogBinding((LinearLayout) rootView, serialTextView, retryDTVNormalTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
