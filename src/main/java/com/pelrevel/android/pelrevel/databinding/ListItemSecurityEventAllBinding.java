package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the security event all view.
 */
public final class ListItemSecurityEventAllBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A nested binding rather than a view; its views are reached through historyCard's own fields.
     */
    @NonNull
    public final ListItemHistoryCardBinding historyCard;

    /**
     * No bind or inflate here, so the caller must build historyCard first.
     */
    public ListItemSecurityEventAllBinding(@NonNull LinearLayout rootView,
            @NonNull ListItemHistoryCardBinding historyCard
    ) {
        this.rootView = rootView;
        this.historyCard = historyCard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
