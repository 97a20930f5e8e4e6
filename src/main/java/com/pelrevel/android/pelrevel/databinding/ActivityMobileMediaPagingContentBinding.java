/*
 * Binds the mobile media paging layout: a RelativeLayout root holding one required ViewPager. Both
 * inflate overloads funnel into bind, which looks up the ViewPager and either builds the binding
 * or throws.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ActivityMobileMediaPagingContentBinding implements ViewBinding {
    public final ViewPager viewPager;
    public final RelativeLayout rootView;

    public ActivityMobileMediaPagingContentBinding(RelativeLayout relativeLayout, ViewPager viewPager) {
        this.rootView = relativeLayout;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMobileMediaPagingContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to inflate only for layout params (attach false). The root is attached by
     * addView afterwards, and only when attachToParent is true.
     */
    @NonNull
    public static ActivityMobileMediaPagingContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mobile_media_paging_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMobileMediaPagingContentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break straight to the throw, with id still naming
        // the view that was missing.
        missingId: {
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityMobileMediaPagingContentBinding((RelativeLayout) rootView, viewPager);
        }
        // getResourceName gives the full resource name. The message therefore reads "Missing
        // required view with ID: " followed by the package, type and entry of R.id.viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
