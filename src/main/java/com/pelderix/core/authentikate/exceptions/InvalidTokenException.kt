/*
 * Exception ACSErrors returns only for codes 2000 and 2001.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class InvalidTokenException(message: String = "Token is not valid.") : Exception(message)
