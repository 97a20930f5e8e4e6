/*
 * Handles the callbacks of the user-code verification dialog shown for controller reset:
 * onDetachVerification starts ResetControllerActivity if the fragment still has an activity,
 * cancel does nothing, and exceptions are logged as text.
 */
package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.activities.ResetControllerActivity
import com.pelrevel.android.pelrevel.utils.Logging

class ResetControllerCompleteListener(private val fragment: SystemSetupConfigureBaseFragment): UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            fragment.activity?.let { ResetControllerActivity.start(it) }
        }

        override fun onDetachCancel() {

        }

        override fun onVerificationException(ex: Exception) {
            Logging.printLog(Logging.LOG_LEVEL, ex.toString())
        }
    }
