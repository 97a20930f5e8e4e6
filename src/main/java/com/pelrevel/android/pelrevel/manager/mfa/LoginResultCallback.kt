package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.UserDetails
import kotlinx.coroutines.launch

/**
 * Used as the success handler for loginWithToken during the JWT retry in doGetJwt. It ignores the
 * user details it receives.
 */
internal class LoginResultCallback(
    private val manager: BackendMFAManager,
    private val activity: FragmentActivity?,
    private val onSuccess: (String) -> Unit,
    private val onError: (MFAError) -> Unit,
) : (UserDetails) -> Unit {

    /**
     * Requests the JWT again on queueScope with the original callbacks.
     */
    override fun invoke(loginResult: UserDetails) {
        manager.queueScope.launch {
            manager.doGetJwt(activity, onSuccess, onError)
        }
    }
}
