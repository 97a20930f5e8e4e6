/*
 * Binds a rule row whose ConstraintLayout root holds an image view, a divider view and two text
 * views. bind looks the four children up in a fixed order and stops at the first one missing,
 * throwing with its resource name. Both inflate overloads inflate list_item_rule detached, attach
 * it on request, and rely on bind for the checks.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * A view binding class for the list item rule view.
 */
public final class ListItemRuleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView exceptionTextView;

    @NonNull
    public final View fauxListDivider;

    @NonNull
    public final DTVTextView textView1;

    @NonNull
    public final DTVTextView textView2;

    /**
     * Arguments follow the field order: root, image, divider, then the two texts.
     */
    public ListItemRuleBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView exceptionTextView,
                                @NonNull View fauxListDivider,
                                @NonNull DTVTextView textView1,
                                @NonNull DTVTextView textView2) {
        this.rootView = rootView;
        this.exceptionTextView = exceptionTextView;
        this.fauxListDivider = fauxListDivider;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Bind using the layout.
     *
     * @param rootView the root view to bind.
     * @return returns a new view binding.
     */
    @NonNull
    public static ListItemRuleBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here, so only the first missing view in lookup order is
        // reported.
        missingId: {
            // Despite its ID name, this child is read as an ImageView, and the cast throws if the
            // layout declares a different type.
            id = R.id.exceptionTextView;
            ImageView exceptionTextView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (exceptionTextView == null) {
                break missingId;
            }

            id = R.id.faux_list_divider;
            // The divider is kept as a plain View, so any view type in the layout satisfies this
            // lookup.
            View fauxListDivider = ViewBindings.findChildViewById(rootView, id);
            if (fauxListDivider == null) {
                break missingId;
            }

            id = R.id.textView1;
            DTVTextView textView1 = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            DTVTextView textView2 = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top element must be one.
            return new ListItemRuleBinding((ConstraintLayout) rootView,
                    exceptionTextView,
                    fauxListDivider,
                    textView1,
                    textView2
            );
        }
        // Example: with the divider missing, id equals R.id.faux_list_divider, and neither text
        // view is looked up before this throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and false, so the row is neither attached nor given parent
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps attachment under the flag's control.
        View root = inflater.inflate(R.layout.list_item_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
