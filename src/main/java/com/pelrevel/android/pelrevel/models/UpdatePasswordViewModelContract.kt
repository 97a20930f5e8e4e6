/*
 * Declares the password-change calls a screen makes and the LiveData through which it observes
 * their result.
 */
package com.pelrevel.android.pelrevel.models

import androidx.lifecycle.MutableLiveData

interface UpdatePasswordViewModelContract {

    val isPasswordChanged: MutableLiveData<NetworkResponse<Boolean>>

    fun updatePassword(currentPassword: String, newPassword: String, confirmPassword: String)

    fun updatePasswordForNewUser(newPassword: String, confirmPassword: String)
}
