package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the security system sensor view.
 */
public final class ListItemSecuritySystemSensorBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Returns null in every case; do not pass the result to a parent.
        return null;
    }
}
