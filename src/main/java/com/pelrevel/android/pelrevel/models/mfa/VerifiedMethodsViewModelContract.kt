/*
 * Declares what the verified-methods model exposes: a fetch trigger and the observable load state
 * of the MFA options.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.lifecycle.MutableLiveData
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.models.NetworkResponse

interface VerifiedMethodsViewModelContract {
    fun fetchCurrentVerificationList()
    val mfaMethods: MutableLiveData<NetworkResponse<List<MFAOption>>>
}
