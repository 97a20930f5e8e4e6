/*
 * Lets a caller submit an activation code and observe the resulting network state.
 */
package com.pelrevel.android.pelrevel.models

import androidx.lifecycle.MutableLiveData

interface ActivationCodeViewModelContract {

    fun requestAddHardware(activationCode: String)

    val isActivationCodeValid: MutableLiveData<NetworkResponse<String>>
}
