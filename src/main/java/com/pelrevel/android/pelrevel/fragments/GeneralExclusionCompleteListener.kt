/*
 * Handles the callbacks of the user-code verification dialog shown for general exclusion:
 * onDetachVerification starts GeneralExclusionActivity, cancel does nothing, and an exception is
 * logged as text.
 */
package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity
import com.pelrevel.android.pelrevel.utils.Logging

class GeneralExclusionCompleteListener(private val fragment: SystemSetupConfigureBaseFragment): UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            // Nothing starts if the fragment has no activity.
            fragment.activity?.let { GeneralExclusionActivity.start(it) }
        }

        override fun onDetachCancel() {

        }

        override fun onVerificationException(ex: Exception) {
            Logging.printLog(Logging.LOG_LEVEL, ex.toString())
        }
    }
