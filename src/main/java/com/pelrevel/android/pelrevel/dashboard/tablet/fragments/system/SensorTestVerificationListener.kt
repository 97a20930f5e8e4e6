/*
 * Receives the result of the user code check for the sensor test: on success it calls
 * handleTestModeResult with the stored enable flag, and on cancel it calls setupViews to rebuild
 * the views.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment

class SensorTestVerificationListener(private val fragment: SystemTestingFragment, private val enable: Boolean) :
    UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
    override fun onDetachVerification() {
        fragment.handleTestModeResult(enable)
    }

    override fun onDetachCancel() {
        fragment.setupViews()
    }

    override fun onVerificationException(ex: Exception) {
    }

}
