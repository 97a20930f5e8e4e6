/*
 * Routes the JWT response through the manager's queueScope. A success is posted to onSuccess. A
 * failure starts a coroutine that runs DoGetJwtFailureHandler, which is a suspend function and so
 * cannot run directly inside this plain callback.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Response handler for BackendMFAManager.doGetJwt.
 */
internal class DoGetJwtResponseHandler(
    private val manager: BackendMFAManager,
    private val onSuccess: (String) -> Unit,
    private val activity: FragmentActivity?,
    private val onError: (MFAError) -> Unit
) : (com.pelderix.core.plexus.model.Result<*, *>) -> Unit {

    override fun invoke(result: com.pelderix.core.plexus.model.Result<*, *>) {
        when (result) {
            is com.pelderix.core.plexus.model.Result.Success<*> -> {
                val jwt = result.value as String
                val scope = manager.queueScope
                // Only onSuccess is moved to Dispatchers.Main; the failure path runs on
                // queueScope's own dispatcher.
                scope.launch { withContext(Dispatchers.Main) { onSuccess(jwt) } }
            }
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                val scope = manager.queueScope
                val errors = result.error
                scope.launch { DoGetJwtFailureHandler(activity, errors, manager, onError, onSuccess).invoke() }
            }
        }
    }
}
