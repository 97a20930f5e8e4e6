/*
 * Exception ACSErrors returns for codes 6000 to 6007 and 6050 to 6053.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class DeviceNameException(message: String ="Device Name mismatched error.") : Exception(message)
