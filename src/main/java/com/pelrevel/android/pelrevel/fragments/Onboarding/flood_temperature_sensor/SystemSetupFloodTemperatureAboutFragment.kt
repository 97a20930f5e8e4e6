/*
 * Shows the introductory screen for the flood and temperature sensor: a header image, title and
 * description, plus an accessibility description built from that text. In onCreate it puts a new
 * FloodTemperatureSensor on the activity-scoped DeviceSetupViewModel, so later setup screens that
 * share that view model see this device type. The primary button hands control to
 * FloodTemperatureOptionClickListener.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupFloodTemperatureAboutFragment : Fragment() {
    /**
     * Built by the lifecycleViewBinding delegate from layoutInflater with no parent, so
     * onCreateView ignores its container and just returns the root.
     */
    private val binding: FragmentSystemSetupOt22Binding by lifecycleViewBinding {
        FragmentSystemSetupOt22Binding.inflate(layoutInflater)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.primaryActionButton.setOnClickListener(FloodTemperatureOptionClickListener(2, this))
        binding.headerImage.setImageResource(R.drawable.blue_flood_temp_sensor)
        binding.headerTitle.text = getString(R.string.flood_temperature_sensor_about_title)
        binding.headerDescription.text = getString(R.string.flood_temperature_sensor_about_description)
        binding.headerImage.setImageResource(R.drawable.blue_flood_temp_sensor)
        // Reads the title and description just assigned above, so it must stay after them; the two
        // tip arguments are left blank.
        binding.headerImage.setContentDescriptionWithTips(
                binding.headerTitle.text.toString(),
                binding.headerDescription.text.toString(),
                "",
                "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
                .device = DeviceType.FloodTemperatureSensor()

    }
}
