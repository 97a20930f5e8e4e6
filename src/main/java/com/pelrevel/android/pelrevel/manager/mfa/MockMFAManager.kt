/*
 * Stands in for a multi-factor authentication backend by keeping its state in an
 * MFAPreferencesProvider instead of calling a server. trustDevice and saveMFAOption write the keys
 * DeviceID, DeviceName, EmailAddress and SMSNumber, which getTrustedDevices and getVerifiedMethods
 * read back, and reset clears them along with the parent state. OTP requests and checks run on a
 * shared IO coroutine scope, wait two seconds, then switch to the main thread for the callback.
 * The preference-backed methods call back directly on the caller's thread. Whether an OTP passes
 * depends only on whether the code is even.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.UsersStatus
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MockMFAManager : MFAManager() {

    /**
     * Single store for all the simulated state, so clearing it in reset removes the trusted device
     * and every saved verification value at once.
     */
    private val preferences = MFAPreferencesProvider()

    override suspend fun doGetJwt(
        activity: FragmentActivity?,
        onSuccess: (String) -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // Always fails: callers get UnknownError on the main thread, and onSuccess is never
        // invoked.
        withContext(Dispatchers.Main) {
            onError(MFAError.UnknownError())
        }
    }

    override suspend fun loginWithToken(
        onSuccess: (UserDetails) -> Unit,
        onError: (MFAError) -> Unit
    ) {
        TODO("Not yet implemented")
    }


    override fun getSecurityQuestions(
        onSuccess: (List<String>) -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // The questions come from the app's string-array resource, so their order and text follow
        // that resource; success is reported synchronously and onError is never called.
        val questions =
            PelreVelApplication.instance.resources.getStringArray(R.array.security_questions)
        onSuccess(questions.toList())
    }


    override fun getCurrentSecurityQuestion(onSuccess: (List<UserDetails.SecurityQuestion>) -> Unit, onError: (MFAError) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun getTrustedDevices(
        onSuccess: (List<TrustedDevices.Device>) -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // At most one device is reported, because only one DeviceID key exists, and an empty
        // stored ID yields an empty list. "This Device" is passed as the default name.
        onSuccess(
            if (preferences.getString("DeviceID", "").isNotEmpty())
                listOf(
                    TrustedDevices.Device(
                        preferences.getString("DeviceID", ""),
                        preferences.getString("DeviceName", "This Device")
                    )
                )
            else
                listOf()
        )
    }

    override fun reset() {
        // The parent reset runs first, then the stored keys are cleared, so the device and values
        // written by trustDevice and saveMFAOption are gone afterwards.
        super.reset()
        preferences.clear()
    }

    override fun trustDevice(
        value: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // The random value lies in 0..Long.MAX_VALUE, so the stored ID never has a minus sign. The
        // given value becomes the device name that getTrustedDevices reports.
        preferences.putString("DeviceID", (0..Long.MAX_VALUE).random().toString())
        preferences.putString("DeviceName", value)
        // onSuccess runs synchronously. A second call replaces the earlier ID and name rather than
        // adding a second device.
        onSuccess()
    }

    override fun changeSecurityQuestion(
        firstName: String,
        answer: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        TODO("Not yet implemented")
    }


    override fun removeTrustedDevice(
        activity: FragmentActivity,
        id: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // Only the ID stored by trustDevice matches. On a match that entry is overwritten with
        // null before success is reported.
        if (preferences.getString("DeviceID", "") == id) {
            preferences.putString("DeviceID", null)
            onSuccess()
        } else {
            // Any other id fails with UnknownError, including an ID handed out before the latest
            // trustDevice call replaced it.
            onError(MFAError.UnknownError())
        }
    }

    override suspend fun getUserDetails(onSuccess: (UserDetails) -> Unit, onError: (MFAError) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun verifyOTPForNewMethod(code: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit) {
        // Returns at once; the check runs later on the IO scope, so callers learn the result only
        // through the callbacks after the two-second delay.
        dispatcherScope.launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                // Even codes succeed and odd codes fail, so "1234" succeeds and "1235" fails. A
                // code that is not a number or is outside the Int range is reported through
                // onError.
                if (code.toIntOrNull()?.rem(2) == 0) {
                    onSuccess()
                } else {
                    onError(MFAError.UnknownError())
                }
            }
        }
    }

    override fun updatePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
        callback: (Boolean, Throwable?) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun updateUsername(
        password: String,
        newUsername: String,
        callback: (Boolean, Throwable?) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun renameTrustedDevice(
        activity: FragmentActivity,
        deviceId: String,
        friendlyName: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun resetPassword(
        requestId: String,
        newPassword: String,
        confirmPassword: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun requestEmailForgotPassword(
        username: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun requestLoginOTP(
        method: VerificationMethod,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // Never fails: whatever method is passed, onSuccess fires on the main thread about two
        // seconds later, and nothing is sent or stored.
        dispatcherScope.launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    override fun requestOTPForNewMethod(
        method: VerificationMethod,
        value: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // Gives the same delayed success as requestLoginOTP. The method and value are not stored
        // here, so only saveMFAOption makes a method show up in getVerifiedMethods.
        dispatcherScope.launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    override suspend fun validateUser(
        activity: FragmentActivity,
        otp: String,
        method: String,
        onSuccess: (LoginResult) -> Unit,
        onError: (MFAError) -> Unit
    ) {

    }

    override fun removeVerifiedMethod(
        activity: FragmentActivity,
        method: VerificationMethod,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // Matches on factorId, so only the EMAIL, SMS and VOICE keys can be cleared. Any other
        // method changes nothing, yet onSuccess below still runs.
        when (method.factorId) {
            VerificationMethod.EMAIL.factorId ->
                preferences.putString("EmailAddress", null)
            VerificationMethod.SMS.factorId ->
                preferences.putString("SMSNumber", null)
            VerificationMethod.VOICE.factorId ->
                preferences.putString("VoiceNumber", null)
        }
        onSuccess()
    }

    override fun saveMFAOption(
        activity: FragmentActivity,
        verificationMethod: MFAOption,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // Only EMAIL and SMS are stored. VOICE and every other method fall to the else branch,
        // where they are logged as a warning and still report success, so this method never writes
        // VoiceNumber.
        when (verificationMethod.verificationMethod) {
            VerificationMethod.EMAIL ->
                preferences.putString("EmailAddress", verificationMethod.value)
            VerificationMethod.SMS ->
                preferences.putString("SMSNumber", verificationMethod.value)
            else ->
                Timber.w("unknown verification method : ${verificationMethod.verificationMethod}")
        }
        onSuccess()
    }

    override fun deleteAccount(callback: (Boolean, Throwable?) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun getVerifiedMethods(
        onSuccess: (List<MFAOption>) -> Unit,
        onError: (MFAError) -> Unit
    ) {
        // Builds a fixed-order array of email, then SMS, then voice, with null for each empty
        // value, and filterNotNull drops those nulls. For example, if only an SMS number is
        // stored, the result is a one-element list holding the SMS option.
        onSuccess(
            arrayOf(
                preferences.getString("EmailAddress", "").takeIf { it.isNotEmpty() }?.let { email ->
                    MFAOption(
                        VerificationMethod.EMAIL.factorId,
                        email,
                    )
                },
                preferences.getString("SMSNumber", "").takeIf { it.isNotEmpty() }?.let { number ->
                    MFAOption(
                        VerificationMethod.SMS.factorId,
                        number,
                    )
                },
                preferences.getString("VoiceNumber", "").takeIf { it.isNotEmpty() }?.let { number ->
                    MFAOption(
                        VerificationMethod.VOICE.factorId,
                        number,
                    )
                }
            ).filterNotNull()
        )
    }

    override fun verifyLoginOTP(code: String, onSuccess: (LoginResult) -> Unit, onError: (MFAError) -> Unit) {
        dispatcherScope.launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                // Even codes sign in an active user with an empty token; odd codes fail.
                if (code.toInt() % 2 == 0) {
                    // Only the status field of UserDetails is set, to ACTIVE; every other field is
                    // null.
                    onSuccess(LoginResult(UserDetails(null, UsersStatus.ACTIVE.name, null, null, null, null, null, null, null, null, null, null, null), ""))
                } else {
                    onError(MFAError.UnknownError())
                }
            }
        }
    }

    /**
     * Built on first use by the delayed methods, and LazyThreadSafetyMode.NONE means that first
     * access takes no lock. The two-second waits run on IO threads, and each callback is then
     * switched to Main.
     */
    private val dispatcherScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        CoroutineScope(
            Dispatchers.IO
        )
    }

}
