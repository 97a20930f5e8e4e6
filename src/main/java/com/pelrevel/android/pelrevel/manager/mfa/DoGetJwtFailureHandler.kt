/*
 * Decides what a failed JWT request leads to: an MFA challenge error opens the challenge UI, and
 * once the challenge reports a login result, doGetJwt is retried on the manager's queueScope with
 * the same callbacks. Every other outcome ends in onError.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.plexus.model.Errors
import kotlinx.coroutines.launch

/**
 * Handles a failed BackendMFAManager.doGetJwt response, starting the MFA
 * challenge when the error asks for one.
 */
internal class DoGetJwtFailureHandler(
    private val activity: FragmentActivity?,
    private val errors: Errors,
    private val manager: BackendMFAManager,
    private val onError: (MFAError) -> Unit,
    private val onSuccess: (String) -> Unit
) {

    suspend operator fun invoke() {
        val mfaError = MFAError.fromErrors(errors)
        if (mfaError is MFAError.MFAChallenge) {
            if (activity != null) {
                manager.showChallenge(
                    activity,
                    mfaError.options,
                    { _: LoginResult -> manager.queueScope.launch { manager.doGetJwt(activity, onSuccess, onError) } },
                    onError
                )
            } else {
                // A challenge cannot be shown without an activity, so the caller is told with
                // ActivityIsNull instead.
                onError(MFAError.ActivityIsNull)
            }
        } else {
            onError(mfaError)
        }
    }
}
