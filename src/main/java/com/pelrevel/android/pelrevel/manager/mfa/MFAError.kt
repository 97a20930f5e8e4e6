/*
 * Turns a generic Errors result from the authentication layer into one case of a closed set of MFA
 * outcomes, and turns some of those outcomes into text for the user. fromErrors first tests the
 * wrapped throwable in a fixed order, then the numeric status code, then the Errors subtype, and
 * falls back to UnknownError. getDisplayMessage resolves its strings through the top-level
 * getString, which reads from PelreVelApplication.instance, so it depends on that instance being
 * available.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.annotation.StringRes
import com.pelderix.core.authentikate.exceptions.DeviceNameException
import com.pelderix.core.authentikate.exceptions.InvalidEmailException
import com.pelderix.core.authentikate.exceptions.InvalidLoginException
import com.pelderix.core.authentikate.exceptions.InvalidNonceOrPasswordException
import com.pelderix.core.authentikate.exceptions.InvalidPhoneNumberException
import com.pelderix.core.authentikate.exceptions.InvalidTokenException
import com.pelderix.core.authentikate.exceptions.MFAChallengedException
import com.pelderix.core.authentikate.exceptions.MFAOptionsUnavailableException
import com.pelderix.core.authentikate.exceptions.UserLockedException
import com.pelderix.core.authentikate.exceptions.UserNotFoundException
import com.pelderix.core.authentikate.models.MFAChallengeResponse
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.plexus.model.Errors
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.extensions.minutesFrom
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLHandshakeException

/**
 * Each subtype is one outcome. Objects carry no data, and data classes carry details such as
 * status codes, lock minutes or challenge options.
 */
sealed class MFAError {
    data class NetworkError(val statusCode: Long? = null) : MFAError()
    data class MFAChallenge(val options: List<MFAOption>) : MFAError()
    object InvalidCredentials : MFAError()
    object UserCancel : MFAError()
    /**
     * The default of 30 applies whenever fromErrors cannot read a lock length from the error body.
     */
    data class AccountLocked(val lockMinutes: Int? = 30) : MFAError()
    /**
     * getDisplayMessage shows a non-null message here directly to the user, and uses the generic
     * text otherwise.
     */
    data class UnknownError(val statusCode: Long? = null, val message: String? = null, val throwable: Throwable? = null) : MFAError()
    object ActivityIsNull : MFAError()
    object ExceededRequestCodeAttempts : MFAError()
    object AccountLockedDuringCodeVerification : MFAError()
    object WrongPasswordLocked : MFAError()
    object Timeout : MFAError()
    /**
     * fromErrors sets this true only when the status code is exactly 6007; a null status code
     * gives false.
     */
    data class DeviceNameError(val isReferenceIdError: Boolean) : MFAError()
    object InvalidToken : MFAError()
    object InvalidTarget : MFAError()

    companion object {
        /**
         * Maps an [Errors] instance to the matching [MFAError].
         */
        fun fromErrors(error: Errors): MFAError {
            // The order of branches matters because the first match wins. An InvalidLoginException
            // carrying status 1022 yields InvalidCredentials, not Timeout, and an
            // Errors.NetworkError with status 1022 yields Timeout, not NetworkError.
            return when {
                error.throwable is MFAChallengedException -> {
                    val errorBody: Any? = error.errorBody
                    // The safe cast gives null for any other body type, and the elvis below then
                    // leaves the challenge with an empty option list.
                    val mfaChallengeReason: MFAChallengeResponse? = errorBody as? MFAChallengeResponse
                    val options: List<MFAOption> = mfaChallengeReason?.mfaOptions?.map { option ->
                        val maskedValue: String? = option.value?.replace("*", "•")
                        // copy keeps every other field of the option and swaps in only the masked
                        // value.
                        option.copy(
                            value = maskedValue
                        )
                    } ?: emptyList()
                    Logging.v(this, "MFA Challenged with options: ${options.joinToString()}")
                    MFAChallenge(options = options)
                }

                error.throwable is MFAOptionsUnavailableException -> {
                    Logging.v(this, "MFA Challenged with no options")
                    // Callers receive the same empty MFAChallenge as a challenge whose body held
                    // no options, so the two cases cannot be told apart.
                    MFAChallenge(options = emptyList())
                }

                error.throwable is InvalidLoginException -> {
                    Logging.v(this, "Invalid login")
                    InvalidCredentials
                }

                error.throwable is InvalidNonceOrPasswordException -> {
                    Logging.v(this, "Invalid nonce or password")
                    InvalidCredentials
                }

                error.throwable is UserLockedException -> {
                    // The lock body is read in one of three ways: as a Date, as a String, or as
                    // anything else, which gets the default length.
                    when (val errorBody: Any? = error.errorBody) {
                        is Date -> {
                            // The formatted time is used only in the log line, with a US locale
                            // and a 12-hour clock. The lock length itself comes from the
                            // minutesFrom extension below.
                            val formatted: String = SimpleDateFormat("h:mm a", Locale.US).format(errorBody)
                            Logging.v(this, "Account locked until $formatted")
                            val minutesFrom: Int = errorBody.minutesFrom()
                            AccountLocked(lockMinutes = minutesFrom)
                        }
                        is String -> {
                            // The body starts with the lock duration in minutes
                            val minutesFrom: Int? = errorBody.split(' ').firstOrNull()?.toIntOrNull()
                            if (minutesFrom != null) {
                                Logging.v(this, "Account locked for $minutesFrom minutes")
                                AccountLocked(lockMinutes = minutesFrom)
                            } else {
                                Logging.v(this, "Account locked: $errorBody")
                                AccountLocked()
                            }
                        }
                        else -> {
                            Logging.v(this, "Account locked")
                            AccountLocked()
                        }
                    }
                }

                error.throwable is InvalidTokenException -> {
                    Logging.v(this, "Invalid token")
                    InvalidToken
                }

                error.throwable is DeviceNameException -> {
                    val isReferenceIdError: Boolean = error.statusCode == 6007L
                    Logging.v(this, "Device name error: $isReferenceIdError")

                    DeviceNameError(isReferenceIdError = isReferenceIdError)
                }

                // These two exceptions map to the same outcome as status code 8004 further down.
                error.throwable is InvalidPhoneNumberException ||
                error.throwable is InvalidEmailException -> {
                    Logging.v(this, "Invalid target")
                    InvalidTarget
                }

                // A failed TLS handshake is reported as a network error, passing through whatever
                // status code is present, including null.
                error.throwable is SSLHandshakeException -> {
                    Logging.v(this, "Network error: ${error.throwable}")
                    NetworkError(statusCode = error.statusCode)
                }

                // A missing user is reported exactly like a wrong password.
                error.throwable is UserNotFoundException ->{
                    Logging.v(this, "User not found")
                    InvalidCredentials
                }

                (error.statusCode == 1022L) -> {
                    Logging.v(this, "Timeout occurred")
                    Timeout
                }

                (error.statusCode == 8004L) -> {
                    Logging.v(this, "Invalid target")
                    InvalidTarget
                }

                // This branch is reached only when no throwable or status-code branch above
                // matched.
                error is Errors.NetworkError || error is Errors.NoInternet -> {
                    Logging.v(this, "Network error: ${error.throwable}")
                    NetworkError(statusCode = error.statusCode)
                }

                else -> {
                    // The log prefers the throwable's message and falls back to the error's own
                    // message.
                    Logging.v(this, "Unknown error: ${error.statusCode}: ${error.throwable?.message ?: error.message}")
                    UnknownError(
                        statusCode = error.statusCode,
                        message = error.message,
                        throwable = error.throwable
                    )
                }
            }
        }
    }

    /**
     * Returns a user-presentable message from this [MFAError]
     */
    fun getDisplayMessage(): String = when (this) {
        is NetworkError -> getString(R.string.failed_to_communicate_with_server_please_try_again)

        is InvalidCredentials -> getString(R.string.invalid_password)

        is UnknownError -> message ?: getString(R.string.unknown_error_occurred)

        else -> getString(R.string.unknown_error_occurred)
    }
}

/**
 * This top-level helper lets getDisplayMessage resolve resources without taking a Context. It is
 * public, so any code in the app can call it.
 */
fun getString(@StringRes resId: Int): String = PelreVelApplication.instance.getString(resId)
