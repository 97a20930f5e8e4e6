/*
 * Shows a choice screen asking whether a sensor goes on a door or on a window. It reuses a
 * two-button layout. onViewCreated fills in the header text and image, and gives each button a
 * DoorWindowSelectionClickListener that holds this fragment and an option index: 0 for door, 1 for
 * window. The DeviceSetupViewModel is public and scoped to the activity, so other fragments of the
 * same activity that request it get the same instance.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22buttonBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.phone.R

class SystemSetupDoorWindowSelectionFragment : Fragment() {

    /**
     * The binding is inflated from the fragment's own layoutInflater, so the inflater and
     * container passed to onCreateView are not used.
     */
    private val binding by lifecycleViewBinding { FragmentSystemSetupOt22buttonBinding.inflate(layoutInflater) }
    val viewModelDelegate by activityViewModels<DeviceSetupViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the delegated property once into a local, so every later line uses the same
        // binding without going back through the delegate.
        val binding = this.binding
        // headerContainer is nullable in the generated binding, so the safe call is required.
        // Resource 0 clears any background.
        binding.headerContainer?.setBackgroundResource(0)

        val imageDesc = getString(R.string.place_sensor_selection_title)
        val bodyDesc = getString(R.string.place_sensor_selection_desc)

        binding.headerTitle.text = imageDesc
        binding.headerDescription.text = bodyDesc
        binding.headerImage.apply {
            setImageResource(R.drawable.blue_door_window_sensor)
            // The title and description strings also serve as the image's accessibility text.
            setContentDescriptionWithTips(imageDesc, bodyDesc, "", "")
        }

        binding.primaryActionButton.apply {
            text = getString(R.string.place_sensor_on_a_door)
            contentDescription = getString(R.string.place_sensor_on_a_door_button)
            // The option index passed here is what the listener uses to tell the door button from
            // the window button.
            setOnClickListener(DoorWindowSelectionClickListener(this@SystemSetupDoorWindowSelectionFragment, 0))
        }
        binding.secondaryActionButton.apply {
            text = getString(R.string.place_sensor_on_a_window)
            contentDescription = getString(R.string.place_sensor_on_a_window_button)
            setOnClickListener(DoorWindowSelectionClickListener(this@SystemSetupDoorWindowSelectionFragment, 1))
        }
    }
}
