/*
 * Exception ACSErrors returns for code 1000, AcsError.INVALID_LOGIN.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class InvalidLoginException(message: String = "Invalid Login.") : Exception(message)
