/*
 * Binds the quick-arm panel fragment's view fields to views found by ID in a source, and clears
 * them again. inject looks up ten IDs through the given finder and casts each result to its
 * field's type, so a layout view of another type under one of these IDs fails with a
 * ClassCastException. reset nulls the same ten fields so the fragment no longer holds those views.
 */
package com.pelrevel.phone.fragments;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.HorizontalQuickArmTarget;

public class HorizontalQuickArmPanelFragment$$ViewInjector {

    /**
     * Each lookup overwrites its field, so calling inject again rebinds the fragment to the views
     * of the new source.
     */
    public static void inject(Views.Finder finder, HorizontalQuickArmPanelFragment target, Object source) {
        View view;

        view = finder.findById(source, R.id.dragImageView);
        target.dragImageView = (android.widget.ImageView) view;

        view = finder.findById(source, R.id.disarmArmTarget);
        target.disarmArmTarget = (HorizontalQuickArmTarget) view;

        view = finder.findById(source, R.id.armStayArmTarget);
        target.armStayArmTarget = (HorizontalQuickArmTarget) view;

        view = finder.findById(source, R.id.armAwayArmTarget);
        target.armAwayArmTarget = (HorizontalQuickArmTarget) view;

        view = finder.findById(source, R.id.armInstantArmTarget);
        target.armInstantArmTarget = (HorizontalQuickArmTarget) view;

        view = finder.findById(source, R.id.horizontalArmPanelBackgroundRelativeLayout);
        target.horizontalArmPanelBackgroundRelativeLayout = (android.view.ViewGroup) view;

        view = finder.findById(source, R.id.statusTextView);
        target.statusTextView = (android.widget.TextView) view;

        view = finder.findById(source, R.id.statusDescriptionTextView);
        target.statusDescriptionTextView = (android.widget.TextView) view;

        view = finder.findById(source, R.id.systemNameTextView);
        target.systemNameTextView = (android.widget.TextView) view;

        view = finder.findById(source, R.id.systemLocalStatusTextView);
        target.systemLocalStatusTextView = (android.widget.TextView) view;
    }

    /**
     * Sets exactly the fields inject assigns, so the two lists must be kept in step when a view is
     * added or removed.
     */
    public static void reset(HorizontalQuickArmPanelFragment target) {
        target.dragImageView = null;
        target.disarmArmTarget = null;
        target.armStayArmTarget = null;
        target.armAwayArmTarget = null;
        target.armInstantArmTarget = null;
        target.horizontalArmPanelBackgroundRelativeLayout = null;
        target.statusTextView = null;
        target.statusDescriptionTextView = null;
        target.systemNameTextView = null;
        target.systemLocalStatusTextView = null;
    }
}
