/*
 * Exception ACSErrors returns for codes 12000 to 12009.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class PasswordExceptions(message: String = "Password rule mismatched.") : Exception(message)
