/*
 * Shows the screen where the user chooses ground or wall placement, using a generic two-button
 * layout. onCreate runs before onViewCreated. It injects dependencies, takes the activity-scoped
 * view model, and pushes the device name to the stored sensor. Because of that order, viewModel is
 * ready before any button listener can read it. Buttons 0 and 1 hand this fragment to
 * FloodTemperatureOptionClickListener, which writes the placement into that same view model.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22buttonBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.models.MutableSensor
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.rest.sensor.SensorUpdateRequest
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupFloodTemperatureSelectionFragment: Fragment() {

    @Inject
    lateinit var sensorProvider: SensorProvider

    private val binding: FragmentSystemSetupOt22buttonBinding by lifecycleViewBinding { FragmentSystemSetupOt22buttonBinding.inflate(layoutInflater) }
    lateinit var viewModel: DeviceSetupViewModel

    /**
     * The inflater and container arguments go unused; the view comes from the binding built from
     * layoutInflater.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A safe call is used because headerContainer is nullable on the binding; resource 0
        // clears its background.
        binding.headerContainer?.setBackgroundResource(0)
        binding.headerImage.setImageResource( R.drawable.blue_flood_temp_sensor )
        binding.headerTitle.text = getString( R.string.place_sensor_selection_title )
        // The description is emptied as well as hidden, so the header image's content description
        // is built from the title alone plus empty strings.
        binding.headerDescription.text = ""
        binding.headerDescription.visibility = View.GONE

        binding.primaryActionButton.text = getString( R.string.place_sensor_on_ground )
        binding.primaryActionButton.setOnClickListener( FloodTemperatureOptionClickListener( 0, this ) )
        binding.secondaryActionButton.text = getString( R.string.place_sensor_on_wall )
        binding.secondaryActionButton.setOnClickListener( FloodTemperatureOptionClickListener( 1, this ) )
        binding.headerImage.setContentDescriptionWithTips( binding.headerTitle.text.toString(), binding.headerDescription.text.toString(), "", "" )
        binding.primaryActionButton.contentDescription = getString( R.string.place_sensor_on_ground_content_desc )
        binding.secondaryActionButton.contentDescription = getString( R.string.place_sensor_on_wall_content_desc )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before sensorProvider is read in the lookup below.
        PelreVelApplication.appComponent.inject( this )
        // The provider is scoped to the activity, so every onboarding fragment in it shares one
        // DeviceSetupViewModel instance and its device.
        viewModel = ViewModelProvider( requireActivity() )[DeviceSetupViewModel::class.java]
        // If no sensor matches the view model's deviceId, no update is sent. Otherwise the sensor
        // is copied into a MutableSensor, renamed to the device's name, and sent with a null
        // argument.
        sensorProvider.getSensorById( viewModel.deviceId )?.also {
            val mutableSensor = MutableSensor( it )
            mutableSensor.setName(viewModel.device.name)
            SensorUpdateRequest( mutableSensor ).execute( null )
        }
    }

}
