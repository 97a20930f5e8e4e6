package com.pelrevel.android.pelrevel.activities

/**
 * Checked by onboarding before moving on to master code setup.
 */
interface DeviceReadyListener {
    /**
     * Whether all devices have been added.
     */
    fun allDevicesAdded(): Boolean

    /**
     * Takes the user to the master code onboarding.
     */
    fun gotoMasterCodeOnboarding()
}
