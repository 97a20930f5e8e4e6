/*
 * Decodes an integer disarm method code, 0 to 2, into the enum through a fixed read-only map built
 * once in the companion init.
 */
package com.pelrevel.android.pelrevel.model.domain

import java.util.Collections
import java.util.HashMap

enum class LastDisarmMethod {
    DISARM,
    ABORTED,
    CANCELLED;

    companion object {
        private val method: Map<Int, LastDisarmMethod>

        private const val DISARM_VALUE = 0
        private const val ABORTED_VALUE = 1
        private const val CANCELLED_VALUE = 2

        /**
         * There is no UNKNOWN entry, so null or an unmapped code defaults to DISARM: 1 gives
         * ABORTED, while 5 or null give DISARM.
         */
        @JvmStatic
        fun resolveMethod(lastDisarmMethod: Int?): LastDisarmMethod? {
            return if (lastDisarmMethod != null && method.containsKey(lastDisarmMethod)) method[lastDisarmMethod] else DISARM
        }

        private fun initializeStateMapping(): Map<Int, LastDisarmMethod> {
            val mapping: MutableMap<Int, LastDisarmMethod> = HashMap(3)
            mapping[DISARM_VALUE] = DISARM
            mapping[ABORTED_VALUE] = ABORTED
            mapping[CANCELLED_VALUE] = CANCELLED
            return mapping
        }

        init {
            method = Collections.unmodifiableMap(initializeStateMapping())
        }
    }
}
