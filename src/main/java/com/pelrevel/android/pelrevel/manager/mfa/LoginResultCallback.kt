package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.launch

/**
 * Used as the success handler for loginWithToken during the JWT retry in doGetJwt. It ignores the
 * LoginResult it receives.
 */
internal class LoginResultCallback(
    private val manager: BackendMFAManager,
    private val activity: FragmentActivity,
    private val onSuccess: (String) -> Unit,
    private val onError: (MFAError) -> Unit,
) : (LoginResult) -> Unit {

    /**
     * Requests the JWT again on queueScope with the original callbacks.
     */
    override fun invoke(loginResult: LoginResult) {
        manager.queueScope.launch {
            manager.doGetJwt(activity, onSuccess, onError)
        }
    }
}
