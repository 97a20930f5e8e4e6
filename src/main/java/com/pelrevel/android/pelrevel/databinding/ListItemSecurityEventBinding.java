package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the security event view.
 */
public final class ListItemSecurityEventBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Always returns null, so callers cannot attach or measure this binding's root.
        return null;
    }
}
