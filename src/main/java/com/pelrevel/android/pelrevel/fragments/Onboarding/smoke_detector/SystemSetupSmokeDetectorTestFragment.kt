/*
 * Shows three smoke detector test instructions on the shared instruction-step screen. When the
 * action button is pressed, it looks up the sensor by the inherited view model's deviceId. If the
 * sensor exists and reports that qualification is complete, the flow advances. Otherwise it opens
 * the pairing dialog, where OK advances and Cancel only closes the dialog.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import android.os.Bundle

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupSmokeDetectorTestFragment: InstructionsStepFragment() {

    /**
     * Injected in onCreate, so it is ready before the user can press the action button.
     */
    @Inject
    lateinit var sensorProvider: SensorProvider

    override fun getImageResId(): Int =
        R.drawable.blue_smoke_detector_testing
    override fun getSteps(): ArrayList<String> =
        arrayListOf(
            getString(R.string.smoke_detector_sensor_test_instructions_1),
            getString(R.string.smoke_detector_sensor_test_instructions_2),
            getString(R.string.smoke_detector_sensor_test_instructions_3),
        )
    override fun getTitle(): String =
        getString(R.string.smoke_detector_sensor_test_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onActionClicked() {
        sensorProvider.getSensorById(viewModel.deviceId).also {
            // A missing sensor and an unqualified sensor both lead to the pairing dialog, so the
            // user can only skip ahead from the dialog's OK button.
            if (it != null && it.isQualifyComplete())
                (activity as FragmentNavigator).onNext()
            else
                SystemSetupSmokeDetectorPairDialogFragment().also { pairDialog ->
                    pairDialog.pairingListener = object :
                        SystemSetupPairDialogFragment.PairingListener {
                        override fun onCancel() {
                            pairDialog.dismiss()
                        }

                        // Reads the dialog's activity before dismissing, because the dismissed
                        // fragment may no longer report an activity afterwards.
                        override fun onOk() {
                            (pairDialog.activity as FragmentNavigator).onNext()
                            pairDialog.dismiss()
                        }
                    }
                    // The class name is used as the fragment manager tag, so the dialog can be
                    // looked up by that name.
                    pairDialog.show(parentFragmentManager, "SystemSetupSmokeDetectorPairDialogFragment")
                }
        }
    }

}
