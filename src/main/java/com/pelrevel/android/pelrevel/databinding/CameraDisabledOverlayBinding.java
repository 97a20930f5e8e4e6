package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root RelativeLayout, stored exactly as passed to the constructor.
 */
public final class CameraDisabledOverlayBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public CameraDisabledOverlayBinding(RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
