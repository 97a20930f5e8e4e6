/*
 * Handles connect errors on the manager's queue scope. An MFA challenge is shown with its options
 * when an activity exists, and without one ActivityIsNull is reported. Every other error goes
 * straight to onError.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.launch

internal class DoConnectErrorHandler(
    private val manager: MFAManager,
    private val activity: FragmentActivity?,
    private val onError: (MFAError) -> Unit,
    private val onSuccess: (LoginResult) -> Unit
) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        manager.queueScope.launch {
            if (error !is MFAError.MFAChallenge) {
                onError(error)
                return@launch
            }
            activity?.let {
                manager.showChallenge(it, error.options, onSuccess, onError)
            } ?: onError(MFAError.ActivityIsNull)
        }
    }
}
