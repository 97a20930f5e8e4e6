/*
 * Backs a forgot-password flow with two actions, requesting a reset email and resetting the
 * password, each reporting through its own LiveData of NetworkResponse. Each action first sets its
 * LiveData to Loading on the caller's thread. It then runs the matching MFAManager call on the IO
 * dispatcher, and that call's success or failure callback posts Success(true) or an Error. Only
 * requestEmail checks connectivity before starting. getUsernameFromRequestId is a stateless parse
 * that touches neither LiveData.
 */
package com.pelrevel.android.pelrevel.models.forgotpassword

import android.net.Uri
import android.util.Base64
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManagerContract
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.mfa.CoroutineDispatchers
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The defaults pull shared instances, and each dependency can be passed in instead so that tests
 * can substitute them.
 */
class ForgotPasswordViewModel(@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
                              internal val mfaManager: MFAManager = MFAManager.getInstance(),
                              private val networkConnectionManager: NetworkConnectionManagerContract = NetworkConnectionManager.instance,
                              private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers())
    : ViewModel(), ForgotPasswordViewModelContract {
    /**
     * Has no value until requestEmail first runs; afterwards it holds Loading, then Success or
     * Error.
     */
    private val isEmailRequested = MutableLiveData<NetworkResponse<Boolean>>()
    private val isPasswordReset = MutableLiveData<NetworkResponse<Boolean>>()

    // The request id is URL-encoded Base64 of a colon-separated value whose second part is the username
    override fun getUsernameFromRequestId(requestId: String): String {
        // The id is URL-decoded before Base64 decoding; a malformed id gives no username, and the
        // reset call then reports the failure.
        val decodedId = try {
            Base64.decode(Uri.decode(requestId), Base64.DEFAULT)
        } catch (ex: IllegalArgumentException) {
            // An empty array becomes "", which splits to [""], so the lookup at index 1 falls back
            // to "".
            ByteArray(0)
        }
        val idParts = String(decodedId).split(":")
        // "" when the decoded text has no colon; anything after a second colon is dropped, so
        // "a:bob:x" gives "bob".
        return idParts.getOrElse(1) { "" }
    }

    override fun requestEmail(username: String) {
        // Assigning value directly needs the main thread, so this method must be called from it.
        isEmailRequested().value = NetworkResponse.Loading()
        if (networkConnectionManager.isConnected()) {
            viewModelScope.launch {
                // The launched coroutine suspends here until the manager call returns, keeping the
                // network work off the main thread.
                withContext(coroutineDispatchers.io) {
                    mfaManager.requestEmailForgotPassword(username, {
                        // postValue is used because the callbacks may run on the IO thread.
                        isEmailRequested().postValue(NetworkResponse.Success(true))
                    }, {
                        isEmailRequested().postValue(NetworkResponse.Error(IllegalStateException("Unable to request email for password reset")))
                    })
                }
            }
        } else {
            // When offline, the Error is set at once and no coroutine is started.
            isEmailRequested().value = NetworkResponse.Error(IOException("No Network Found"))
        }
    }

    override fun resetPassword(requestId: String, newPassword: String, confirmPassword: String) {
        isPasswordReset().value = NetworkResponse.Loading()
        // Unlike requestEmail, this runs even without a connection, so an offline attempt reaches
        // the manager and ends in its failure callback.
        viewModelScope.launch {
            withContext(coroutineDispatchers.io) {
                mfaManager.resetPassword(requestId, newPassword, confirmPassword, {
                    isPasswordReset().postValue(NetworkResponse.Success(true))
                }, {
                    isPasswordReset().postValue((NetworkResponse.Error(IllegalStateException("Unable to reset password"))))
                })
            }
        }
    }

    /**
     * Returns the same instance on every call, so observers see what the callbacks post.
     */
    override fun isEmailRequested(): MutableLiveData<NetworkResponse<Boolean>> {
        return isEmailRequested
    }

    override fun isPasswordReset(): MutableLiveData<NetworkResponse<Boolean>> {
        return isPasswordReset
    }
}
