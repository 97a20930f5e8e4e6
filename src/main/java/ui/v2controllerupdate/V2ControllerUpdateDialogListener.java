/*
 * Forwards disarm prompt button clicks for the V2 controller update screen to
 * V2ControllerUpdateViewModel's companion, confirming on branch 0 and cancelling on any other
 * branch.
 */
package ui.v2controllerupdate;

import android.content.DialogInterface;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update.V2ControllerUpdateViewModel;

public final class V2ControllerUpdateDialogListener implements android.content.DialogInterface.OnClickListener {
    // Selects which view-model handler this listener forwards to.
    public final int branch;
    public final V2ControllerUpdateViewModel viewModel;

    public V2ControllerUpdateDialogListener(V2ControllerUpdateViewModel viewModel, int branch) {

        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which are passed straight through, so any decision based on the pressed
        // button's index is made by the handler.
        switch (branch) {
            case 0:
                V2ControllerUpdateViewModel.Companion.onDisarmConfirmed(viewModel, dialog, which);
                return;
            default:
                V2ControllerUpdateViewModel.Companion.onDisarmCancelled(viewModel, dialog, which);
                return;
        }
    }
}
