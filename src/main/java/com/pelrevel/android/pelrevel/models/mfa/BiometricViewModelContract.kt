/*
 * Declares the biometric operations a view model offers: enabling or disabling biometrics,
 * checking device support and the user's choice, tracking how often the dialog was shown, and
 * logging in. The enable, disable and login calls return Unit, while the three MutableLiveData
 * fields hold BiometricCallbackResult values typed Boolean for disabling and UserCredentials for
 * enabling and login.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.usercredentials.UserCredentials

interface BiometricViewModelContract {

    fun setBiometricsEnabledByUser(
        fragmentActivity: FragmentActivity,
        isBiometricsAllowed: Boolean
    )

    fun setBiometricDialogShown()

    fun hasBiometricDialogBeenShownTwice(): Boolean

    fun isBiometricsAvailableOnDevice(): Boolean

    fun isBiometricsEnabledByUser(): Boolean

    fun disableBiometrics()

    fun loginWithBiometrics(fragmentActivity: FragmentActivity)

    val biometricDisableResult: MutableLiveData<BiometricCallbackResult<Boolean>>

    val biometricEnableResult: MutableLiveData<BiometricCallbackResult<UserCredentials>>

    val biometricLoginResult: MutableLiveData<BiometricCallbackResult<UserCredentials>>
    fun isCurrentUserBiometricsEnabled(): Boolean
    val currentBiometricUser: String
}
