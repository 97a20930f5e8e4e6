/*
 * Click listener for the arm mode picker. One instance is built per choice, and the id tells which
 * choice it is. A click closes the SelectArmModeFragment dialog and then calls the matching method
 * on that fragment's listener.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.view.View;

public final class ArmModeClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 is off, 1 is away, 2 is stay and 3 is instant; any other
     * value only dismisses.
     */
    public final int id;
    public final SelectArmModeFragment fragment;

    public ArmModeClickListener(SelectArmModeFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each branch dismisses first and then notifies, so the dialog is already closing when the
        // listener reacts. Ids 4 and above call no listener.
        switch (this.id) {
            case 0:
                this.fragment.dismiss();
                // The fragment's listener must be set before a click with id 0 to 3, because it is
                // called here with no null check.
                this.fragment.listener.onOffSelected();
                return;
            case 1:
                this.fragment.dismiss();
                this.fragment.listener.onAwaySelected();
                return;
            case 2:
                this.fragment.dismiss();
                this.fragment.listener.onStaySelected();
                return;
            case 3:
                this.fragment.dismiss();
                this.fragment.listener.onInstantSelected();
                return;
            case 4:
                this.fragment.dismiss();
                return;
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
