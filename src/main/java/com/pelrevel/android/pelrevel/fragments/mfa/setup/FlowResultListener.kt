/*
 * Routes fragment results from the setup dialogs into SetupFlow, and the constructor's type
 * chooses how the result bundle is read. Every type except 2 reads an integer action of 0 or 1.
 * Each action either fires a flow event directly or hands a listener object to flow.withActivity
 * together with the flow dialog's activity. Type 2 reads the device name and trust flag. Trusting
 * calls the MFA manager with continue and error callbacks; otherwise the flow goes straight to the
 * next step. Action values other than 0 and 1 do nothing.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.pelderix.core.authentikate.models.MFAOption

// type selects which dialog's result this listener handles
class FlowResultListener(private val flow: SetupFlow, private val type: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (type) {
            // backup authentication
            0 -> when (result.getInt("action")) {
                0 -> {
                    flow.withActivity(flow.dialog?.activity, BackupConfirmListener(flow))
                }
                1 -> {
                    flow.fireEvent(SetupFlow.SetupEvent.Finish)
                }
            }

            // biometric setup
            1 -> when (result.getInt("action")) {
                0 -> {
                    // The biometric dialog's success flag is passed on unchanged, and a missing
                    // key reads as false.
                    val success = result.getBoolean("success")
                    flow.withActivity(flow.dialog?.activity, BiometricSetupListener(flow, success))
                }
                1 -> {
                    flow.withActivity(flow.dialog?.activity, BiometricSkipListener(flow))
                }
            }

            // verification success
            2 -> {
                // A missing name becomes an empty string, so trustDevice always receives a
                // non-null name.
                val deviceName = result.getString("deviceName") ?: ""
                if (result.getBoolean("trustThisDevice")) {
                    // On success, VerificationSuccessContinueAction leads to the same
                    // VerificationSuccessNext event as the else branch. On failure,
                    // VerificationSuccessErrorAction lets the dialog try to show the error first.
                    flow.mfaManager.trustDevice(
                        deviceName,
                        VerificationSuccessContinueAction(flow),
                        VerificationSuccessErrorAction(flow)
                    )
                } else {
                    flow.withActivity(flow.dialog?.activity, VerificationSuccessNextAction(flow))
                }
            }

            // method selection
            else -> when (result.getInt("action")) {
                0 -> {
                    // Both method fields are read as nullable strings and passed to MFAOption as
                    // they are.
                    flow.withActivity(flow.dialog?.activity, SetupFlowMethodSelectionSubmit(flow, MFAOption(
                        result.getString("verificationMethodID"),
                        result.getString("verificationMethodTarget")
                    )))
                }
                1 -> {
                    flow.fireEvent(SetupFlow.SetupEvent.UserCancel)
                }
            }
        }
    }
}
