/*
 * Implements ViewBinding with a single getRoot override and no fields of its own.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentSystemSetupFindingSmartHomeHubBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
