/*
 * Handles the callbacks of the user-code verification dialog shown for general inclusion:
 * onDetachVerification starts AddHaDeviceProgressActivity without a known device type, while the
 * cancel and exception callbacks do nothing.
 */
package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity

class GeneralInclusionCompleteListener(private val fragment: SystemSetupConfigureBaseFragment): UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            fragment.activity?.let { AddHaDeviceProgressActivity.startWithUnknownType(it) }
        }

        override fun onDetachCancel() {

        }

        override fun onVerificationException(ex: Exception) {

        }
    }
