/*
 * Forwards a View click to SensorDeleteViewModel's companion, choosing between confirmDelete and
 * onDeleteClicked by the branch fixed at construction, and passing the clicked view along with the
 * view model.
 */
package ui.sensordelete;

import android.view.View;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel;

public final class SensorDeleteClickListener implements android.view.View.OnClickListener {
    // Selects which view-model handler this listener forwards to.
    public final int branch;
    public final SensorDeleteViewModel viewModel;

    public SensorDeleteClickListener(SensorDeleteViewModel viewModel, int branch) {

        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 0:
                SensorDeleteViewModel.Companion.confirmDelete(viewModel, view);
                return;
            // Any branch other than 0 lands on onDeleteClicked, not just 1.
            default:
                SensorDeleteViewModel.Companion.onDeleteClicked(viewModel, view);
                return;
        }
    }
}
