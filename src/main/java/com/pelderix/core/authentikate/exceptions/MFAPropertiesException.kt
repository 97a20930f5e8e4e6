/*
 * Exception ACSErrors returns for codes 7000 to 7003.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class MFAPropertiesException(message: String = "MFA Properties/Method error.") : Exception(message)
