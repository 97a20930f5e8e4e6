package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.UserDetails
import com.pelrevel.android.pelrevel.utils.dLogE

/**
 * Combines the given details with the token from doGetJwt into a LoginResult; a failed token
 * fetch goes to onError.
 */
internal suspend fun validateUserWithDetails(
    manager: BackendMFAManager, activity: FragmentActivity,
    onResult: (LoginResult) -> Unit,
    onError: (MFAError) -> Unit,
    details: UserDetails
) {
    manager.doGetJwt(
        activity,
        { jwt ->

            val result = LoginResult(details, jwt)

            onResult(result)
        },
        { mfaError ->
            dLogE { "validateUser:: error :: $mfaError" }
            onError(mfaError)
        })
}
