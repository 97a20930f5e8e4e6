/*
 * Binds the fragment_system_setup_choose_system layout, rooted in a LinearLayout, to its two
 * DTVButton children, base_card and doorbell_card. inflate inflates the root detached, adds it to
 * parent on request, and then calls bind. bind requires both buttons and otherwise throws with the
 * resource name of the missing id.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentSystemSetupChooseSystemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DTVButton baseCard;

    @NonNull
    public final DTVButton doorbellCard;

    public FragmentSystemSetupChooseSystemBinding(@NonNull LinearLayout rootView, @NonNull DTVButton baseCard, @NonNull DTVButton doorbellCard) {
        this.rootView = rootView;
        this.baseCard = baseCard;
        this.doorbellCard = doorbellCard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSystemSetupChooseSystemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSystemSetupChooseSystemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind always receives the layout root, even when the root is
        // then added to parent.
        View root = inflater.inflate(R.layout.fragment_system_setup_choose_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSystemSetupChooseSystemBinding bind(@NonNull View rootView) {
        int id;
        // base_card is checked first, so if both buttons are missing the error names base_card.
        missingId: {
            id = R.id.base_card;
            DTVButton baseCard = ViewBindings.findChildViewById(rootView, id);
            if (baseCard == null) {
                break missingId;
            }

            id = R.id.doorbell_card;
            DTVButton doorbellCard = ViewBindings.findChildViewById(rootView, id);
            if (doorbellCard == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new FragmentSystemSetupChooseSystemBinding((LinearLayout) rootView, baseCard, doorbellCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
