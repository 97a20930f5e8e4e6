package com.pelrevel.android.pelrevel.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingSmartHomeHubBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SmartHomeHubFragmentNavigator
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R

/**
 * Open so subclasses can show each step by overriding goToStep.
 */
open class SystemSetupSmartHomeHubActivity : AppCompatActivity(), SmartHomeHubFragmentNavigator, SBOnboardingHeader.SBOnboardingHeaderDelegate, BluetoothSelector {

    open val setupController = SmartHomeHubSetupController(this)
    var currentStep = SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB

    private lateinit var binding: ActivityOnboardingSmartHomeHubBinding

    private lateinit var progressDialog: ProgressDialog

    override fun jumpToStep(step: SmartHomeHubSetupController.SmartHomeHubSetupStep) {
        goToStep(step)
    }

    /**
     * From the first step, back returns to system setup. On NAME_YOUR_HUB and PLACE_SMART_HOME_HUB
     * it is refused with a warning. Otherwise it goes to an earlier enabled step.
     */
    open fun navigateBack() {
        ViewUtils.hideKeyboard(this)
        when (currentStep) {
            SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB -> {
                startActivity(Intent(this, SystemSetupActivity::class.java))
                finish()
            }
            SmartHomeHubSetupController.SmartHomeHubSetupStep.NAME_YOUR_HUB,
            SmartHomeHubSetupController.SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB -> {
                ToastHelper.showWarning(getString(R.string.back_pressed_disabled))
            }
            else -> {
                val step = currentStep.let { step ->
                    if (step == SmartHomeHubSetupController.SmartHomeHubSetupStep.BLUETOOTH_DEVICE_NOT_FOUND) {
                        // A device that was not found leads back to the network step
                        SmartHomeHubSetupController.SmartHomeHubSetupStep.CONNECT_SMART_HOME_HUB_TO_NETWORK.takeIf {
                            // If the network step is disabled this yields null and the fallback
                            // below applies.
                            step.ordinal > SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB.ordinal
                                    && setupController.isStepEnabled(it)
                        }
                    } else {
                        SmartHomeHubSetupController.SmartHomeHubSetupStep.values()
                                .filterTo(ArrayList()) {
                                    it.ordinal >= SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB.ordinal
                                            && it.ordinal < step.ordinal
                                            && setupController.isStepEnabled(it)
                                }.lastOrNull()
                    }
                }
                // With no earlier enabled step, the flow restarts at PLAN_SMART_HOME_HUB.
                goToStep(step ?: SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB)
            }
        }
    }

    open fun navigateForward() {
        when(currentStep) {
            // The dialog is shown only when leaving SMART_HOME_HUB_READY; onPause dismisses it.
            SmartHomeHubSetupController.SmartHomeHubSetupStep.SMART_HOME_HUB_READY -> progressDialog.show()
            else -> {}
        }
        goToStep(setupController.getNextStep(currentStep))
    }

    /**
     * This version only hides the progress layout; it does not record the step in currentStep.
     */
    open fun goToStep(step: SmartHomeHubSetupController.SmartHomeHubSetupStep) {
        binding.progressLayout.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.progressLayout.visibility = View.GONE

        // Routes system back through navigateBack, so steps that refuse back cannot be left this
        // way.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })

    }

    override fun onBack() {
        navigateBack()
    }

    override fun onNext() {
        navigateForward()
    }

    override fun onHeaderBackPressed() {
        navigateBack()
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, false)
    }

    override fun onPause() {
        super.onPause()
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * Device chosen during setup, kept for later steps; null until setBluetoothDevice is called.
     */
    private var selectedBluetoothDevice: BluetoothScanner.Device? = null

    override val bluetoothDevice: BluetoothScanner.Device?
        get() = selectedBluetoothDevice

    override fun setBluetoothDevice(device: BluetoothScanner.Device) {
        selectedBluetoothDevice = device
    }

    companion object
}
