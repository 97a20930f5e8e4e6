/*
 * Exception ACSErrors returns for codes 5000 to 5003.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class UserNotFoundException(message: String = "User not found.") : Exception(message)
