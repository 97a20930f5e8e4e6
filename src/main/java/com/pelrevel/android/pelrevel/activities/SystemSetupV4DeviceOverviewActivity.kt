/*
 * Shows the keypads and sensors whose isUiConfigured flag is false, runs a chosen device through a
 * list of setup step fragments, and hands off to master code onboarding once nothing is left.
 * Tapping a row builds a step list through the AddV4DeviceStepsInitializer methods and passes it
 * to start(). showStep then swaps the list for the fragment container, onNext and onBack move
 * through the steps, and clearSteps brings the list back. The fields steps, currentStep and
 * currentFragment hold this shared state. Bus events, received only while the activity is resumed,
 * refresh the list and re-check completion.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivitySystemSetupV4DeviceOverviewBinding
import com.pelrevel.android.pelrevel.events.HppConfigUpdateEvent
import com.pelrevel.android.pelrevel.events.SecurityDevicesKeyChainPairingSuccessEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.extensions.lockOrientation
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperaturePlacementFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.AddV4DeviceStepsInitializer
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.DataModel
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.Step
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupV4DeviceOverviewActivity : AppCompatActivity(), AdapterView.OnItemClickListener, AddV4DeviceStepsInitializer, DeviceReadyListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var viewModel: DeviceSetupViewModel
    lateinit var adapter: DeviceOverviewAdapter
    lateinit var progressDialog: BlueProgressDialog
    /**
     * Fragment from the last showStep, reset to null by clearSteps; the back callback reads it to
     * pick the flood placement handling.
     */
    var currentFragment: Fragment? = null

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var sensorProvider: SensorProvider
    lateinit var binding: ActivitySystemSetupV4DeviceOverviewBinding

    var currentStep: Step? = null
    /**
     * Tag used both when adding a step fragment and when finding it again in clearSteps, so the
     * two must match.
     */
    val stepFragmentTag = "stepFragment"
    /**
     * Holds the list passed to start() itself, not a copy, so clearSteps empties the caller's list
     * too.
     */
    var steps: MutableList<Step> = arrayListOf()

    val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // For the flood temperature placement fragment, back steps from the third wall to the
            // second and from the second to the first before leaving the fragment; any other
            // fragment, or none, goes to the step-level onBack.
            when (val fragment = currentFragment) {
                is SystemSetupFloodTemperaturePlacementFragment -> {
                    if (fragment.isSecondWall) {
                        fragment.showWallFirstPlacement()
                    } else if (fragment.isThirdWall) {
                        fragment.showWallSecondPlacement()
                    } else {
                        (fragment.activity as FragmentNavigator).onBack()
                    }
                }
                else -> {
                    onBack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before refreshOverviewText below, which reads both providers.
        PelreVelApplication.appComponent.inject(this)
        binding = ActivitySystemSetupV4DeviceOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)

        adapter = DeviceOverviewAdapter(this)
        binding.listView.adapter = adapter
        binding.listView.onItemClickListener = this
        refreshOverviewText()
        viewModel = ViewModelProvider(this).get(DeviceSetupViewModel::class.java)
        progressDialog = BlueProgressDialog(this)
        lockOrientation()
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        refreshDeviceList()
        if (ApplicationStateManager.sharedInstance.systemInitialized.not()) {
            progressDialog.show()
        } else if (isOnboardingComplete()) {
            gotoMasterCodeOnboarding()
        }
    }

    override fun onBack() {
        currentStep?.let {
            // Index of the previous step. With three steps and the current at index 2 this gives 1
            // and shows steps[1]; at index 0 it gives -1 and falls back to the list. If
            // currentStep is null, nothing happens.
            when (val currentStepIndex = steps.indexOf(it) - 1) {
                in 0..steps.size -> {
                    showStep(steps[currentStepIndex])
                }
                else -> {
                    clearSteps()
                }
            }
        }
    }

    override fun onNext() {
        // Index of the next step. With three steps and the current at index 2 this gives 3,
        // outside 0 until 3, so the flow ends. A currentStep that is not in the list gives index
        // 0, the first step.
        when (val currentStepIndex = steps.indexOf(currentStep) + 1) {
            in 0 until steps.size -> {
                showStep(steps[currentStepIndex])
            }
            else -> {
                clearSteps()
            }
        }
    }

    override fun clearSteps() {
        // Only removes a fragment added under stepFragmentTag; a show with a null fragment leaves
        // nothing to remove.
        supportFragmentManager.findFragmentByTag(stepFragmentTag)?.let {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(it)
            ft.commit()
        }
        binding.fragmentContainer.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        refreshOverviewText()
        // Steps must be cleared before the completion check below, since isOnboardingComplete
        // needs an empty step list. currentStep is left as it was.
        steps.clear()
        currentFragment = null
        if (isOnboardingComplete()) {
            gotoMasterCodeOnboarding()
        }
    }

    override fun start(steps: ArrayList<Step>) {
        this.steps = steps
        // Needs a non-empty list: index 0 on an empty list throws.
        showStep(this.steps[0])
    }

    /*
        Event Subscribers
     */

    @Subscribe
    fun onSecurityDevicesKeyChainPairingSuccessEvent(event: SecurityDevicesKeyChainPairingSuccessEvent) {
        // Marks the step as one that cannot go back, so showing this same step again also hides
        // the back button.
        currentStep!!.canGoBack = false
        binding.root.findViewById<SBNavigationBar>(R.id.navigationBar).hideBackButton()
    }

    @Subscribe
    fun onSystemInitStateChangeEvent(event: SystemInitStateChangeEvent) {
        if (event.isSystemInitialized) {
            // Dismisses the dialog that onResume shows while the system is not yet initialized.
            progressDialog.dismiss()
        }
    }

    @Subscribe
    fun onHppConfigUpdateEvent(event: HppConfigUpdateEvent) {
        refreshDeviceList()
        if (isOnboardingComplete()) {
            gotoMasterCodeOnboarding()
        }
    }

    @Subscribe
    fun onSetConfigSuccessEvent(successEvent: SetConfigSuccessEvent) {
        ToastHelper.showSuccess(successEvent.message ?: getString(R.string.settings_updated))
    }

    @Subscribe
    fun onSetConfigFailEvent(failedEvent: SetConfigFailedEvent) {
        ToastHelper.showWarning(failedEvent.message ?: getString(R.string.unable_to_update_settings))
    }

    fun refreshDeviceList() {
        val menuList = ArrayList<Menu>()
        // Keypads are listed first, then sensors; configured devices of either kind are left out.
        val blueKeypadMenuList = (keypadProvider.findAll() as List<Keypad>).filter { it.isUiConfigured.not() }.map { Menu(it) }
        menuList.addAll(blueKeypadMenuList)
        val sensorMeuList = sensorProvider.getAllSensors().filter { it.isUiConfigured.not() }.map { Menu(it) }
        menuList.addAll(sensorMeuList)
        adapter.menuList = menuList
        adapter.notifyDataSetChanged()
    }

    fun refreshOverviewText() {
        binding.deviceOverviewHeader.setTitle(R.string.system_setup)
        binding.deviceOverviewHeader.setupTitleOnly(R.string.system_setup, null)
        binding.deviceOverviewHeader.hideBackButton()
        // True once at least one keypad or sensor is configured. Only then can the user skip,
        // through the button's listener built with code 0.
        val hasAddedDevice = (keypadProvider.findAll() as List<Keypad>).any { it.isUiConfigured } || sensorProvider.getAllSensors().any { it.isUiConfigured }
        if (hasAddedDevice) {
            binding.overviewInfoLabel.text = getString(R.string.system_setup_device_overview_desc_with_skip)
            binding.skipButton.visibility = View.VISIBLE
            binding.skipButton.setOnClickListener(DeviceOverviewClickListener(this, 0))
        } else {
            binding.overviewInfoLabel.text = getString(R.string.system_setup_device_overview_desc)
            binding.skipButton.visibility = View.GONE
            binding.skipButton.setOnClickListener(null)
        }
    }

    override fun allDevicesAdded(): Boolean {
        // Sensors are checked first and the method returns at the first unconfigured device. With
        // no devices at all it returns true.
        sensorProvider.getAllSensors().forEach {
            if (!it.isUiConfigured) {
                return false
            }
        }

        (keypadProvider.findAll() as List<Keypad>).forEach {
            if (!it.isUiConfigured) {
                return false
            }
        }
        return true
    }

    fun isOnboardingComplete(): Boolean {
        // Rebuilds the adapter as a side effect, so adapter.menuList holds exactly the devices
        // still unconfigured at the time of the check.
        refreshDeviceList()
        val systemInitialized = ApplicationStateManager.sharedInstance.systemInitialized
        val allStepsCompleted = steps.isEmpty()
        return systemInitialized && allStepsCompleted && adapter.menuList.isEmpty()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val menu = parent?.getItemAtPosition(position) as Menu
        val deviceItem = menu.item
        // Only keypads and certain sensor types start a flow. Other sensor types, and other device
        // types, start no steps but still set the view model's deviceId.
        when ((deviceItem as ProvidesDeviceHealth).deviceType) {
            DeviceType.KEYPAD -> {
                start(initializeBlueKeypadSteps())
            }
            DeviceType.SENSOR -> {
                when {
                    SensorTypeHelper.isContactSensorType(deviceItem.type) -> {
                        start(initializeDoorWindowSteps())
                    }
                    deviceItem.type == 4 -> {
                        start(initializeMotionSensorSteps())
                    }
                    deviceItem.type == 28 -> {
                        start(initializeFloodTemperatureSensorSteps())
                    }
                    deviceItem.type == 7 -> {
                        start(initializeSmokeDetectorSteps())
                    }
                }
            }
            else -> {
            }
        }
        // Set after start() has already called showStep for the first step.
        viewModel.deviceId = deviceItem.id
    }

    override fun gotoMasterCodeOnboarding() {
        finish()
        val steps = OnboardingController.OnboardingStep.MASTER_CODE
        // Called after finish(), but the context is still valid here, so the next activity can
        // still be started from it.
        OnboardingActivity.start(this@SystemSetupV4DeviceOverviewActivity, steps)
    }

    override fun showStep(step: Step) {
        binding.listView.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        binding.skipButton.visibility = View.GONE
        // If createFragment returns null, the container keeps the previous fragment and
        // currentFragment is not changed, but currentStep still moves to this step.
        val fragment = step.createFragment()
        fragment?.let {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, stepFragmentTag).commit()
            currentFragment = fragment
        }

        // The header gets a help icon, with listeners built with codes 1 and 2.
        binding.deviceOverviewHeader.setupImageOnRight(R.string.system_setup, R.drawable.ic_icon_help, DeviceOverviewClickListener(this, 1), DeviceOverviewClickListener(this, 2))
        if (step.canGoBack) {
            binding.deviceOverviewHeader.backButton?.visibility = View.VISIBLE
        } else {
            binding.deviceOverviewHeader.hideBackButton()
        }
        currentStep = step
    }

    fun showUsercodeVerification(usercodeFragment: UsercodeVerificationFragment) {
        usercodeFragment.isCancelable = true
        try {
            usercodeFragment.show(supportFragmentManager, "keypad")
            // Forces the dialog transaction to run now instead of later.
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            e.toString()
        }
    }

    class Menu(providesDeviceHealth: ProvidesDeviceHealth) {
        /**
         * The wrapped device must be both a ProvidesDeviceHealth and a DataModel, or this cast
         * throws.
         */
        val item: DataModel = providesDeviceHealth as DataModel
    }

    class DeviceOverviewAdapter(activity: SystemSetupV4DeviceOverviewActivity) : BaseAdapter() {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        var menuList: ArrayList<Menu> = arrayListOf()

        override fun getCount(): Int {
            return menuList.size
        }

        override fun getItem(position: Int): Any {
            return menuList[position]
        }

        override fun getItemId(position: Int): Long {
            // Uses the row position as the id, so ids change whenever the list is rebuilt.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val menu = getItem(position) as Menu
            // Reuses a recycled row view when one is given and inflates a new one only otherwise;
            // the row then shows the device's name.
            convertView = convertView ?: inflater.inflate(R.layout.view_device_overview_item, parent, false)
            convertView!!.findViewById<DTVTextView>(R.id.menuTextView).text = (menu.item as ProvidesDeviceHealth).name
            return convertView
        }
    }

}
