/*
 * Shows a "set up or remove" screen whose title, description and icon depend on the device type in
 * an activity-scoped DeviceSetupViewModel, and it also receives the result of the sensor delete
 * request. onCreate must run before onViewCreated, because it injects the providers, obtains the
 * view model and builds deleteModel. onViewCreated reads all of these. The setup and remove
 * buttons both send their clicks to SetupOrRemoveSensorClickListener. The delete stream finishes
 * in onCompleted or onError, and each of those clears progressDialog.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteRestObserver
import com.pelrevel.android.pelrevel.databinding.FragmentSetupOrRemoveSensorBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R
import retrofit.client.Response
import rx.Observer
import javax.inject.Inject

abstract class SetupOrRemoveSensorFragment : Fragment(R.layout.fragment_setup_or_remove_sensor), Observer<Response> {
    /**
     * The binding is built from requireView(), so it is only usable while the fragment's view
     * exists.
     */
    val binding by lifecycleViewBinding { FragmentSetupOrRemoveSensorBinding.bind(requireView()) }
    lateinit var viewModel: DeviceSetupViewModel
    /**
     * Both onCompleted and onError dismiss this dialog and set it to null.
     */
    internal var progressDialog: BlueProgressDialog? = null
    internal lateinit var deleteModel:SensorDeleteModel
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var sensorProvider: SensorProvider

    /**
     * Subclasses can override this to change the remove button. The base version passes code 1 to
     * the shared click listener.
     */
    open fun bindRemoveButton() {
        // Remove asks first (SetupOrRemoveSensorClickListener); its Yes removes the sensor.
        binding.removeDeviceBtn.setOnClickListener(SetupOrRemoveSensorClickListener(this, 1))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe call skips this step when the layout variant in use has no header image
        // container.
        binding.headerImageContainer?.setBackgroundResource(0)
        // Door and window sensors share one fixed title. Every other type has its own label, from
        // getLabel, inserted into the title string.
        val sensorIsDoorWindowSensor = viewModel.device is DeviceType.DoorSensor || viewModel.device is DeviceType.WindowSensor
        if (sensorIsDoorWindowSensor) {
            binding.onboardFragmentHeaderTitle.text = getString(R.string.setup_or_remove_your_door_window_sensor)
        } else {
            binding.onboardFragmentHeaderTitle.text = getString(R.string.setup_or_remove_your_sensor,viewModel.device.getLabel(binding.root.context))
        }
        val isKeypad = viewModel.device is DeviceType.BlueKeypad
        if (isKeypad) {
            binding.onboardFragmentHeaderDescription.text = getString(R.string.setup_or_remove_keypad_desc)
        } else {
            binding.onboardFragmentHeaderDescription.text = getString(R.string.setup_or_remove_sensor_desc)
        }
        // DoorSensor is checked first, but the else branch gives the same icon. So a WindowSensor,
        // or any type not listed, also gets blue_door_window_sensor.
        val sensorIcon = if (viewModel.device is DeviceType.DoorSensor) R.drawable.blue_door_window_sensor
        else when (viewModel.device) {
            is DeviceType.BlueKeypad -> R.drawable.keypad_v4
            is DeviceType.FloodTemperatureSensor -> R.drawable.blue_flood_temp_sensor
            is DeviceType.MotionSensor -> R.drawable.blue_motion_sensor
            is DeviceType.SmokeDetector -> R.drawable.blue_smoke_detector
            else -> R.drawable.blue_door_window_sensor
        }
        binding.onboardFragmentHeaderImage.apply {
            setImageResource(sensorIcon)
            // This runs after the title and description are set, so the content description reads
            // their final text. The last two tip slots are left empty.
            setContentDescriptionWithTips(binding.onboardFragmentHeaderTitle.text.toString(), binding.onboardFragmentHeaderDescription.text.toString(), "", "")
        }
        binding.primaryActionButton.setOnClickListener(SetupOrRemoveSensorClickListener(this, SetupOrRemoveSensorClickListener.PROPERTIES.ON_SETUP_CLICKED))
        bindRemoveButton()
    }

    /**
     * Runs when the delete stream completes: it dismisses the dialog, shows a success toast and
     * closes the hosting activity.
     */
    final override fun onCompleted() {
        progressDialog?.dismiss()
        progressDialog = null
        ToastHelper.showSuccessResource(R.string.device_successfully_removed)
        activity?.finish()
    }

    /**
     * Subclasses may override this. Unlike onCompleted, it leaves the activity open and shows a
     * warning toast.
     */
    override fun onError(e: Throwable?) {
        progressDialog?.dismiss()
        progressDialog = null
        ToastHelper.showWarningResource(R.string.sensor_delete_failure)
    }

    /**
     * The response is ignored; only completion or error decides what happens next.
     */
    final override fun onNext(response: Response) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the injected fields are set early in
        // creation.
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Because it is scoped to the activity, this fragment shares the chosen device with the
        // other fragments in the same activity.
        viewModel = ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java]
        // deleteModel keeps a reference back to this fragment, and its restObserver is built
        // around deleteModel itself. Injection into deleteModel follows.
        deleteModel = SensorDeleteModel().apply { fragment = this@SetupOrRemoveSensorFragment; restObserver = SensorDeleteRestObserver(this) }
        PelreVelApplication.appComponent.inject(deleteModel)
    }
}
