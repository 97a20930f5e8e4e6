/*
 * Holds an immutable snapshot of the last processing time, in epoch millis, of each tracked
 * message type; null means the type has not been seen since the last login response.
 */
package com.pelrevel.android.pelrevel.model.services.push

class MessageMonitorStatus(
        val lastLoginResponseMessageTimeMillis: Long?,
        val lastDssMessageTimeMillis: Long?,
        val lastHppConfigMessageTimeMillis: Long?,
        val lastIbpConfigMessageTimeMillis: Long?,
        val lastGlobalStatusMessageTimeMillis: Long?) {

    /**
     * A null source gives a status with all five times null.
     */
    constructor(src: MessageMonitorStatus?) : this(
            src?.lastLoginResponseMessageTimeMillis,
            src?.lastDssMessageTimeMillis,
            src?.lastHppConfigMessageTimeMillis,
            src?.lastIbpConfigMessageTimeMillis,
            src?.lastGlobalStatusMessageTimeMillis)

}
