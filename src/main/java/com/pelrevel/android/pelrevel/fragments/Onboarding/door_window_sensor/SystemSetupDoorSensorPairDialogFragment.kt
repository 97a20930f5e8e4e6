/*
 * Supplies door-or-window sensor text to the shared sensor pairing dialog, which calls these
 * overrides for its messages and titles. The searching tip depends on the view model's current
 * device type, the title uses that device's own label, and onCreate injects dependencies through
 * the application component right after base creation.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor

import android.os.Bundle

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R

class SystemSetupDoorSensorPairDialogFragment : SystemSetupSensorPairDialogFragment() {

    companion object {}
    override fun getSearchingMessage(): String {
        // Any device that is not DeviceType.DoorSensor, such as a window sensor, gets the
        // window-sensor pairing tip.
        return getString(if ((viewModel.device is DeviceType.DoorSensor)) R.string.door_sensor_bt_pairing_tip else R.string.window_sensor_bt_pairing_tip)
    }

    override fun getPairingTitle(): String {
        return getString(R.string.tip_for_you)
    }

    override fun getHeaderText(): CharSequence {
        // sensor type code
        return SensorTypeHelper.getInstance().getInitialMessage(1)
    }

    override fun getFailureDetail(): String {
        return getString(R.string.door_sensor_pairing_failed_message)
    }

    override fun getTitle(): String {
        return getString(R.string.pairing_param, viewModel.device.getLabel(requireContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
    }
}
