/*
 * Routes an Android dialog button click to one of four QuarizoDeleteViewModel companion handlers,
 * covering the disarm confirm and dismiss prompts and the remove reject and confirm prompts. One
 * class serves all four buttons: the caller fixes the branch at construction, and onClick passes
 * the view model, the dialog and the button index through unchanged.
 */
package ui.keyfobdelete;

import android.content.DialogInterface;

import com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel;

public final class QuarizoDeleteDialogListener implements android.content.DialogInterface.OnClickListener {
    // Selects which view-model handler this listener forwards to.
    public final int branch;
    public final QuarizoDeleteViewModel viewModel;

    public QuarizoDeleteDialogListener(QuarizoDeleteViewModel viewModel, int branch) {

        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The switch reads only the fixed branch, never which, so interpreting the button index is
        // left to the handler.
        switch (branch) {
            case 0:
                QuarizoDeleteViewModel.Companion.onDisarmConfirmed(viewModel, dialog, which);
                return;
            case 1:
                QuarizoDeleteViewModel.Companion.onDisarmDismissed(viewModel, dialog, which);
                return;
            case 2:
                QuarizoDeleteViewModel.Companion.onRemoveRejected(viewModel, dialog, which);
                return;
            // Branch 3 and every unmatched value go to onRemoveConfirmed.
            default:
                QuarizoDeleteViewModel.Companion.onRemoveConfirmed(viewModel, dialog, which);
                return;
        }
    }
}
