/*
 * Routes dialog button clicks on the sensor update screen to SensorUpdateViewModel's companion,
 * covering cancel and confirm for both the fire verification prompt and the abort window prompt.
 * The branch chosen at construction picks the handler, and the dialog and button index are
 * forwarded as received.
 */
package ui.sensorupdate;

import android.content.DialogInterface;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel;

public final class SensorUpdateDialogListener implements android.content.DialogInterface.OnClickListener {
    // Selects which view-model handler this listener forwards to.
    public final int branch;
    public final SensorUpdateViewModel viewModel;

    public SensorUpdateDialogListener(SensorUpdateViewModel viewModel, int branch) {

        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (branch) {
            case 0:
                SensorUpdateViewModel.Companion.onFireVerificationCancelled(viewModel, dialog, which);
                return;
            case 1:
                SensorUpdateViewModel.Companion.onFireVerificationConfirmed(viewModel, dialog, which);
                return;
            case 2:
                SensorUpdateViewModel.Companion.onAbortWindowCancelled(viewModel, dialog, which);
                return;
            // Branch 3 and any unmatched value, including negatives, confirm the abort window.
            default:
                SensorUpdateViewModel.Companion.onAbortWindowConfirmed(viewModel, dialog, which);
                return;
        }
    }
}
