/*
 * Exception ACSErrors returns for codes 8000 to 8003.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class OTPException(message: String = "OTP Method or Factor ID error.") : Exception(message)
