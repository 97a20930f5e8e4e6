/*
 * Defines integer codes for Wi-Fi security modes and key formats as companion constants of
 * source-retained annotations, so only the Int values survive compilation.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell.constants

class Security {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            /**
             * -1 means nothing has been chosen yet, unlike NONE, which is 0.
             */
            const val NOT_SELECTED = -1
            const val NONE = 0
            const val WPA = 2
            const val WEP_128_OPEN_SYSTEM = 3
            const val WEP_128_SHARED_KEY = 4
            const val WEP_64_OPEN_SYSTEM = 5
            const val WEP_64_SHARED_KEY = 6
        }
    }
    @Retention(AnnotationRetention.SOURCE)
    annotation class KeyType {
        companion object {
            const val NONE = 0
            const val PASSPHRASE = 1
            const val HEX = 2
            const val ASCII = 3
        }
    }
}
