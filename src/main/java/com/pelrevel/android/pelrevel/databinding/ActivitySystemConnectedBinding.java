/*
 * Implements ViewBinding with nothing bound; getRoot always returns null.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivitySystemConnectedBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
