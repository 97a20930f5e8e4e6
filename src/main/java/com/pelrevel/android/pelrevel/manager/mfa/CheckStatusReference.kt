package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity

/**
 * Adapts checkStatus to the callback signature that also takes an activity, forwarding only the
 * two callbacks.
 */
internal class CheckStatusReference(private val manager: MFAManager) :
    suspend (FragmentActivity, (Map<String, Any>) -> Unit, (MFAError) -> Unit) -> Any {
    override suspend fun invoke(
        activity: FragmentActivity,
        onSuccess: (Map<String, Any>) -> Unit,
        onError: (MFAError) -> Unit
    ): Any = manager.checkStatus(onSuccess, onError)
}
