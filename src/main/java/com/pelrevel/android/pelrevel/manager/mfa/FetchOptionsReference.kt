package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity

/**
 * Adapts fetchOptions to the shared activity-taking signature, and only the success and error
 * callbacks are forwarded.
 */
internal class FetchOptionsReference(private val manager: MFAManager) :
    suspend (activity: FragmentActivity, onSuccess: (MFAOptions) -> Unit, onError: (MFAError) -> Unit) -> Any {

        override suspend fun invoke(
            activity: FragmentActivity,
            onSuccess: (MFAOptions) -> Unit,
            onError: (MFAError) -> Unit
        ): Any = manager.fetchOptions(onSuccess, onError)
    }
