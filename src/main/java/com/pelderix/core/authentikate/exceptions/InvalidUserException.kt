/*
 * Exception ACSErrors returns for codes 1002 to 1014.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class InvalidUserException(message: String = "Unable to process user information.") : Exception(message)
