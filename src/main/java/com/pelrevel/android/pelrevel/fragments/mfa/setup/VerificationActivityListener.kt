package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

/**
 * Runs once [VerificationSubmitAction] has resolved an activity: builds the
 * success and error callbacks and passes them to the MFA manager.
 */
class VerificationActivityListener(
    private val flow: SetupFlow,
    private val option: MFAOption,
) : Function1<FragmentActivity, Unit> {

    override fun invoke(activity: FragmentActivity) {
        // Success reports the same activity verifyCode receives, and errors reuse the option being
        // verified.
        val onSuccess = VerificationFallback(flow, activity)
        val onError = VerificationErrorListener(flow, option)
        flow.mfaManager.saveMFAOption(activity, option, onSuccess, onError)
    }
}
