package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the list item history master view.
 */
public final class ListItemHistoryMasterCardBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Always null; callers must not treat the result as a view.
        return null;
    }
}
