/*
 * Records a request id, a trigger kind, camera ids, an offset and a count, and replaces a null
 * request id with an empty string.
 */
package com.pelrevel.android.pelrevel.events

class MediaHistoryUpdatedEvent(requestId: String?, triggeredBy: TriggeredBy?, cameraIdList: ArrayList<Long>, offset: Int, count: Int) {
    private val triggeredBy: TriggeredBy?
    val cameraIdList: List<Long>
    val requestId: String
    private val offset: Int
    val count: Int
    fun containsCameraId(cameraId: Long): Boolean {
        // Searches the list linearly, and an empty list gives false.
        return cameraIdList.contains(cameraId) == true
    }

    enum class TriggeredBy {
        UNKNOWN, NEW,
        RECENT,
        REQUESTED
    }

    init {
        this.triggeredBy = triggeredBy
        // The caller's list is kept by reference, so later changes to it show through
        // cameraIdList.
        this.cameraIdList = cameraIdList
        this.offset = offset
        this.count = count
        this.requestId = requestId ?: ""
    }

}
