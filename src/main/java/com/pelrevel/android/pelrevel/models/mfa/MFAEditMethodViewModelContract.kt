/*
 * Contract for the method-editing view model: removeMFAMethod starts a removal, and its outcome
 * appears on the LiveData returned by isMethodRemoved.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.models.NetworkResponse

interface MFAEditMethodViewModelContract {
    fun removeMFAMethod(activity: FragmentActivity, method: VerificationMethod)
    fun isMethodRemoved(): MutableLiveData<NetworkResponse<Boolean>>
}
