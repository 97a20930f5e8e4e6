/*
 * Shows the smoke detector introduction screen. It inflates a shared layout and fills in its
 * header text, image and image description, and its button advances to the next step through the
 * host activity. In onCreate it fetches the activity-scoped DeviceSetupViewModel and sets its
 * device to a smoke detector, so later steps in the same activity see that type. onCreate runs
 * before onCreateView and onViewCreated, so the device is already set when the view is built.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupSmokeDetectorAboutFragment: Fragment() {
    
    /**
     * Assigned in onCreate; any read before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DeviceSetupViewModel

    /**
     * Inflated without a parent view; the inflater and container passed to onCreateView are not
     * used.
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
        // The cast requires the host activity to implement FragmentNavigator; any other host
        // throws ClassCastException when the button is pressed.
        bindingDelegate.primaryActionButton.setOnClickListener {
            (activity as FragmentNavigator).onNext() }
        bindingDelegate.headerTitle.also { header ->
            getString(R.string.smoke_detector_sensor_about_title).let {
                header.text = it
            }
        }
        bindingDelegate.headerDescription.also { desc ->
            getString(R.string.smoke_detector_sensor_about_description).let {
                desc.text = it
            }
        }
        bindingDelegate.headerImage.let {
            it.setImageResource(R.drawable.blue_smoke_detector)
            // Built from the header texts set just above, so it must come after them; the last two
            // arguments are empty.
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
        // Scoping the provider to requireActivity() gives every fragment in this activity the same
        // view model instance, which is how the device choice reaches later screens.
        ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java).also {
            viewModel = it
            viewModel.device = DeviceType.SmokeDetector()
        }
    }
}
