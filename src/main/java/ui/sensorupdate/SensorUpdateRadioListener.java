/*
 * Forwards RadioGroup selection changes to SensorUpdateViewModel's companion. Branch 0 handles
 * placement and any other branch handles the monitored stay convenience option. The checked radio
 * id goes to the handler as is, so mapping ids to choices happens there.
 */
package ui.sensorupdate;

import android.widget.RadioGroup;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel;

public final class SensorUpdateRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    // Selects which view-model handler this listener forwards to.
    public final int branch;
    public final SensorUpdateViewModel viewModel;

    public SensorUpdateRadioListener(SensorUpdateViewModel viewModel, int branch) {

        this.branch = branch;
        this.viewModel = viewModel;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only branch decides the target; checkedId is not inspected here.
        switch (branch) {
            case 0:
                SensorUpdateViewModel.Companion.onPlacementChecked(viewModel, group, checkedId);
                return;
            default:
                SensorUpdateViewModel.Companion.onMonitoredStayConvenienceChecked(viewModel, group, checkedId);
                return;
        }
    }
}
