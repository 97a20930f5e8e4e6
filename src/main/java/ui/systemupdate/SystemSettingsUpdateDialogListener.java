/*
 * Handles the disarm prompt on the system settings update screen by picking a confirm or cancel
 * listener from SystemSettingsV2UpdateViewModel's companion.
 */
package ui.systemupdate;

import android.content.DialogInterface;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV2UpdateViewModel;

public final class SystemSettingsUpdateDialogListener implements android.content.DialogInterface.OnClickListener {
    // Selects which view-model handler this listener forwards to.
    public final int branch;
    public final SystemSettingsV2UpdateViewModel viewModel;

    public SystemSettingsUpdateDialogListener(SystemSettingsV2UpdateViewModel viewModel, int branch) {

        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (branch) {
            case 0:
                // Unlike the other forwarders, this companion call returns a listener for the view
                // model, and that listener then receives the dialog and button index. The listener
                // is requested again on every click.
                SystemSettingsV2UpdateViewModel.Companion.onDisarmConfirmed(viewModel).onClick(dialog, which);
                return;
            default:
                SystemSettingsV2UpdateViewModel.Companion.onDisarmCancelled(viewModel).onClick(dialog, which);
                return;
        }
    }
}
