/*
 * Routes a dialog button click to one of three KeypadV4DeleteViewModel handlers. The handler is
 * picked by the int type fixed at construction, and the dialog and the clicked button or item
 * index are passed through unchanged.
 */
package com.pelrevel.android.pelrevel.keypad.v4;

import android.content.DialogInterface;

public final class KeypadV4DeleteClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog handler of the view model this listener forwards to
    public final int type;
    public final KeypadV4DeleteViewModel viewModel;

    public KeypadV4DeleteClickListener(KeypadV4DeleteViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                viewModel.onPrimaryDialogClick(dialogInterface, i);
                return;
            case 1:
                viewModel.onSecondaryDialogClick(dialogInterface, i);
                return;
            // Any type other than 0 or 1, including negatives, lands here, so type 2 or -1 both
            // call onOtherDialogClick.
            default:
                viewModel.onOtherDialogClick(dialogInterface, i);
                return;
        }
    }
}
