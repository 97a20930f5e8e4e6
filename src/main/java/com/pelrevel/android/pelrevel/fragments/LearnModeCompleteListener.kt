/*
 * Handles the callbacks of the user-code verification dialog shown for learn mode:
 * onDetachVerification starts ZWaveLearnModeActivity if the fragment still has an activity, cancel
 * does nothing, and exceptions are logged.
 */
package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.activities.ZWaveLearnModeActivity
import com.pelrevel.android.pelrevel.utils.Logging

class LearnModeCompleteListener(private val fragment: SystemSetupConfigureBaseFragment): UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            fragment.activity?.let { ZWaveLearnModeActivity.start(it) }
        }

        override fun onDetachCancel() {

        }

        override fun onVerificationException(ex: Exception) {
            Logging.printLog(Logging.LOG_LEVEL, ex.toString())
        }
    }
