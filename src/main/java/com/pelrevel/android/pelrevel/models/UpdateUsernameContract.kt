/*
 * Exposes the current username, an update call and LiveData that reports that update's outcome.
 */
package com.pelrevel.android.pelrevel.models

import androidx.lifecycle.MutableLiveData

interface UpdateUsernameContract {
    val username: String

    val isUsernameChanged: MutableLiveData<NetworkResponse<Boolean>>

    fun updateUsername(password: String, newUsername: String)
}
