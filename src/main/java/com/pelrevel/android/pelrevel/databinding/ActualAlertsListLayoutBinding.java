/*
 * Binds the alerts list layout: a LinearLayout root holding a ListView and three buttons. inflate
 * passes the root to bind, which looks up the list view, then gray_button, occurs_button and
 * does_not_occur_button. It stops at the first one that is absent. The binding is built only when
 * all four exist.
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
import android.widget.ListView;
import android.widget.Button;

public final class ActualAlertsListLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final Button grayButton;

    @NonNull
    public final Button occursButton;

    @NonNull
    public final Button doesNotOccurButton;

    public ActualAlertsListLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView listView, @NonNull Button grayButton, @NonNull Button occursButton, @NonNull Button doesNotOccurButton) {
        this.rootView = rootView;
        this.listView = listView;
        this.grayButton = grayButton;
        this.occursButton = occursButton;
        this.doesNotOccurButton = doesNotOccurButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActualAlertsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so parent only sets layout params, then attaches the root by
     * addView if attachToParent is true.
     */
    @NonNull
    public static ActualAlertsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.actual_alerts_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActualAlertsListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, and a null result breaks out of the block, so the throw
        // reports the first missing view. For example, with listView and gray_button present but
        // occurs_button absent, the message names R.id.occurs_button and does_not_occur_button is
        // never looked up.
        missingId: {
            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.gray_button;
            Button grayButton = ViewBindings.findChildViewById(rootView, id);
            if (grayButton == null) {
                break missingId;
            }

            id = R.id.occurs_button;
            Button occursButton = ViewBindings.findChildViewById(rootView, id);
            if (occursButton == null) {
                break missingId;
            }

            id = R.id.does_not_occur_button;
            Button doesNotOccurButton = ViewBindings.findChildViewById(rootView, id);
            if (doesNotOccurButton == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all four lookups succeed; a root of another
            // type then throws ClassCastException.
            return new ActualAlertsListLayoutBinding((LinearLayout) rootView, listView, grayButton, occursButton, doesNotOccurButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
