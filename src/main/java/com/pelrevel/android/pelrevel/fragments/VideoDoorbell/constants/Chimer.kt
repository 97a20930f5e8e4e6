/*
 * Holds integer codes for chime kinds as companion constants of a source-retained annotation, so
 * only plain Int values remain after compilation.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell.constants

class Chimer {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            /**
             * Zero means nothing has been chosen yet, which is distinct from NONE (4).
             */
            const val NOT_SELECTED: Int = 0
            const val MECHANICAL: Int = 1
            const val DIGITAL: Int = 2
            const val WIRELESS: Int = 3
            const val NONE: Int = 4
        }
    }
}
