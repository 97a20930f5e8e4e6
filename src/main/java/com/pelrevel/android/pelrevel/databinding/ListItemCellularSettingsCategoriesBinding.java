/*
 * Binds the cellular settings category row, a LinearLayout with an icon and a title text view.
 * bind checks for both children in order and throws with the first missing ID. Both inflate
 * overloads inflate list_item_cellular_settings_categories detached, optionally add the root to a
 * parent, and then pass the root to bind. As a result, every binding, inflated or bound to an
 * existing view, goes through the same checks.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * A view binding class for the list item cellular settings categories view.
 */
public final class ListItemCellularSettingsCategoriesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DTVTextView settingsCategoryTitle;

    public ListItemCellularSettingsCategoriesBinding(@NonNull LinearLayout rootView,
            @NonNull DTVTextView settingsCategoryTitle
    ) {
        this.rootView = rootView;
        this.settingsCategoryTitle = settingsCategoryTitle;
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
    public static ListItemCellularSettingsCategoriesBinding bind(@NonNull View rootView) {
        int id;
        // Any break jumps past the return straight to the resource-name lookup and throw after
        // this block.
        missingId: {
            // The icon has to be present or bind throws before the title is looked up, but only
            // the title is passed to the constructor.
            id = R.id.settings_category_icon;
            ImageView settingsCategoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (settingsCategoryIcon == null) {
                break missingId;
            }

            id = R.id.settings_category_title;
            DTVTextView settingsCategoryTitle = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsCategoryTitle == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ListItemCellularSettingsCategoriesBinding((LinearLayout) rootView,
                    settingsCategoryTitle);
        }
        // id is whichever lookup failed last, so the message names exactly one missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemCellularSettingsCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets default layout parameters and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCellularSettingsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent before bind runs, so if bind throws, the row has already
        // been added.
        View root = inflater.inflate(R.layout.list_item_cellular_settings_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
