package com.pelrevel.android.pelrevel.fragments;

import android.view.View;

/**
 * One listener per arm-mode button. id picks the action: 0 off, 1 away, 2 stay, 3 instant. 4 or
 * any other value only closes the dialog.
 */
public final class ArmModeClickListener implements View.OnClickListener {
    public final int id;
    public final SelectArmModeFragment fragment;

    public ArmModeClickListener(SelectArmModeFragment fragment, int i) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // In every case the dialog is dismissed first, and the listener is told afterwards.
        switch (this.id) {
            case 0:
                SelectArmModeFragment selectArmModeFragment = this.fragment;
                selectArmModeFragment.dismiss();
                selectArmModeFragment.listener.onOffSelected();
                return;
            case 1:
                SelectArmModeFragment selectArmModeFragment2 = this.fragment;
                selectArmModeFragment2.dismiss();
                selectArmModeFragment2.listener.onAwaySelected();
                return;
            case 2:
                SelectArmModeFragment selectArmModeFragment3 = this.fragment;
                selectArmModeFragment3.dismiss();
                selectArmModeFragment3.listener.onStaySelected();
                return;
            case 3:
                SelectArmModeFragment selectArmModeFragment4 = this.fragment;
                selectArmModeFragment4.dismiss();
                selectArmModeFragment4.listener.onInstantSelected();
                return;
            // Selects no mode. This is the same as the default branch.
            case 4:
                this.fragment.dismiss();
                return;
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
