/*
 * Drives smart home hub setup as a sequence of SmartHomeHubSetupStep values, each shown as its own
 * fragment in content_page_container. goToStep writes currentStep. navigateBack and
 * navigateForward read it and ask setupController which neighbouring steps are enabled or come
 * next. Fragments move the flow through onNext, onBack and jumpToStep. Header taps and the system
 * back button route into the same two navigation methods. The Bluetooth device chosen during setup
 * is held here and exposed through bluetoothDevice.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingSmartHomeHubBinding
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubConnectToNetworkFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubEnterActivationCodeFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubIntroFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SmartHomeHubFragmentNavigator
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPlaceSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPowerSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubBluetoothNotFoundFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubInstallationFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubLearnArmingModeFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubReadyFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubRequiresBluetoothFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiConfigFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiSelectionFragment
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R

open class SystemSetupSmartHomeHubActivity : AppCompatActivity(), SmartHomeHubFragmentNavigator, SBOnboardingHeader.SBOnboardingHeaderDelegate, BluetoothSelector {

    /**
     * Built with this activity during construction, before onCreate runs. It is open so a subclass
     * can supply its own controller, which then decides every forward step and every enabled
     * check.
     */
    open val setupController = SmartHomeHubSetupController(this)
    /**
     * Starts at PLAN_SMART_HOME_HUB, but onCreate overwrites it through goToStep, the only place
     * in this class that assigns it.
     */
    var currentStep = SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB

    private lateinit var binding: ActivityOnboardingSmartHomeHubBinding

    /**
     * Created in onCreate; navigateForward and onPause both use it, so they rely on onCreate
     * having run first.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Goes straight to the given step without asking setupController whether that step is enabled.
     */
    override fun jumpToStep(step: SmartHomeHubSetupController.SmartHomeHubSetupStep) {
        goToStep(step)
    }

    open fun navigateBack() {
        // The keyboard is hidden before any branch, including the branches that leave the activity
        // or refuse to move.
        ViewUtils.hideKeyboard(this)
        when (currentStep) {
            // Back from the first step returns to SystemSetupActivity and finishes this activity.
            SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB -> {
                startActivity(Intent(this, SystemSetupActivity::class.java))
                finish()
            }
            SmartHomeHubSetupController.SmartHomeHubSetupStep.NAME_YOUR_HUB,
            SmartHomeHubSetupController.SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB -> {
                // On these two steps back is refused: only a warning toast appears and currentStep
                // is unchanged.
                ToastHelper.showWarning(getString(R.string.back_pressed_disabled))
            }
            else -> {
                val step = currentStep.let { step ->
                    if (step == SmartHomeHubSetupController.SmartHomeHubSetupStep.BLUETOOTH_DEVICE_NOT_FOUND) {
                        // A device that was not found leads back to the network step
                        SmartHomeHubSetupController.SmartHomeHubSetupStep.CONNECT_SMART_HOME_HUB_TO_NETWORK.takeIf {
                            // The ordinal test looks at the current step, not the target. If the
                            // network step is disabled, the result is null and the fallback below
                            // sends the user to PLAN_SMART_HOME_HUB.
                            step.ordinal > SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB.ordinal
                                    && setupController.isStepEnabled(it)
                        }
                    } else {
                        SmartHomeHubSetupController.SmartHomeHubSetupStep.values()
                                .filterTo(ArrayList()) {
                                    // Picks the closest enabled step before the current one. With
                                    // the current step at ordinal 6 and only ordinals 2 and 4
                                    // enabled, the list is [2, 4] and lastOrNull returns 4.
                                    it.ordinal >= SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB.ordinal
                                            && it.ordinal < step.ordinal
                                            && setupController.isStepEnabled(it)
                                }.lastOrNull()
                    }
                }
                // When no earlier step qualifies, back lands on PLAN_SMART_HOME_HUB rather than
                // doing nothing.
                goToStep(step ?: SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB)
            }
        }
    }

    open fun navigateForward() {
        when(currentStep) {
            // The dialog is shown only when leaving SMART_HOME_HUB_READY; onPause dismisses it.
            // The ready hub's setup goes on with its devices (the device overview) at that setup stage.
            SmartHomeHubSetupController.SmartHomeHubSetupStep.SMART_HOME_HUB_READY -> {
                progressDialog.show()
                // The request's result goes to SystemSetupSmartHomeHubNavForwardResult, which
                // shows a warning toast on failure. The overview activity starts right away
                // without waiting for the reply.
                SystemSetupStageRequest(SystemSetupStageRequest.Stage.DEVICE_OVERVIEW).execute(SystemSetupSmartHomeHubNavForwardResult())
                startActivity(Intent(this, SystemSetupV4DeviceOverviewActivity::class.java))
                // Returning here skips goToStep, so currentStep stays SMART_HOME_HUB_READY and
                // this activity, not finished, stays below the overview.
                return
            }
            else -> {}
        }
        // Every other step moves to whatever setupController.getNextStep returns for the current
        // one.
        goToStep(setupController.getNextStep(currentStep))
    }

    /**
     * Records the step in currentStep and shows its fragment in content_page_container. Every step
     * fragment gets the same arguments bundle, so what one step stores (ssid, password, security)
     * the next reads.
     */
    open fun goToStep(step: SmartHomeHubSetupController.SmartHomeHubSetupStep) {
        // Each step change hides the progress layout and the keyboard so that neither carries over
        // from the previous step.
        binding.progressLayout.visibility = View.GONE
        ViewUtils.hideKeyboard(this)
        currentStep = step
        // The when is used as a value with no else branch, so it must cover every
        // SmartHomeHubSetupStep. A new step needs its fragment added here.
        val fragment: Fragment = when (step) {
            SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB -> SystemSetupSmartHomeHubInstallationFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.SMART_HOME_HUB_INTRO -> SystemSetupSmartHomeHubIntroFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.ENTER_ACTIVATION_CODE -> SystemSetupSmartHomeHubEnterActivationCodeFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB -> SystemSetupPlaceSmartHomeHubFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.POWER_SMART_HOME_HUB -> SystemSetupPowerSmartHomeHubFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.CONNECT_SMART_HOME_HUB_TO_NETWORK -> SystemSetupSmartHomeHubConnectToNetworkFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.BLUETOOTH_REQUIRED -> SystemSetupSmartHomeHubRequiresBluetoothFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.FINDING_SMART_HOME_HUB -> SystemSetupFindingSmartHomeHubFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.BLUETOOTH_DEVICE_NOT_FOUND -> SystemSetupSmartHomeHubBluetoothNotFoundFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.WIFI_SELECTION -> SystemSetupSmartHomeHubWifiSelectionFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.WIFI_CONFIG -> SystemSetupSmartHomeHubWifiConfigFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.SAVING_WIFI_CONFIG -> SystemSetupSmartHomeHubSaveConfigProgressFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.FIRMWARE_UPGRADE -> SystemSetupSmartHomeHubFirmwareFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.NAME_YOUR_HUB -> SystemSetupSmartHomeHubNameYourHubFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.LEARN_ARMING_MODE -> SystemSetupSmartHomeHubLearnArmingModeFragment()
            SmartHomeHubSetupController.SmartHomeHubSetupStep.SMART_HOME_HUB_READY -> SystemSetupSmartHomeHubReadyFragment()
        }
        // A new fragment instance is built on every visit, so returning to a step starts it fresh,
        // except for what the shared bundle holds.
        fragment.arguments = stepArguments
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.content_page_container, fragment)
            .commit()
    }

    /**
     * One bundle made with the activity and never replaced; it starts with checkInit set to true.
     * Although declared after goToStep, it is initialised during construction, before onCreate
     * first calls goToStep.
     */
    private val stepArguments = bundleOf("checkInit" to true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before goToStep, which reads
        // binding.progressLayout.
        binding = ActivityOnboardingSmartHomeHubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.please_wait))
            // Not cancelable, so neither back nor a touch outside dismisses it; in this class only
            // onPause does.
            setCancelable(false)
        }

        binding.progressLayout.visibility = View.GONE

        // Registered with this activity as lifecycle owner, so each system back press goes to
        // navigateBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })

        // The caller may start at any step through the "stepKey" extra (a replacement starts at
        // PLACE_SMART_HOME_HUB). When the extra is absent, setup starts at PLAN_SMART_HOME_HUB.
        val passedStep = intent.getSerializableExtra("stepKey") as SmartHomeHubSetupController.SmartHomeHubSetupStep?
        goToStep(passedStep ?: SmartHomeHubSetupController.SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB)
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
     * Stays null until setBluetoothDevice is called. Nothing in this class clears it, so the last
     * selection is kept for the activity's lifetime.
     */
    private var selectedBluetoothDevice: BluetoothScanner.Device? = null

    override val bluetoothDevice: BluetoothScanner.Device?
        get() = selectedBluetoothDevice

    override fun setBluetoothDevice(device: BluetoothScanner.Device) {
        selectedBluetoothDevice = device
    }

    companion object
}
