/*
 * Sends a CompoundButton check change to one of seven SensorUpdateViewModel companion toggle
 * handlers, such as flood courtesy call, chime or cross zone. Each switch or checkbox gets its own
 * instance with a fixed branch. Every callback passes the view model, the button and its new
 * checked state through unchanged.
 */
package ui.sensorupdate;

import android.widget.CompoundButton;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel;

public final class SensorUpdateCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    // Selects which view-model handler this listener forwards to.
    public final int branch;
    public final SensorUpdateViewModel viewModel;

    public SensorUpdateCheckListener(SensorUpdateViewModel viewModel, int branch) {

        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Branches 0 to 5 each map to one handler, and the new isChecked value has no say in which
        // handler is called.
        switch (branch) {
            case 0:
                SensorUpdateViewModel.Companion.onFloodCourtesyCallToggled(viewModel, buttonView, isChecked);
                return;
            case 1:
                SensorUpdateViewModel.Companion.onSwingBypassToggled(viewModel, buttonView, isChecked);
                return;
            case 2:
                SensorUpdateViewModel.Companion.onChimeEnabledToggled(viewModel, buttonView, isChecked);
                return;
            case 3:
                SensorUpdateViewModel.Companion.onLocalAlarmToggled(viewModel, buttonView, isChecked);
                return;
            case 4:
                SensorUpdateViewModel.Companion.onCourtesyCallToggled(viewModel, buttonView, isChecked);
                return;
            case 5:
                SensorUpdateViewModel.Companion.onAbortWindowToggled(viewModel, buttonView, isChecked);
                return;
            // Branch 6, and any value outside 0 to 5, reaches onCrossZoneToggled.
            default:
                SensorUpdateViewModel.Companion.onCrossZoneToggled(viewModel, buttonView, isChecked);
                return;
        }
    }
}
