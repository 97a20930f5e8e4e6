/*
 * Passes the result of an MFA setup dialog to the next step of a SetupFlow. It picks a branch
 * first by the constructor's kind and then by the result's "action" int. In kinds 0 and 1 the
 * payload must be an MFAOption, or the cast throws. Those steps then run through flow.withActivity
 * with the dialog's activity, or go through mfaManager. Action values that are not listed are
 * ignored and leave the flow unchanged.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

// kind 0: login method selection, 1: code verification, otherwise: error prompt
internal class MfaResultListener(
    val flow: SetupFlow,
    val payload: Any,
    val kind: Int
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> {
                val option = payload as MFAOption
                // Bundle.getInt gives 0 for a missing key, so a result without "action" is taken
                // as a submit.
                when (result.getInt("action")) {
                    0 -> {
                        flow.withActivity(flow.dialog?.activity, SetupFlowLoginMethodSelectionSubmit(flow, option))
                    }
                    1001 -> {
                        flow.withActivity(flow.dialog?.activity, SetupFlowLoginMethodSelectionHaveCode(flow, option))
                    }
                    1 -> {
                        flow.fireEvent(SetupFlow.SetupEvent.UserCancel)
                    }
                }
            }
            1 -> {
                val option = payload as MFAOption
                when (result.getInt("action")) {
                    0 -> {
                        val manager = flow.mfaManager
                        // A missing code becomes "", which is still sent on to verification.
                        val code = result.getString("code").orEmpty()
                        val successActionHandler = VerificationSubmitAction(flow, option)
                        val errorActionHandler = VerificationErrorHandler(flow)
                        // On success the flow continues with VerificationSubmitAction; on failure
                        // it goes to VerificationErrorHandler.
                        manager.verifyOTPForNewMethod(code, successActionHandler, errorActionHandler)
                    }
                    1 -> {
                        flow.withActivity(flow.dialog?.activity, RequestNewCodeListener(flow, option))
                    }
                }
            }
            else -> {
                val error = payload as MFAError
                flow.fireEvent(SetupFlow.SetupEvent.Error(error))
            }
        }
    }
}
