package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the sensor view.
 */
public final class ListItemSensorBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Always null, so any caller using this as a view gets nothing.
        return null;
    }
}
