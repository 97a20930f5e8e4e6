/*
 * Exception ACSErrors returns for codes 1015 to 1019.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class UnsupportedClientException(message: String = "Unsupported Client/Realm/Endorsement") :
    Exception(message)
