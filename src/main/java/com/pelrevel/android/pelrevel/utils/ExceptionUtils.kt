/*
 * Runs a block and returns its result, or null when it throws any Exception, which is discarded.
 */
package com.pelrevel.android.pelrevel.utils

class ExceptionUtils private constructor() {


    companion object {
        val instance = ExceptionUtils()

        /**
         * A null result and a caught exception both return null, so the caller cannot tell the two
         * apart.
         */
        fun <R> runSafely(block: () -> R?): R? {
            var result: R? = null
            try {
                result = block.invoke()
            } catch (ignore: Exception) {
                //do nothing
            }
            return result
        }
    }
}
