/*
 * Tells the user a door or window sensor is ready. It offers continue or finish later, or only
 * Finish when no more devices are expected. The activity-scoped DeviceSetupViewModel, fetched in
 * onCreate, supplies the device label for the title. Both buttons get a
 * DoorSensorReadyClickListener that differs only in its second argument. Button texts are settled
 * before accessibility descriptions are built from them.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.activities.DeviceReadyListener
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.phone.R

open class SystemSetupDoorSensorReadyFragment : Fragment() {
  val binding by lifecycleViewBinding {
    FragmentSystemSetupOt22Binding.inflate(layoutInflater, null, false)
  }
  lateinit var viewModel: DeviceSetupViewModel

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Because the view model is scoped to requireActivity, fragments of the same activity share
    // this instance and see the device chosen earlier in the flow.
    viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
  }

  final override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.apply {
      // headerImageContainer is nullable in the binding, so some layout variant lacks it;
      // setBackgroundResource(0) clears its background.
      headerImageContainer?.setBackgroundResource(0)
      headerImage.setImageResource(R.drawable.blue_door_window_sensor)
      headerTitle.text = getString(
          R.string.your_param_sensor_is_ready, viewModel.device.getLabel(binding.root.context)
      )
      headerDescription.text = getString(R.string.sensor_is_ready_desc)

      val continueText = getString(R.string.continue_sensor_setup)
      val finishLaterText = getString(R.string.finish_setup_later)
      primaryActionButton.text = continueText
      secondaryActionButton.text = finishLaterText
      secondaryActionButton.visibility = View.VISIBLE

      // In AddV4DeviceActivity the screen always ends with a single Finish button. Elsewhere this
      // happens only when the host is a DeviceReadyListener whose allDevicesAdded returns true;
      // any other host keeps both buttons.
      if (activity is AddV4DeviceActivity
      ) {
        primaryActionButton.text = getString(R.string.finish)
        secondaryActionButton.visibility = View.GONE
      } else {
        val hostActivity = activity

        hostActivity.also {
                if (it is DeviceReadyListener && it.allDevicesAdded()) {
                  primaryActionButton.text = getString(R.string.finish)
                  secondaryActionButton.visibility = View.GONE
                }
              }
      }

      // The listener is attached to the secondary button even when that button is GONE.
      primaryActionButton.setOnClickListener(
          DoorSensorReadyClickListener(
              this@SystemSetupDoorSensorReadyFragment, 0
          )
      )
      secondaryActionButton.setOnClickListener(
          DoorSensorReadyClickListener(
              this@SystemSetupDoorSensorReadyFragment, 1
          ))

        // This must come after the branches above, because the description embeds the button's
        // current text, for example Finish rather than the continue text.
        primaryActionButton.setContentDescription(
            getString(
                R.string.base_button_content_description,
                primaryActionButton.text.toString()
            )
        )
        secondaryActionButton.setContentDescription(
            getString(
                R.string.base_button_content_description,
                secondaryActionButton.text.toString()
            )
        )


        // Reads the title and description set above; the last two arguments are empty.
        headerImage.setContentDescriptionWithTips(
          headerTitle.text.toString(), headerDescription.text.toString(), "", ""
      )
    }
  }
}
