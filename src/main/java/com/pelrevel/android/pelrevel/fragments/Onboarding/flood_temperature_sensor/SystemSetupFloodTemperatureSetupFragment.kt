/*
 * Supplies the image, three instruction strings and the title for a setup step built on
 * InstructionsStepFragment. The action button only advances when the stored sensor has finished
 * qualification. Otherwise it opens a pair dialog whose listener advances once the user confirms.
 * sensorProvider is injected in onCreate, and onActionClicked depends on that having run.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import android.os.Bundle
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupFloodTemperatureSetupFragment: InstructionsStepFragment() {

    @Inject
    lateinit var sensorProvider: SensorProvider

    override fun getImageResId(): Int {
        return if( ApplicationStateManager.sharedInstance.isLargeScreen )
            R.drawable.blue_flood_temp_sensor_setup_tablet
        else
            R.drawable.blue_flood_temp_sensor_setup
    }

    override fun getSteps(): ArrayList<String> {
        return arrayListOf(
            getString( R.string.flood_temperature_sensor_setup_instructions_1 ),
            getString( R.string.flood_temperature_sensor_setup_instructions_2 ),
            getString( R.string.flood_temperature_sensor_setup_instructions_3 )
        )
    }

    override fun getTitle(): String {
        return getString( R.string.flood_temperature_sensor_setup_title )
    }

    /**
     * viewModel is inherited; its deviceId selects the sensor to check.
     */
    override fun onActionClicked() {
        val device = sensorProvider.getSensorById( viewModel.deviceId )
        // A missing sensor is handled the same way as an unqualified one: both open the dialog.
        if( device != null && device.isQualifyComplete ) {
            (activity as FragmentNavigator).onNext()
        } else {
            // Sensor not paired yet: ask the user to pair it first
            val pairDialogFragment = SystemSetupFloodTemperaturePairDialogFragment()
            // The listener is attached before show, and it keeps the dialog so either button can
            // dismiss it.
            pairDialogFragment.pairingListener =  FloodTemperaturePairingListener( pairDialogFragment ) 
            // The dialog is shown on the parent fragment manager, under a tag equal to its class
            // name.
            pairDialogFragment.show( parentFragmentManager, "SystemSetupFloodTemperaturePairDialogFragment" )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate runs first, then injection, which fills sensorProvider before any tap can
        // reach onActionClicked.
        PelreVelApplication.appComponent.inject( this )
    }

}
