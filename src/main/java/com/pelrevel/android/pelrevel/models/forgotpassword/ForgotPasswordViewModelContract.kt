/*
 * Defines what a forgot-password screen can call: two actions whose outcomes arrive through the
 * two LiveData getters, plus a helper that extracts the username from a request id.
 */
package com.pelrevel.android.pelrevel.models.forgotpassword

import androidx.lifecycle.MutableLiveData
import com.pelrevel.android.pelrevel.models.NetworkResponse

interface ForgotPasswordViewModelContract {
    fun getUsernameFromRequestId(requestId: String): String
    fun requestEmail(username: String)
    fun resetPassword(requestId: String, newPassword: String, confirmPassword: String)
    fun isEmailRequested(): MutableLiveData<NetworkResponse<Boolean>>
    fun isPasswordReset(): MutableLiveData<NetworkResponse<Boolean>>
}
