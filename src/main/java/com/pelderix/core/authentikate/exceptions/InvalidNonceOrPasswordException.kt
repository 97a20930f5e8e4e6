/*
 * Exception ACSErrors returns for codes 3000 to 3005.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class InvalidNonceOrPasswordException(message: String = "Must provide only either a valid Nonce or valid Password.") : Exception(message)
