package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the navigation header view.
 */
public final class NavigationHeaderBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Always null, so this binding supplies no root view.
        return null;
    }
}
