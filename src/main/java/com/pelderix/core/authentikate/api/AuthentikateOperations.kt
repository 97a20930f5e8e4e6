/*
 * Declares the SDK's callback-style surface. Every method returns Unit and delivers its outcome
 * through onResult as a Result holding either a value or Errors, so callers must handle both
 * branches inside the lambda instead of awaiting a return value. Several calls, including
 * getUserDetails, getToken, logOut, getAllTrustedDevices and getMFAOptions, take no username or
 * token argument. The account they act on must therefore come from state held by the implementing
 * class.
 */
package com.pelderix.core.authentikate.api

import androidx.annotation.Keep
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.RemoveMFAOptionParam
import com.pelderix.core.authentikate.models.RemoveMultipleTrustedDevicesParam
import com.pelderix.core.authentikate.models.RemoveTrustedDeviceParam
import com.pelderix.core.authentikate.models.RenameTrustedDeviceParam
import com.pelderix.core.authentikate.models.SetMFAOptionParam
import com.pelderix.core.authentikate.models.TokenBundle
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

/* Operations for the authentikate SDK. */
@Keep
interface AuthentikateOperations {

    /**
     * On success the Result carries UserDetails. No token comes back through this signature, so
     * tokens have to be read separately through getToken, getJwt or getTokenBundle.
     */
    fun login(username: String, password: String, onResult: (Result<UserDetails, Errors>) -> Unit)

    fun getUserDetails(onResult: (Result<UserDetails, Errors>) -> Unit)

    fun logOut()

    /**
     * getToken and getJwt both yield a plain String, while getTokenBundle yields the whole
     * TokenBundle type that AuthentikateApi's token exchange and refresh calls return.
     */
    fun getToken(onResult: (Result<String, Errors>) -> Unit)
    fun getJwt(onResult: (Result<String, Errors>) -> Unit)
    fun getTokenBundle(onResult: (Result<TokenBundle, Errors>) -> Unit)

    fun loginWithToken(onResult: (Result<UserDetails, Errors>) -> Unit)

    fun validateLoginOTP(otpCode: String, onResult: (Result<UserDetails, Errors>) -> Unit)

    /**
     * Uses the typed VerificationMethod, unlike requestAdhocOTP, and reports only a Boolean on
     * success.
     */
    fun requestLoginOTP(verificationMethod: VerificationMethod, onResult: (Result<Boolean, Errors>) -> Unit)

    fun getAllTrustedDevices(onResult: (Result<TrustedDevices, Errors>) -> Unit)

    fun getPasswordVoucher(onResult: (Result<String, Errors>) -> Unit)

    fun getMFAOptions(onResult: (Result<List<MFAOption>, Errors>) -> Unit)

    fun trustDevice(deviceName: String, onResult: (Result<Boolean, Errors>) -> Unit)

    fun removeFromTrustedDevice(deviceId: String, param: RemoveTrustedDeviceParam, onResult: (Result<Boolean, Errors>) -> Unit)

    fun removeMultipleTrustedDevices(param: RemoveMultipleTrustedDevicesParam, onResult: (Result<Boolean, Errors>) -> Unit)

    fun renameTrustedDevice(deviceId: String, param: RenameTrustedDeviceParam, onResult: (Result<Boolean, Errors>) -> Unit)

    /**
     * The method and target strings are untyped. They match the deliveryMethod and deliveryTarget
     * query values that AuthentikateApi.doRequestAdhocOTP sends.
     */
    fun requestAdhocOTP(method: String, target: String, onResult: (Result<Boolean, Errors>) -> Unit)

    fun setMFAOption(param: SetMFAOptionParam, onResult: (Result<UserDetails, Errors>) -> Unit)

    /**
     * Like validateLoginOTP, a successful check yields UserDetails rather than a Boolean.
     */
    fun validateOTP(otpCode: String, onResult: (Result<UserDetails, Errors>) -> Unit)

    fun removeMFAOption(factorId: String, param: RemoveMFAOptionParam, onResult: (Result<Boolean, Errors>) -> Unit)

}
