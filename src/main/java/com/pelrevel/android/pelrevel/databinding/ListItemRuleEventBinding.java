/*
 * Binds a rule event row: a LinearLayout root holding two text views. The two-argument inflate
 * inflates list_item_rule_event detached and resolves both text views. It throws with the first
 * missing ID's name and returns a binding only when both are found. The one-argument overload uses
 * a null parent, and the three-argument overload builds the binding first and attaches its root
 * afterwards, so a failed lookup never adds the row to the parent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * A view binding class for the list item rule event view.
 */
public final class ListItemRuleEventBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DTVTextView textView1;

    @NonNull
    public final DTVTextView textView2;

    public ListItemRuleEventBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView textView1,
            @NonNull DTVTextView textView2
    ) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflate the view binding from the layout.
     *
     * @param inflater   the layout inflater to inflate the view.
     * @param viewParent the view parent.
     * @return returns a new view binding.
     */
    @NonNull
    public static ListItemRuleEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewParent
    ) {
        // False lets the parent supply layout parameters without adding the row to it.
        View itemView = inflater.inflate(R.layout.list_item_rule_event, viewParent, false);
        int id;
        missingId: {
            // textView1 is checked first, so if both are missing, only its ID appears in the
            // message.
            id = R.id.textView1;
            DTVTextView textView1 = (DTVTextView) ViewBindings.findChildViewById(itemView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            DTVTextView textView2 = (DTVTextView) ViewBindings.findChildViewById(itemView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout and fails with ClassCastException for any other
            // type.
            return new ListItemRuleEventBinding((LinearLayout) itemView, textView1, textView2);
        }
        // id still holds the ID of the lookup that returned null.
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemRuleEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false, so no parent is involved and addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRuleEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Binding happens before attaching, so a throw here leaves the parent untouched.
        ListItemRuleEventBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
