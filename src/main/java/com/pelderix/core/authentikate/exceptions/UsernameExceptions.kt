/*
 * Exception ACSErrors returns for codes 11000 to 11010.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class UsernameExceptions(message: String = "Username rule mismatched.") : Exception(message)
