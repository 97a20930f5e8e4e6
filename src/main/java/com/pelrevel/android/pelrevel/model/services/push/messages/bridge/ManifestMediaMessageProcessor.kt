/*
 * Turns manifest media history from two push message types, or from a requested history response,
 * into media-history rows stored per camera through a ContentResolver. Each entry flagged deleted
 * is removed at once through the injected MediaProvider. Every other entry becomes a ContentValues
 * row, grouped by camera id in a map. After the loop the grouped rows are bulk-inserted with one
 * call per camera, and a MediaHistoryUpdatedEvent carrying the camera ids and the inserted count
 * is posted on the bus, so deletions always happen before any insert.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.database.MediaHistoryProvider
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.NewManifestMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.RecentManifestMessage
import com.pelrevel.android.pelrevel.models.ManifestHistory
import com.pelrevel.android.pelrevel.rest.camera.GetMediaManifestHistoryResponse
import com.pelrevel.android.pelrevel.utils.BusProvider

import javax.inject.Inject

class ManifestMediaMessageProcessor {

    companion object {
        private const val TAG = "push"

        private const val CLASS_NAME = "ManifestMediaMessageProcessor"
    }

    @Inject
    lateinit var mediaProvider: MediaProvider

    /**
     * Resolver used for every bulk insert. It is fixed at construction, so a caller can pass its
     * own resolver instead of the application's.
     */
    private var msgContentResolver: ContentResolver

    /**
     * JvmOverloads gives Java callers a no-argument constructor that uses the application's
     * resolver. Injection runs here, so mediaProvider is set before any process call can reach
     * deleteMedia.
     */
    @JvmOverloads
    constructor(msgContentResolver: ContentResolver = PelreVelApplication.instance.contentResolver) {
        this.msgContentResolver = msgContentResolver

        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * A null message is ignored, so nothing is deleted, inserted or posted.
     */
    fun process(msg: NewManifestMessage?) {

        if (msg != null) {
            process(msg.bucket, msg.mediaBase, msg.manifestBase, msg.thumbBase, msg.gifBase, msg.thumbExt, msg.gifExt, msg.manifestHistories)
        }
    }

    fun process(msg: RecentManifestMessage?) {

        if (msg != null) {
            process(msg.bucket, msg.mediaBase, msg.manifestBase, msg.thumbBase, msg.gifBase, msg.thumbExt, msg.gifExt, msg.manifestHistories)
        }
    }

    /**
     * Shared path for both push message types. The message-wide bucket, bases and extensions are
     * copied into every row, while the per-item fields come from each ManifestHistory.
     */
    private fun process(bucket: String, mediaBase: String, manifestBase:String,
                        thumbBase: String, gifBase: String, thumbExt: String,
                        gifExt: String, mediaItems: List<ManifestHistory>) {

        val items : List<ManifestHistory> = mediaItems.toList()
        val insertMap : MutableMap<Long, MutableList<ContentValues>> = HashMap<Long, MutableList<ContentValues>>()
        val iter = items.iterator()
        while(iter.hasNext()) {
            val media = iter.next()
            if(media.deleted) {
                mediaProvider.deleteMedia(media.cameraId, media.manifestId)
            } else {
                process(insertMap, media.manifestId, media.cameraId, media.mediaType, media.utc, bucket,
                        mediaBase, manifestBase, thumbBase, gifBase, thumbExt, gifExt,
                        media.primaryExt, media.hasThumb, media.hasGif, media.duration)
            }
        }
        // Runs even when every item was deleted or the list was empty, so an event with no cameras
        // and a count of 0 is still posted. Push data has no request id or page, hence null and 0.
        insert(null, 0, insertMap)
    }

    /**
     * Handles a requested history page. Nothing happens, not even a bus event, when the response
     * is null, its list is null, or its list is empty. Missing bucket, base or extension strings
     * are stored as empty strings.
     */
    fun process(requestId: String?, mediaHistoryResponse: GetMediaManifestHistoryResponse.ManifestHistoryResponse?) {
        val mediaHistoryList = mediaHistoryResponse?.mediaHistoryList
        if (mediaHistoryResponse != null && mediaHistoryList != null) {
            val offset = mediaHistoryResponse.offset
            if (mediaHistoryList.isNotEmpty()) {
                val insertMap = HashMap<Long, MutableList<ContentValues>>()
                val iterator = mediaHistoryList.iterator()
                while (iterator.hasNext()) {
                    val mediaTransport = iterator.next()
                    if (mediaTransport.deleted) {
                        mediaProvider.deleteMedia(mediaTransport.cameraId, mediaTransport.manifestId)
                    } else {
                        process(insertMap, mediaTransport.manifestId, mediaTransport.cameraId,
                                mediaTransport.mediaType, mediaTransport.utc,
                                mediaHistoryResponse.bucket ?: "", mediaHistoryResponse.mediaBase ?: "",
                                mediaHistoryResponse.manifestBase ?: "", mediaHistoryResponse.thumbBase ?: "",
                                mediaHistoryResponse.gifBase ?: "", mediaHistoryResponse.thumbExt ?: "",
                                mediaHistoryResponse.gifExt ?: "", mediaTransport.primaryExt,
                                mediaTransport.hasThumb, mediaTransport.hasGif, mediaTransport.duration)
                    }
                }
                // The request id and page offset only go into the posted event. They are not
                // stored in the rows.
                insert(requestId, offset, insertMap)
            }
        }

    }

    /**
     * Builds one row and appends it to the camera's list in insertMap, creating that list on first
     * use. Booleans are stored as 1 or 0. Example: two items for camera 7 and one for camera 9
     * give {7: [row, row], 9: [row]}.
     */
    private fun process(insertMap: MutableMap<Long, MutableList<ContentValues>>, manifestId:String, cameraId: Long,
                        type: Int, utcMillis: Long, bucket: String, mediaBase: String, manifestBase:String,
                        thumbBase: String, gifBase: String, thumbExt: String, gifExt: String,
                        primaryExt: String, hasThumb: Boolean, hasGif: Boolean, duration: Long) {

        val cv = ContentValues()
        cv.put("manifestId", manifestId)
        cv.put("cameraId", cameraId)
        cv.put("type", type)
        cv.put("utc", utcMillis)
        cv.put("bucket", bucket)
        cv.put("mediaBase", mediaBase)
        cv.put("manifestBase", manifestBase)
        cv.put("thumbBase", thumbBase)
        cv.put("gifBase", gifBase)
        cv.put("thumbExt", thumbExt)
        cv.put("gifExt", gifExt)
        cv.put("primaryExt", primaryExt)
        cv.put("hasThumb", if (hasThumb) 1 else 0)
        cv.put("hasGif", if (hasGif) 1 else 0)
        cv.put("duration", duration)
        var cvList = insertMap[cameraId]
        if (cvList == null) {
            cvList = ArrayList()
            insertMap[cameraId] = cvList
        }
        cvList.add(cv)

    }

    /**
     * Makes one bulkInsert per camera, on the MediaHistory URI with the camera id appended. The
     * total adds up the counts that bulkInsert returns, not the number of rows offered. With the
     * example map, two calls are made and the total is 3 if every row is accepted.
     */
    private fun insert(requestId: String?, offset: Int, insertMap: Map<Long, List<ContentValues>>){
        var totalInsertedItems = 0
        val cameras = ArrayList<Long>()

        for ((cameraId, mediaContentValues) in insertMap) {
            totalInsertedItems += msgContentResolver.bulkInsert(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, cameraId), mediaContentValues.toTypedArray())
            cameras.add(cameraId)
        }
        // The trigger is REQUESTED on every path, push messages included.
        BusProvider.post(MediaHistoryUpdatedEvent(requestId, MediaHistoryUpdatedEvent.TriggeredBy.REQUESTED,
                cameras, offset, totalInsertedItems))
    }

}
