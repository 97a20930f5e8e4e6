/*
 * Stores the constructor values, turning a null requestId or errorMessage into an empty string so
 * that readers always get non-null text.
 */
package com.pelrevel.android.pelrevel.events

class MediaHistoryFailedEvent(offset: Int, requestId: String?, cameraId: Long, errorMessage: String?) {
    val cameraId: Long
    val requestId: String
    val errorMessage: String
    private val offset: Int

    init {
        this.cameraId = cameraId
        this.offset = offset
        this.requestId = requestId ?: ""
        this.errorMessage = errorMessage ?: ""
    }

}
