package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Has no inflate or bind here. The caller supplies the RelativeLayout and the ViewPager, and both
 * are stored as passed.
 */
public final class ActivityMobileMediaPagingContentBinding implements ViewBinding {
    public final ViewPager contentPager;
    public final RelativeLayout rootView;

    public ActivityMobileMediaPagingContentBinding(RelativeLayout relativeLayout, ViewPager viewPager) {
        this.rootView = relativeLayout;
        this.contentPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
