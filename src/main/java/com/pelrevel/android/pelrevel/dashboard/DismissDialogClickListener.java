package com.pelrevel.android.pelrevel.dashboard;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * <p>DismissDialogClickListener class.</p>
 *
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int mode;

    /**
     * <p>Constructor for DismissDialogClickListener.</p>
     *
     * @param dialog a {@link androidx.appcompat.app.AlertDialog} object.
     * @param mode which click this listener handles; both modes dismiss the dialog
     */
    public DismissDialogClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View view) {
        // Any mode other than 0 takes the default branch. Neither branch changes state, so every
        // mode ends in the same dismiss.
        switch (mode){
            case 0:
                {
                    String tag = DashboardActivity.TAG;
                }
                break;
            default:
                {
                    String tag = DashboardActivity.TAG;
                }
                break;
        }
        // If the dialog passed in was null, this throws NullPointerException on click.
        dialog.dismiss();
    }
}
