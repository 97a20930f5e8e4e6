package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.UserDetails

/**
 * Adapts loginWithToken to the shared activity-taking signature, and only the success and error
 * callbacks are forwarded.
 */
internal class FetchOptionsReference(private val manager: MFAManager) :
    suspend (FragmentActivity, (UserDetails) -> Unit, (MFAError) -> Unit) -> Any {

        override suspend fun invoke(
            activity: FragmentActivity,
            onSuccess: (UserDetails) -> Unit,
            onError: (MFAError) -> Unit
        ): Any = manager.loginWithToken(onSuccess, onError)
    }
