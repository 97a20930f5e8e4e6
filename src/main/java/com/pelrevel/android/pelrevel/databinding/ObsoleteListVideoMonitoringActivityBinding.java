package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for obsolete list video monitoring activity.
 */
public final class ObsoleteListVideoMonitoringActivityBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Always null; callers must not treat the result as a view.
        return null;
    }
}
