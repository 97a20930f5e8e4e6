/*
 * Turns an MFAError's numeric code into a typed exception, picking the class by the code range it
 * falls in. The error's own message is kept, or a fixed fallback is used when that message is
 * null. Codes outside every listed range return null, so callers must handle unmapped errors
 * themselves.
 */
package com.pelderix.core.authentikate.exceptions

import com.pelderix.core.authentikate.models.MFAError

internal object ACSErrors {

    fun toException(e: MFAError): Exception? {
        val code = e.code
        return when (code) {
            in 12000L..12009L -> PasswordExceptions(e.message ?: "Password rule mismatched.")
            in 11000L..11010L -> UsernameExceptions(e.message ?: "Username rule mismatched.")
            in 8000L..8003L -> OTPException(e.message ?: "OTP Method or Factor ID error.")
            in 7000L..7003L -> MFAPropertiesException(e.message ?: "MFA Properties/Method error.")
            in 6000L..6007L,in 6050L..6053L -> DeviceNameException(e.message ?: "Device Name mismatched error.")
            in 5000L..5003L -> UserNotFoundException(e.message ?: "User not found.")
            in 4001L..4003L -> SecurityQuestionAnswerException(e.message ?: "Security Question/Answer mismatched.")
            in 3000L..3005L -> InvalidNonceOrPasswordException(e.message ?: "Must provide only either a valid Nonce or valid Password.")
            // Only the exact codes 2000 and 2001 match, so 2002 falls through to null.
            2000L, 2001L -> InvalidTokenException(e.message ?: "Token is not valid.")
            in 1002L..1014L -> InvalidUserException(e.message ?: "Unable to process user information.")
            in 1015L..1019L -> UnsupportedClientException(e.message ?: "Unsupported Client/Realm/Endorsement")
            // Codes 1000 and 1001 come from AcsError, whose message also serves as the fallback
            // text.
            AcsError.INVALID_LOGIN.errorCode -> InvalidLoginException(e.message ?: AcsError.INVALID_LOGIN.message)
            AcsError.ACCOUNT_LOCKED.errorCode -> UserLockedException(e.message?: AcsError.ACCOUNT_LOCKED.message)
            else -> null
        }
    }
}
