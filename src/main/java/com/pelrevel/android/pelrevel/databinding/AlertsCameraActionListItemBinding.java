/*
 * Binds a camera action list item: a LinearLayout root with camera name and camera state text
 * views. inflate feeds bind, which requires cameraIcon, cameraName and cameraState in that order.
 * It throws with the ID of the first one missing.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.IconImageView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AlertsCameraActionListItemBinding implements ViewBinding {
    public final DTVTextView cameraName;
    public final DTVTextView cameraState;
    public final LinearLayout rootView;

    public AlertsCameraActionListItemBinding(LinearLayout linearLayout, DTVTextView dTVTextView, DTVTextView dTVTextView2) {
        this.rootView = linearLayout;
        this.cameraName = dTVTextView;
        this.cameraState = dTVTextView2;
    }

    /**
     * cameraIcon must be present for bind to succeed, but the icon view is not kept in a field.
     */
    public static AlertsCameraActionListItemBinding bind(View view) {
        // i tracks the lookup in progress. For example, if cameraIcon and cameraName are found but
        // cameraState is not, i is R.id.cameraState at the throw.
        int i = R.id.cameraIcon;
        if (((IconImageView) ViewBindings.findChildViewById(view, R.id.cameraIcon)) != null) {
            i = R.id.cameraName;
            DTVTextView dTVTextView = (DTVTextView) ViewBindings.findChildViewById(view, R.id.cameraName);
            if (dTVTextView != null) {
                i = R.id.cameraState;
                DTVTextView dTVTextView2 = (DTVTextView) ViewBindings.findChildViewById(view, R.id.cameraState);
                if (dTVTextView2 != null) {
                    return new AlertsCameraActionListItemBinding((LinearLayout) view, dTVTextView, dTVTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlertsCameraActionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only; the root is added with addView afterwards, and only when
     * attachToParent is true.
     */
    @NonNull
    public static AlertsCameraActionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alerts_camera_action_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
