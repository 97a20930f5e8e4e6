/*
 * Binds the camera-disabled overlay, keeping only its root RelativeLayout since no child view is
 * looked up. Both inflate overloads end in bind, which casts the root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;

public final class CameraDisabledOverlayBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public CameraDisabledOverlayBinding(RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CameraDisabledOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent by addView only when attachToParent is true; otherwise parent
     * only supplies layout params.
     */
    @NonNull
    public static CameraDisabledOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_disabled_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraDisabledOverlayBinding bind(@NonNull View rootView) {
        return new CameraDisabledOverlayBinding((RelativeLayout) rootView);
    }
}
