/*
 * Success callback for trustDevice that asks the flow to run VerificationSuccessNextActivityAction
 * with the current dialog's activity.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

class VerificationSuccessContinueAction(private val flow: SetupFlow) : () -> Unit {
    override fun invoke() {
        flow.withActivity(flow.dialog?.activity, VerificationSuccessNextActivityAction(flow))
    }
}
