package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.UserDetails

/**
 * Adapts getUserDetails to the callback signature that also takes an activity, forwarding only the
 * two callbacks.
 */
internal class CheckStatusReference(private val manager: MFAManager) :
    suspend (FragmentActivity, (UserDetails) -> Unit, (MFAError) -> Unit) -> Any {
    override suspend fun invoke(
        activity: FragmentActivity,
        onSuccess: (UserDetails) -> Unit,
        onError: (MFAError) -> Unit
    ): Any = manager.getUserDetails(onSuccess, onError)
}
