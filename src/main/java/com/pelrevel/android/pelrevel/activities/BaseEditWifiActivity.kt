/*
 * Runs a step-by-step flow for changing Wi-Fi settings, showing one fragment per step in a single
 * container. The controller decides which steps exist and which to skip, while this activity keeps
 * only the current step and asks the controller for the next or previous one. Fragments move
 * forward through onNext. The system back button, the header back arrow and a fragment's onBack
 * all run navigateBack. Any move that finds no further step finishes the activity, and the
 * Bluetooth device a fragment picks is stored here for the controller to read when it decides
 * skips.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.pelrevel.android.pelrevel.databinding.ActivitySystemSetupBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R

class BaseEditWifiActivity : BaseActivity(), FragmentNavigator, SBOnboardingHeader.SBOnboardingHeaderDelegate, BluetoothSelector {

    private lateinit var binding: ActivitySystemSetupBinding

    /**
     * A fragment sets this through setBluetoothDevice, and it stays null until then; while it is
     * null, the controller keeps the not-found step available.
     */
    private var selectedBluetoothDevice: BluetoothScanner.Device? = null
    private lateinit var setupController: BaseEditWifiController
    /**
     * showStep overwrites this each time, and onNext and navigateBack read it to find the position
     * in the controller's list.
     */
    private var currentStep: BaseEditWifiController.BaseEditWifiStep =
        BaseEditWifiController.BaseEditWifiStep.BLUETOOTH_REQUIRED
    /**
     * One bundle instance is attached to every fragment this activity shows.
     */
    private val arguments = bundleOf("checkInit" to true)

    override val bluetoothDevice get() = selectedBluetoothDevice

    override fun setBluetoothDevice(device: BluetoothScanner.Device) {
        selectedBluetoothDevice = device
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding.onboardHeader){
            setBackButtonVisibility(View.VISIBLE)
            setTitleRes(R.string.system_setup)
            hideStepText()
            setOnboardingFragmentListener(this@BaseEditWifiActivity)
        }
        binding.progressLayout.visibility = View.GONE

        val appState = ApplicationStateManager.sharedInstance
        val isV4 = appState.isV4System
        val systemFalse = systemStatusProvider.find().isConnected
        
        Logging.log(Log.DEBUG, "[BaseEditWifi]: isV4: $isV4, ns: $systemFalse")

        // A V4 system with no current connection gets a controller bound to this activity, which
        // picks the six-step Bluetooth path. Otherwise the controller gets null and uses the
        // three-step Wi-Fi-only path.
        setupController = if (appState.isV4System && !systemStatusProvider.find().isConnected) {
            BaseEditWifiController(this)
        } else {
            BaseEditWifiController(null)
        }

        // Passing null makes the controller scan from index 0, so the first available step opens;
        // a null result closes the screen.
        val firstStep = setupController.getNextStep(null)
        if (firstStep != null) {
            showStep(firstStep)
        } else {
            finish()
        }

        // The callback is registered enabled, so system back presses are routed to navigateBack
        // rather than closing the activity directly.
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    private fun showStep(step: BaseEditWifiController.BaseEditWifiStep) {
        ViewUtils.hideKeyboard(this)
        currentStep = step
        val fragment: Fragment
        // The controller maps all seven step constants, so this throw only guards a step missing
        // from that map.
        val clazz = setupController.stepFragments[step] ?: throw IllegalStateException("unknown fragment for step: $step")
        try {
            // The fragment is created reflectively and must be an AddDoorbellFragment. If creation
            // or the cast fails, the exception is logged and no transaction is committed.
            fragment = clazz.newInstance() as AddDoorbellFragment
            fragment.arguments = arguments
            // replace swaps out the page on screen, and no back-stack entry is added, so going
            // back depends on navigateBack and not on the fragment manager.
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.content_page_container, fragment)
            }.commit()
        } catch (e: Exception) {
            Logging.e(e)
        }
    }

    private val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    /**
     * A fragment calls this when its step is done. The controller skips unavailable steps, and
     * running past the last step finishes the activity.
     */
    override fun onNext() {
        ViewUtils.hideKeyboard(this)
        val next = setupController.getNextStep(currentStep)
        if (next != null) {
            showStep(next)
        } else {
            finish()
        }
    }

    override fun onBack() {
        navigateBack()
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, false)
    }

    override fun onHeaderBackPressed() {
        navigateBack()
    }

    private fun navigateBack() {
        ViewUtils.hideKeyboard(this)

        // Going back from the first listed step leaves the flow. Otherwise earlier steps are
        // searched from nearest to farthest for one the controller still allows. For example, on
        // the Bluetooth path at WIFI_SITE_SURVEY (index 3) with a device chosen, index 2 is
        // skipped and index 1, FINDING_SMART_HOME_HUB, is shown.
        val prev = when (currentStep) {
            setupController.steps[DEFAULT_INDEX] -> {
                null
            }
            else -> {
                setupController.steps.run {
                    val currentIndex = indexOf(currentStep)
                    IntRange(0, currentIndex - 1).reversed().map {
                        get(it)
                    }.firstOrNull {
                        setupController.isStepAvailable(it)
                    }
                }
            }
        }

        if (prev != null) {
            showStep(prev)
        } else {
            finish()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
