/*
 * Shows the smoke detector placement screen on the shared layout and advances through the host's
 * navigator. In onCreate it first injects the sensor provider, then fetches the activity-scoped
 * view model. It then looks up the sensor by the view model's deviceId and, if the sensor exists,
 * sends an update that renames it to the view model's device name. The injection has to happen
 * before the lookup, because the lookup reads both sensorProvider and viewModel.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.MutableSensor
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.rest.sensor.SensorUpdateRequest
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupSmokeDetectorPlacementFragment: Fragment() {

    private lateinit var viewModel: DeviceSetupViewModel

    /**
     * Filled by the app component in onCreate; any use before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sensorProvider: SensorProvider

    /**
     * Inflated with the fragment's own layoutInflater and no parent view, the same way as on the
     * introduction screen.
     */
    private val bindingDelegate: FragmentSystemSetupOt22Binding by lifecycleViewBinding {
        FragmentSystemSetupOt22Binding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bindingDelegate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must implement FragmentNavigator, or the cast fails when the button is
        // clicked.
        bindingDelegate.primaryActionButton.setOnClickListener {
            (activity as FragmentNavigator).onNext() }
        bindingDelegate.headerTitle.also { header ->
            getString(R.string.smoke_detector_sensor_placing_title).let {
                header.text = it
            }
        }
        bindingDelegate.headerDescription.also { desc ->
            getString(R.string.smoke_detector_sensor_placing_instructions).let {
                desc.text = it
            }
        }
        bindingDelegate.headerImage.let {
            it.setImageResource(R.drawable.blue_smoke_detector_placing)
            // Reads the header texts assigned above, so it has to stay after them.
            it.setContentDescriptionWithTips(
                bindingDelegate.headerTitle.text.toString(),
                bindingDelegate.headerDescription.text.toString(),
                "",
                ""
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before the sensorProvider lookup below.
        PelreVelApplication.getAppComponent().inject(this)
        ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java).also {
            viewModel = it
        }
        // If no sensor matches deviceId, the safe call skips the rename without any error.
        // Otherwise the inner sensor is the MutableSensor wrapper, which receives the name and is
        // sent with SensorUpdateRequest. Because this sits in onCreate, the request is sent again
        // each time the fragment is recreated.
        sensorProvider.getSensorById(viewModel.deviceId)?.also { sensor ->
            MutableSensor(sensor).also { sensor ->
                sensor.setName(viewModel.device.name)
                SensorUpdateRequest(sensor).execute(null)
            }
        }
    }
}
