/*
 * Routes a dialog button click to one of two KeypadV4UpdateViewModel handlers. The handler is
 * picked by the int type fixed at construction, and the dialog and the clicked button or item
 * index are passed through unchanged.
 */
package com.pelrevel.android.pelrevel.keypad.v4;

import android.content.DialogInterface;

public final class KeypadV4UpdateClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog handler of the view model this listener forwards to
    public final int type;
    public final KeypadV4UpdateViewModel viewModel;

    public KeypadV4UpdateClickListener(KeypadV4UpdateViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                viewModel.onPrimaryDialogClick(dialogInterface, i);
                return;
            // Every type except 0 ends up here, so type 1 and type 3 both call
            // onSecondaryDialogClick.
            default:
                viewModel.onSecondaryDialogClick(dialogInterface, i);
                return;
        }
    }
}
