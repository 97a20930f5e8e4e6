/*
 * Runs a multi-step add-device flow. It reads a device type, title and device id from the
 * launching intent, picks a step list from the device type and from whether the id is -1, and
 * shows each step's fragment in one container. start, onNext, onBack and showStep share the steps
 * list and the current step field, so start must run before any navigation. On phones, keychain
 * user screens show a second, centered-title bar instead of the main one. While resumed, the
 * activity listens on the bus for keychain pairing success, which blocks going back from the
 * current step.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.databinding.ActivityAddV4DeviceBinding
import com.pelrevel.android.pelrevel.events.SecurityDevicesKeyChainPairingSuccessEvent
import com.pelrevel.android.pelrevel.extensions.lockOrientation
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainEditUserFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainNewUserFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.AddV4DeviceStepsInitializer
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.models.add_device.Step
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class AddV4DeviceActivity : BaseActivity(), AddV4DeviceStepsInitializer {
    /**
     * The current step. Only showStep assigns it. onNext, onBack and the pairing handler read it.
     */
    lateinit var step: Step
    lateinit var viewModel: DeviceSetupViewModel

    /**
     * Enabled from creation, so system back presses follow the same step logic as the toolbar back
     * arrow.
     */
    private val onBackInvokedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true ) {
            override fun handleOnBackPressed() { onBack() }
        }

    lateinit var binding : ActivityAddV4DeviceBinding

    /** Phones have the centered-title bar as well. */
    private val isPhone: Boolean
        get() = !ApplicationStateManager.sharedInstance.isLargeScreen
    /**
     * start replaces this list. Navigation finds the current position with indexOf, so two equal
     * steps would both resolve to the first one's index.
     */
    var steps: ArrayList<Step> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddV4DeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val deviceType = intent?.extras?.getParcelable<DeviceType>("add.device.type")
        val title = intent?.extras?.getString("add.device.title") ?: ""
        // The -1 default applies only when the intent has no extras at all. With extras present
        // but no such key, Bundle.getLong gives 0, which isNewDevice treats as an existing device.
        val deviceId = intent?.extras?.getLong("add.device.deviceId") ?: -1L

        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)

        binding.navigationBar.setupTextOnRight(
            titleResourceId = R.string.add_device,
            rightTextResourceId = R.string.help,
            backClickListener = { onBack() },
            rightTextListener = { openSupportPage() }
        )

        if(isPhone) {
            // Both bars are set up the same way, so either can be made visible later by showStep.
            binding.centerTextNavigationBar?.setupTextOnRight(
                titleResourceId = R.string.add_device,
                rightTextResourceId = R.string.help,
                backClickListener = { onBack() },
                rightTextListener = { openSupportPage() }
            )
        }

        if (title.isNotBlank()) {
            binding.navigationBar.setTitle(title)
            if(isPhone)
                binding.centerTextNavigationBar?.setTitle(title)
        }

        // The provider returns the same view model after a configuration change, but deviceId is
        // reassigned from the intent on every onCreate.
        viewModel = ViewModelProvider(this)[DeviceSetupViewModel::class.java]
        viewModel.deviceId = deviceId

        // Without a device type there is no step list, so the activity closes before start and
        // lockOrientation run.
        if (deviceType == null) {
            finish()
            return
        }

        // A device id of -1 gets the full setup list, and any other id gets the not-UI-configured
        // list. Door and window sensors share the same lists. The keychain list ignores the id,
        // and any other type closes the activity.
        when (deviceType) {
            is DeviceType.BlueKeypad ->
                start(
                    if (isNewDevice()) initializeBlueKeypadSteps()
                    else initializeBlueKeypadNotUiConfiguredSteps()
                )
            is DeviceType.DoorSensor ->
                start(
                    if (isNewDevice()) initializeDoorWindowSteps()
                    else initializeDoorWindowNotUiConfiguredSteps()
                )
            is DeviceType.WindowSensor ->
                start(
                    if (isNewDevice()) initializeDoorWindowSteps()
                    else initializeDoorWindowNotUiConfiguredSteps()
                )
            is DeviceType.MotionSensor ->
                start(
                    if (isNewDevice()) initializeMotionSensorSteps()
                    else initializeMotionSensorNotUiConfiguredSteps()
                )
            is DeviceType.SmokeDetector ->
                start(
                    if (isNewDevice()) initializeSmokeDetectorSteps()
                    else initializeSmokeDetectorNotUiConfiguredSteps()
                )
            is DeviceType.FloodTemperatureSensor ->
                start(
                    if (isNewDevice()) initializeFloodTemperatureSensorSteps()
                    else initializeFloodTemperatureSensorNotUiConfiguredSteps()
                )
            is DeviceType.KeychainRemote -> {
                start(initializeKeychainSteps())
            }
            else -> {
                finish()
                return
            }
        }
        
        // Reached only after a step list has been started.
        lockOrientation()
    }

    override fun clearSteps() {
        steps.clear()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register in onResume, so pairing events are not delivered while the
        // activity is paused.
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
    }

    @Subscribe
    fun onSecurityDevicesKeyChainPairingSuccessEvent(event: SecurityDevicesKeyChainPairingSuccessEvent) {
        // Only the current step object loses its back permission. Later back presses on it show
        // the warning toast in onBack, while other steps keep their own flag.
        step.canGoBack = false
        binding.navigationBar.hideBackButton()
        if(isPhone)
            binding.centerTextNavigationBar?.hideBackButton()
    }

    private fun isNewDevice(): Boolean {
        // -1 is the id that launchWithoutDeviceId passes.
        return viewModel.deviceId == -1L
    }

    fun openSupportPage() {
        // Chosen by isTablet, unlike the bar logic, which uses isLargeScreen. The URL is the
        // hostname string followed by this path.
        val supportPath =
            if(ApplicationStateManager.sharedInstance.isTablet.not()) getString(R.string.support_path_updated)
            else getString(R.string.support_path_console)
        val url = getString(R.string.support_hostname) + supportPath
        url.let {
            CustomKnowledgeBaseActivity.launch(this, it)
        }
    }

    override fun start(steps: ArrayList<Step>) {
        this.steps = steps
        // The list must be non-empty, since the first entry is shown directly.
        showStep(steps[0])
    }

    override fun onNext() {
        // With 3 steps and the current one at index 2, i + 1 is 3, which is not below 3. The
        // settings screen's Devices category then opens, and this activity is not finished here.
        val i = steps.indexOf(step)
        if (i + 1 < steps.size) {
            showStep(steps[i + 1])
        } else {
            val eventHandler = SettingsEventHandler(this, null, null, null)
            eventHandler.startSettingsActivity(
                subType = 0,
                category = "Devices",
                id = 0,
                deviceType = null
            )
        }
    }

    override fun onBack() {
        if(step.canGoBack){
            // At index 0, prevIndex is -1, so the activity finishes instead of showing a step.
            val prevIndex = steps.indexOf(step) - 1
            if (prevIndex >= 0) {
                showStep(steps[prevIndex])
            } else {
                finish()
            }
        }else{
            ToastHelper.showWarning(getString(R.string.back_pressed_disabled))
        }
    }

    override fun showStep(step: Step) {
        // When createFragment returns null, the container keeps the previous fragment, but the
        // bars and the current step still switch to the new step.
        val fragment = step.createFragment()
        fragment?.let {
            // commit is asynchronous, so the fragment swap may finish after this method returns.
            supportFragmentManager.beginTransaction().replace(
                R.id.stepContainer,
                it,
                "add.device.step.fragment.v4"
            ).commit()
        }
        if(step.canGoBack)
            binding.navigationBar.showBackButton()
        else
            binding.navigationBar.hideBackButton()

        // On phones exactly one bar is visible after this block. On larger screens the centered
        // bar is left as it was.
        if(isPhone) {
            // Keychain user screens use the centered-title navigation bar
            if (fragment is SystemSetupKeychainEditUserFragment ||
                    fragment is SystemSetupKeychainNewUserFragment) {
                binding.centerTextNavigationBar?.visibility = View.VISIBLE
                binding.navigationBar.visibility = View.GONE

                if(step.canGoBack)
                    binding.centerTextNavigationBar?.showBackButton()
                else
                    binding.centerTextNavigationBar?.hideBackButton()
            } else {
                binding.centerTextNavigationBar?.visibility = View.GONE
                binding.navigationBar.visibility = View.VISIBLE
            }
        }

        // Assigned last, after the UI update, so onNext and onBack then index from this step.
        this.step = step
    }

    companion object {

        /**
         * Launches this activity with a given device type, title and device id
         */
        fun launch(context: Context, deviceType: DeviceType, title: String, deviceId: Long) {
            // The extra keys must match those read in onCreate. The device type travels as a
            // Parcelable.
            context.startActivity(Intent(context, AddV4DeviceActivity::class.java)
                .putExtra("add.device.type", deviceType)
                .putExtra("add.device.title", title)
                .putExtra("add.device.deviceId", deviceId)
            )

        }

        /**
         * Launches this activity with a given device type and no device id
         */
        fun launchWithoutDeviceId(
            activity: BaseActivity,
            deviceType: DeviceType,
            toolbarTitle: String,
        ) {
            // -1 marks a new device, so onCreate picks the full setup steps for sensor types.
            launch(activity, deviceType, toolbarTitle, -1)
        }
    }
}
