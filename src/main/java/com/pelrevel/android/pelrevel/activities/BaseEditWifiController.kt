/*
 * Defines the ordered Wi-Fi editing steps, the fragment class for each step, and the rules for
 * skipping steps. Whether an activity is passed in decides, in init, which of two step lists is
 * built. The same activity is later asked for a chosen Bluetooth device. The activity reads
 * getNextStep, isStepAvailable and the public collections to move forward and back, and dependency
 * injection runs at the start of init before the collections are filled.
 */
package com.pelrevel.android.pelrevel.activities

import android.Manifest
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseEditWifiController.BaseEditWifiStep.*
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BaseSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubBluetoothNotFoundFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubRequiresBluetoothFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiConfigFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiSelectionFragment
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.utils.SystemUtils
import javax.inject.Inject

/**
 * A non-null activity selects the Bluetooth path and supplies the selected device; null selects
 * the shorter Wi-Fi-only path.
 */
class BaseEditWifiController(private val activity: BaseEditWifiActivity?) {

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * This scanner is created with the controller, and the shown code uses it only to check
     * whether Bluetooth is on.
     */
    val bluetoothScanner = BluetoothScanner()

    enum class BaseEditWifiStep {
        BLUETOOTH_REQUIRED,
        FINDING_SMART_HOME_HUB,
        FAILED_TO_FIND_SMART_HOME_HUB,
        WIFI_SITE_SURVEY,
        WIFI_CONFIG,
        BLUETOOTH_SAVING_WIFI_CONFIG,
        SAVING_WIFI_CONFIG,
    }

    /**
     * The order of entries here is the order the activity walks forward and back.
     */
    val steps = ArrayList<BaseEditWifiStep>()
    /**
     * Maps every step constant, on both paths, to the fragment class the activity instantiates.
     */
    val stepFragments = HashMap<BaseEditWifiStep, Class<*>>()

    init {
        PelreVelApplication.getAppComponent().inject(this)
        stepFragments[BLUETOOTH_REQUIRED] = SystemSetupSmartHomeHubRequiresBluetoothFragment::class.java
        stepFragments[FINDING_SMART_HOME_HUB] = SystemSetupFindingSmartHomeHubFragment::class.java
        stepFragments[FAILED_TO_FIND_SMART_HOME_HUB] = SystemSetupSmartHomeHubBluetoothNotFoundFragment::class.java
        stepFragments[WIFI_SITE_SURVEY] = SystemSetupSmartHomeHubWifiSelectionFragment::class.java
        stepFragments[WIFI_CONFIG] = SystemSetupSmartHomeHubWifiConfigFragment::class.java
        stepFragments[BLUETOOTH_SAVING_WIFI_CONFIG] = SystemSetupSmartHomeHubSaveConfigProgressFragment::class.java
        stepFragments[SAVING_WIFI_CONFIG] = BaseSaveConfigProgressFragment::class.java

        // With an activity the list runs: Bluetooth check, hub search, not-found page, network
        // list, Wi-Fi form, then save over Bluetooth. Without one it runs: network list, Wi-Fi
        // form, then the other save page.
        if (activity != null) {
            steps.add(BLUETOOTH_REQUIRED)
            steps.add(FINDING_SMART_HOME_HUB)
            steps.add(FAILED_TO_FIND_SMART_HOME_HUB)
            steps.add(WIFI_SITE_SURVEY)
            steps.add(WIFI_CONFIG)
            steps.add(BLUETOOTH_SAVING_WIFI_CONFIG)
        } else {
            steps.add(WIFI_SITE_SURVEY)
            steps.add(WIFI_CONFIG)
            steps.add(SAVING_WIFI_CONFIG)
        }
    }

    fun getNextStep(step: BaseEditWifiStep?) : BaseEditWifiStep? {
        // For a null step, indexOf returns -1, so the scan below starts at index 0. On the last
        // step the method returns null, which tells the activity to finish.
        val i = steps.indexOf(step)
        if (i == steps.size - 1) {
            return null
        }
        var next: BaseEditWifiStep? = null
        // Returns the first later step that passes isStepAvailable, and if none passes, returns
        // the last step it examined. For example, from BLUETOOTH_REQUIRED, FINDING_SMART_HOME_HUB
        // is always available and is returned at once.
        for (index in i + 1 until steps.size) {
            next = steps[index]
            if (isStepAvailable(next)) {
                return next
            }
        }
        return next
    }

    fun isStepAvailable(step: BaseEditWifiStep): Boolean {
        when(step) {
            BLUETOOTH_REQUIRED -> {
                // This step is skipped when Bluetooth is on and at least one of the coarse or fine
                // location permissions is held.
                if (bluetoothScanner.isBluetoothEnabled()
                    && (SystemUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || SystemUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) return false
            }
            FAILED_TO_FIND_SMART_HOME_HUB -> {
                // This step is skipped once the activity holds a selected device. With no activity
                // it stays available, though only the Bluetooth path lists it.
                if (activity?.bluetoothDevice != null) return false
            }
            else -> {}
        }
        // Every other step is available, and so are the two above when their conditions fail.
        return true
    }

}
