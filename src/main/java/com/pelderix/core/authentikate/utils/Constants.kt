/*
 * Groups configuration in nested objects: Uris holds three mutable URL strings that start empty,
 * Rest holds a map of default HTTP headers, and the remaining nested objects have no members.
 */
package com.pelderix.core.authentikate.utils

import androidx.annotation.Keep

@Keep
internal object Constants {

    internal object Apps {
        internal object Footbridge
    }

    /** Set the API base URI and endpoints. */
    @Suppress("unused")
    internal object Uris {
        internal var baseUrl = ""
        internal var clientUrl = ""
        internal var redirectUrl = ""

        internal object Redirect {
            internal object Dev
            internal object Prod
        }

        internal object Paths {}
    }

    /** How things will connect to the targets. */
    @Suppress("unused")
    internal object Rest {
        /**
         * hashMapOf returns a mutable HashMap, so any caller that changes it changes the headers
         * that every later reader sees.
         */
        internal val defaultHeaders = hashMapOf(
            "Accept" to "*/*",
            "Accept-Encoding" to "gzip, deflate, br",
            "Connection" to "keep-alive",
        )

        internal object Values {}
        internal object Keys {}
        internal object HttpMethod {}
    }

    @Suppress("unused")
    internal object Values {}
}
