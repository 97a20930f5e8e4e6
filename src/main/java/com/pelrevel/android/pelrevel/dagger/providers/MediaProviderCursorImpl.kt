/*
 * Stores and reads camera media records through a content provider, and keeps the media files on
 * disk in step with those rows. Rows for one camera are reached through buildCameraUri, which
 * appends the camera id to the history content URI. A negative camera id in the read methods
 * selects the base URI, and so every camera. Each delete first reads the manifest ids, then
 * removes the rows, then removes the files that FileHandlerFactory resolves under the app's media
 * directory, and finally posts MediaDeletedEvent on the bus. Requests for downloads, notifications
 * and gallery export are handed to MediaService as intents that carry a numeric request_code. The
 * context must be assigned before any method runs.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.net.Uri

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.database.MediaHistoryProvider
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.events.MediaDeletedEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.FileHandlerFactory
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import java.util.Calendar
import java.util.TimeZone

class MediaProviderCursorImpl : MediaProvider {
    /**
     * Supplies the content resolver, resources and startService for every method, so it must be
     * set before the first call or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Builds a new factory on each call, rooted at "<dataDir>/<media_directory>". All delete paths
     * and clearCache work through this root.
     */
    override fun createFileHandlerFactory(): FileHandlerFactory {
        val baseDir: StringBuilder = StringBuilder()
        baseDir.append(context.applicationInfo.dataDir).append("/")
        baseDir.append(context.resources.getString(R.string.media_directory))

        return FileHandlerFactory(baseDir.toString())
    }

    /**
     * Manifest ids are collected before the rows are deleted, because the rows are the only source
     * of the file names. Any exception is swallowed. If it is thrown before the delete, count
     * stays 0 and no event is posted. A null cursor skips the whole body.
     */
    override fun deleteAllMedia(cameraId: Long) {
        var count: Int = 0
        val resolver: ContentResolver = context.contentResolver
        var cursor: Cursor?

        cursor = resolver.query(buildCameraUri(cameraId), null, null, null, null)
        cursor.use {
            it?.let {
                try {
                    val deleteManifestIds: ArrayList<String> = ArrayList<String>()

                    while (it.moveToNext()) {
                        val manifestId: String = it.getString(it.getColumnIndex("manifestId"))
                        deleteManifestIds.add(manifestId)
                    }
                    // The number of deleted rows is kept so that the event below fires only when
                    // something was actually removed.
                    count = resolver.delete(buildCameraUri(cameraId), null, null)
                    // Each manifest id has two files, one for each value of the boolean flag, and
                    // both are deleted.
                    val factory = createFileHandlerFactory()
                    for (manifestId in deleteManifestIds) {
                        factory.createHandler(cameraId, manifestId, true).deleteFile()
                        factory.createHandler(cameraId, manifestId, false).deleteFile()
                    }

                } catch (ex: Exception) {
                }

            }
        }
        // An empty manifest id in the event stands for the whole camera rather than a single item.
        if (count > 0) {
            BusProvider.post(MediaDeletedEvent(cameraId, ""))
        }

    }

    override fun deleteMedia(cameraId: Long, manifestId: String?) {
        // The id is quoted with sqlEscapeString, so a quote inside the id cannot break out of the
        // selection.
        context.contentResolver.delete(buildCameraUri(cameraId), "manifestId=" + manifestId?.let { DatabaseUtils.sqlEscapeString(it) }, null)
        val factory: FileHandlerFactory = createFileHandlerFactory()

        // Files are removed only for a non-null id. The event below is still posted for a null id,
        // with "" in place of the id.
        manifestId?.let {
            factory.createHandler(cameraId, it, true).deleteFile()
            factory.createHandler(cameraId, it, false).deleteFile()
        }
        BusProvider.post(MediaDeletedEvent(cameraId, manifestId ?: ""))


    }

    /**
     * Removes rows and files whose utc timestamp, in milliseconds, is older than 30 days before
     * now.
     */
    override fun deleteMediaBeforeThirty(cameraId: Long) {
        val resolver = context.contentResolver
        val todayInMillis: Long = System.currentTimeMillis()
        // The L suffix makes this product a Long. 86400 * 30 * 1000 = 2,592,000,000, which is
        // larger than Int.MAX_VALUE (2,147,483,647) and would overflow as Int arithmetic.
        val thirtyDaysAgo: Long = todayInMillis - (86400L * 30 * 1000)
        val selection: String = "utc<" + thirtyDaysAgo
        var cursor: Cursor?

        cursor = resolver.query(buildCameraUri(cameraId), null, selection, null, null)
        // Created outside the try so the catch block can use it for clearCache.
        val factory: FileHandlerFactory = createFileHandlerFactory()
        cursor.use {
            it?.let {
                try {
                    // The cursor's row count is used as the initial capacity of the list.
                    val manifestIds: ArrayList<String> = ArrayList<String>(it.count)

                    while (it.moveToNext()) {
                        val manifestId: String = it.getString(it.getColumnIndex("manifestId"))
                        manifestIds.add(manifestId)
                    }
                    // Uses the same selection as the query, so the deleted rows match the ids just
                    // collected.
                    resolver.delete(buildCameraUri(cameraId), selection, null)
                    for (manifestId in manifestIds) {
                        factory.createHandler(cameraId, manifestId, false)
                                .deleteFile()
                        factory.createHandler(cameraId, manifestId, true).deleteFile()
                        // One event is posted per deleted item, unlike deleteAllMedia, which posts
                        // a single event.
                        BusProvider.post(MediaDeletedEvent(cameraId, manifestId))
                    }

                } catch (ex: Exception) {
                    // If anything fails, the rows are still deleted. The whole file cache is
                    // cleared because the exact files are unknown, and one event for the whole
                    // camera is posted.
                    resolver.delete(buildCameraUri(cameraId), selection, null)
                    factory.clearCache()
                    BusProvider.post(MediaDeletedEvent(cameraId, ""))
                }

            }
        }
    }
    override fun deleteMediaHistory(cameraId: Long) {
        // Narrows by cameraId in addition to the camera URI.
        val selection: String = "cameraId=" + cameraId
        context.contentResolver.delete(buildCameraUri(cameraId), selection, null)
    }

    /**
     * Each holder's row is deleted through that holder's own camera URI, so one list may span
     * several cameras. There is no try here, so an exception reaches the caller and the remaining
     * holders are skipped.
     */
    override fun deleteMediaWithList(media: List<MediaDataHolder>) {
        val resolver = context.contentResolver
        val factory: FileHandlerFactory = createFileHandlerFactory()

        for (holder in media) {
            val manifestId: String = holder.manifestId
            resolver.delete(buildCameraUri(holder.cameraId), "manifestId=" + DatabaseUtils.sqlEscapeString(holder.manifestId), null)
            factory.createHandler(holder.cameraId, manifestId, false).deleteFile()
            factory.createHandler(holder.cameraId, manifestId, true).deleteFile()
            BusProvider.post(MediaDeletedEvent(holder.cameraId, manifestId))
        }
    }

    /**
     * Request code 4 asks MediaService to export the holder, which travels as an intent extra.
     * Exceptions from startService are swallowed, so a failed start is silent.
     */
    override fun exportToGallery(holder: MediaDataHolder?) {
        try {
            context.startService(
                    Intent(context, MediaService::class.java)
                            .putExtra("request_code", 4)
                            .putExtra("mediaDataHolder", holder))
        } catch (ex: Exception) {
        }

    }

    /**
     * A null or empty manifestId returns null without querying. Otherwise the first matching row
     * is read with every column, because the projection is null. Cursor and database errors also
     * give null.
     */
    override fun findById(cameraId: Long, manifestId: String?): MediaDataHolder? {
        var result: MediaDataHolder? = null
        if (StringUtils.isNotEmpty(manifestId)) {
            val selection: StringBuilder = StringBuilder()
            selection.append("manifestId=")
            selection.append(DatabaseUtils.sqlEscapeString(manifestId))
            val cursor: Cursor? = context.contentResolver.query(buildCameraUri(cameraId), null, selection.toString(), null, null)
            cursor.use {
                cursor?.let {
                    try {
                        result = if (it.moveToFirst()) readMediaData(it) else null
                    } catch (ex: SQLiteDatabaseCorruptException) {
                    } catch (ex: java.lang.IllegalArgumentException) {
                    } catch (ex: java.lang.IllegalStateException) {
                    }

                }
            }
        }
        return result
    }

    /**
     * Rows come newest first. If the database is corrupt, an error event is posted and a system
     * reset is started, and the rows read so far are still returned.
     */
    override fun getAllMediaDataForCamera(cameraId: Long): List<MediaDataHolder> {
        var cursor: Cursor? = null

        if (cameraId >= 0) {
            // The trailing space in the sort order is passed on unchanged and does not affect
            // ordering.
            cursor = context.contentResolver.query(buildCameraUri(cameraId), null, null, null, "utc desc ")
        } else {
            cursor = context.contentResolver.query(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null, null, "utc desc ")
        }

        val list: MutableList<MediaDataHolder> = ArrayList<MediaDataHolder>()
        cursor.use {
            it?.let {
                try {
                    while (it.moveToNext()) {
                        list.add(readMediaData(it))
                    }
                } catch (ex: SQLiteDatabaseCorruptException) {
                    BusProvider.post(DatabaseErrorEvent())
                    ApplicationStateManager.sharedInstance.systemReset()
                } catch (ex: java.lang.IllegalArgumentException) {
                } catch (ex: java.lang.IllegalStateException) {
                }

            }
        }
        return list

    }

    /**
     * Returns up to count rows at or before the target and up to count rows after it, in ascending
     * utc order. For example, with count=2, the target at utc 100 and rows at 80, 90, 100, 110,
     * 120 and 130: the back pass reads 100, 90, 80 and keeps 100, 90, which reverse to 90, 100.
     * The forward pass keeps 110, 120, giving 90, 100, 110, 120. If the target is not found, the
     * list is empty.
     */
    override fun getBeforeAndAfter(cameraId: Long, manifestId: String?, count: Int, allCameras: Boolean): List<MediaDataHolder> {
        var count: Int = count
        val result: MutableList<MediaDataHolder> = ArrayList<MediaDataHolder>()
        val holder: MediaDataHolder? = findById(cameraId, manifestId)
        holder?.let {

            var cursor: Cursor?

            // look back
            if (allCameras) {
                // "<=" includes the target row itself, and any other row with the same timestamp,
                // in the back pass.
                val selection: String = "utc <= " + it.timeUTC
                cursor = context.contentResolver.query(MediaHistoryProvider.MediaHistory.CONTENT_URI, projection, selection, null, "utc desc ")
            } else {
                val selection: String = "cameraId=" + cameraId + " AND utc <= " + it.timeUTC
                cursor = context.contentResolver.query(buildCameraUri(cameraId), projection, selection, null, "utc desc ")
            }

            cursor.use {
                cursor?.let {
                    var index: Int = 0
                    try {
                        while (it.moveToNext()) {
                            // The loop walks every row, but only the first count rows are kept.
                            // Rows past the limit are still visited.
                            index++
                            if (count >= index) {
                                result.add(readMediaSummary(it))
                            }
                        }
                    } catch (ex: SQLiteDatabaseCorruptException) {
                    } catch (ex: java.lang.IllegalArgumentException) {
                    } catch (ex: java.lang.IllegalStateException) {
                    }
                }
            }
            // Reversal turns the newest-first back pass into ascending order before the forward
            // rows are appended.
            result.reverse()

            // look forward
            if (allCameras) {
                // The strict ">" keeps the target from being added twice.
                val selection: String = "utc > " + it.timeUTC
                cursor = context.contentResolver.query(MediaHistoryProvider.MediaHistory.CONTENT_URI, projection, selection, null, "utc asc ")
            } else {
                val selection: String = "cameraId=" + cameraId + " AND utc > " + it.timeUTC
                cursor = context.contentResolver.query(buildCameraUri(cameraId), projection, selection, null, "utc asc ")
            }

            cursor.use {
                cursor?.let {
                    var index: Int = 0
                    try {
                        while (it.moveToNext()) {
                            index++
                            if (count >= index) {
                                result.add(readMediaSummary(it))
                            }
                        }
                    } catch (ex: SQLiteDatabaseCorruptException) {
                    } catch (ex: java.lang.IllegalArgumentException) {
                    } catch (ex: java.lang.IllegalStateException) {
                    }
                }
            }

        }
        return result
    }

    /**
     * Counts rows through cursor.count, for one camera or, when the id is negative, for all
     * cameras. A null cursor gives 0.
     */
    override fun getCount(cameraId: Long): Long {
        var cursor: Cursor? = null

        if (cameraId >= 0) {
            cursor = context.contentResolver.query(buildCameraUri(cameraId), null, null, null, null)
        } else {
            cursor = context.contentResolver.query(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null, null, null)
        }
        var result: Int = 0
        cursor.use {
            cursor?.let {
                result = it.count
            }
        }

        return result.toLong()
    }

    /**
     * Builds a selection from an optional time window, a list of types and an optional camera. The
     * window is exclusive at both ends.
     */
    override fun getFilteredMediaData(cameraId: Long, mediaTypes: String?, start: Calendar?, end: Calendar?): List<MediaDataHolder> {
        var cursor: Cursor?
        var selection: StringBuilder = StringBuilder()
        selection.append("")
        if (start == null) {
            selection.append("utc>0")
        } else {
            // The calendar's raw offset is subtracted, so a start in a zone with rawOffset
            // +7,200,000 ms (two hours) is shifted two hours earlier. rawOffset does not include
            // daylight saving time.
            selection.append("utc>").append(start.timeInMillis + (start.timeZone.rawOffset * -1))
        }

        var endTime: Calendar? = end
        if (endTime == null) {
            // With no end, the window runs up to the current time. The calendar is in UTC, whose
            // raw offset of 0 leaves the time unchanged.
            endTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        }

        selection.append(" AND utc<").append(endTime?.let { it.timeInMillis + (it.timeZone.rawOffset * -1) })

        // mediaTypes is inserted verbatim inside the parentheses, so callers pass a
        // comma-separated list of stored type values.
        selection.append(" AND type IN (").append(mediaTypes).append(")")

        // The cameraId clause and the camera URI both apply only for a non-negative id. A negative
        // id queries every camera with no camera clause.
        if (cameraId >= 0) {
            selection.append(" AND cameraId=").append(cameraId)
        }

        if (cameraId >= 0) {
            cursor = context.contentResolver.query(buildCameraUri(cameraId), projection, selection.toString(), null, "utc desc ")
        } else {

            cursor = context.contentResolver.query(MediaHistoryProvider.MediaHistory.CONTENT_URI, projection, selection.toString(), null, "utc desc ")

        }

        val list: MutableList<MediaDataHolder> = ArrayList<MediaDataHolder>()

        // Rows are read with readMediaSummary, which matches the reduced projection. A corrupt
        // database triggers the same error event and reset as getAllMediaDataForCamera.
        cursor.use {
            cursor?.let {
                try {
                    val count = it.count

                    while (it.moveToNext()) {
                        list.add(readMediaSummary(it))
                    }
                } catch (ex: SQLiteDatabaseCorruptException) {
                    BusProvider.post(DatabaseErrorEvent())
                    ApplicationStateManager.sharedInstance.systemReset()
                } catch (ex: java.lang.IllegalArgumentException) {
                } catch (ex: java.lang.IllegalStateException) {
                }

            }
        }
        return list

    }

    /**
     * "LIMIT 1" rides on the sort-order argument, so at most one row, the one with the highest
     * manifestId, is read. The id is read as a Long, and the result is 0 when there are no rows or
     * the column is missing.
     */
    override fun getLatestManifestId(): Long {
        var manifestId: Long = 0
        val cursor: Cursor? = context.contentResolver.query(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null, null, "manifestId desc LIMIT 1")
        cursor.use {
            cursor?.let {
                try {
                    if (it.moveToFirst()) {
                        manifestId = it.getLong(it.getColumnIndex("manifestId"))
                    }
                } catch (ex: java.lang.IllegalArgumentException) {
                }

            }

        }
        return manifestId
    }

    /**
     * Returns the newest row by utc for the camera with every column. It returns null when the
     * camera has no rows or a cursor or database error occurs.
     */
    override fun getLatestMediaData(cameraId: Long): MediaDataHolder? {
        var result: MediaDataHolder? = null
        val cursor: Cursor? = context.contentResolver.query(buildCameraUri(cameraId), null, null, null, "utc desc ")
        cursor.use {
            cursor?.let {
                try {
                    result = if (it.moveToFirst()) readMediaData(it) else null
                } catch (ex: SQLiteDatabaseCorruptException) {
                } catch (ex: java.lang.IllegalArgumentException) {
                } catch (ex: java.lang.IllegalStateException) {
                }

            }
        }
        return result
    }

    /**
     * Request code 1 asks MediaService to post a notification. The thumbnail flag is 1 only for a
     * VIDEO_CLIP that has a thumbnail, and 0 for every other case.
     */
    override fun postMediaNotification(mediaDataHolder: MediaDataHolder, message: String?) {

        val intent: Intent = Intent(context, MediaService::class.java)
        intent.putExtra("request_code", 1)
        intent.putExtra("manifestId", mediaDataHolder.manifestId)
        intent.putExtra("cameraId", mediaDataHolder.cameraId)
        intent.putExtra("message", message)
        if (mediaDataHolder.mediaType == MediaType.VIDEO_CLIP) {
            if (mediaDataHolder.hasThumb) {
                intent.putExtra("thumbnail", 1)
            } else {
                intent.putExtra("thumbnail", 0)
            }
        } else {
            intent.putExtra("thumbnail", 0)
        }

        try {
            context.startService(intent)
        } catch (ex: Exception) {
        }
    }

    /**
     * Request code 0 asks MediaService to fetch the media. The thumbnail flag is 1 only for
     * VIDEO_CLIP, and a null type gets 0.
     */
    override fun requestMedia(cameraId: Long, manifestId: String?, type: MediaType?) {
        val intent: Intent = Intent(context, MediaService::class.java)
        intent.putExtra("request_code", 0)
        intent.putExtra("manifestId", manifestId)
        intent.putExtra("cameraId", cameraId)
        intent.putExtra("thumbnail", if (type == MediaType.VIDEO_CLIP) 1 else 0)

        try {
            context.startService(intent)
        } catch (ex: Exception) {
        }
    }

    /**
     * Uses the same request code 0 as requestMedia, but always with the thumbnail flag set. It is
     * sent only when the foreground check below passes.
     */
    override fun requestThumbnail(cameraId: Long, manifestId: String?) {
        val intent: Intent = Intent(context, MediaService::class.java)
        intent.putExtra("request_code", 0)
        intent.putExtra("manifestId", manifestId)
        intent.putExtra("cameraId", cameraId)
        intent.putExtra("thumbnail", 1)


        // The ActivityManager is taken from the application singleton's context rather than from
        // the assigned context.
        var am: ActivityManager = PelreVelApplication.instance.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfos: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
        var startService: Boolean = false

        // Only the first entry of runningAppProcesses is checked. Lower importance values are more
        // in the foreground, so the request is sent only when that process ranks at
        // IMPORTANCE_VISIBLE or above. A null or empty list sends nothing.
        if (procInfos != null && procInfos.size > 0) {
            val runningProcInfo: ActivityManager.RunningAppProcessInfo = procInfos[0]
            if(runningProcInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                startService = true
            }
        }
        if(startService) {
            try {
                context.startService(intent)
            } catch (ex: Exception) {
            }
        }

    }

    /**
     * Deletes every row for all cameras and clears the whole file cache, even when no rows
     * existed. Camera id -1 with an empty manifest id in the event stands for everything.
     */
    override fun reset() {
        val count: Int = context.contentResolver.delete(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null)
        createFileHandlerFactory().clearCache()
        if (count > 0) {
            BusProvider.post(MediaDeletedEvent(-1, ""))
        }
    }

    companion object {
        /**
         * Lists exactly the columns that readMediaSummary reads. A cursor built with this
         * projection lacks duration and the base and extension columns, so it must not be passed
         * to readMediaData.
         */
        internal val projection: Array<String> = arrayOf("cameraId", "_id", "manifestId", "type", "utc", "bucket", "manifestBase", "hasThumb")


        /**
         * Fills only the projected fields, and sets duration to 0 and the other string fields to
         * "". getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and
         * callers catch that.
         */
        private fun readMediaSummary(cursor: Cursor): MediaDataHolder {
            val rowId: Long = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            val manifestId: String = cursor.getString(cursor.getColumnIndexOrThrow("manifestId"))
            // The camera id is stored and read as an int, then widened to Long.
            val cameraId: Long = cursor.getInt(cursor.getColumnIndexOrThrow("cameraId")).toLong()
            val type: MediaType? = MediaType.getTypeEnumByValue(cursor.getLong(cursor.getColumnIndexOrThrow("type")).toInt())
            val timeUTC: Long = cursor.getLong(cursor.getColumnIndexOrThrow("utc"))
            val bucket: String? = cursor.getString(cursor.getColumnIndexOrThrow("bucket"))
            val manifestBase: String? = cursor.getString(cursor.getColumnIndexOrThrow("manifestBase"))
            val hasThumb: Boolean = cursor.getInt(cursor.getColumnIndexOrThrow("hasThumb")) > 0

            return MediaDataHolder(rowId, type, manifestId, cameraId, timeUTC, 0, bucket, "", manifestBase, "", "", "", "", "", hasThumb)

        }

        /**
         * Needs every column, so it is only used with cursors queried with a null projection.
         */
        private fun readMediaData(cursor: Cursor): MediaDataHolder {
            val rowId: Long = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            val manifestId: String = cursor.getString(cursor.getColumnIndexOrThrow("manifestId"))
            val cameraId: Long = cursor.getInt(cursor.getColumnIndexOrThrow("cameraId")).toLong()
            val type: MediaType? = MediaType.getTypeEnumByValue(cursor.getLong(cursor.getColumnIndexOrThrow("type")).toInt())
            val timeUTC: Long = cursor.getLong(cursor.getColumnIndexOrThrow("utc"))
            val duration: Long = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
            val bucket: String? = cursor.getString(cursor.getColumnIndexOrThrow("bucket"))
            val mediaBase: String? = cursor.getString(cursor.getColumnIndexOrThrow("mediaBase"))
            val manifestBase: String? = cursor.getString(cursor.getColumnIndexOrThrow("manifestBase"))
            val thumbBase: String? = cursor.getString(cursor.getColumnIndexOrThrow("thumbBase"))
            val gifBase: String? = cursor.getString(cursor.getColumnIndexOrThrow("gifBase"))
            val thumbExtn: String? = cursor.getString(cursor.getColumnIndexOrThrow("thumbExt"))
            val gifExtn: String? = cursor.getString(cursor.getColumnIndexOrThrow("gifExt"))
            val mediaExtn: String? = cursor.getString(cursor.getColumnIndexOrThrow("primaryExt"))
            val hasThumb: Boolean = cursor.getInt(cursor.getColumnIndexOrThrow("hasThumb")) > 0

            return MediaDataHolder(rowId, type, manifestId, cameraId, timeUTC, duration, bucket, mediaBase, manifestBase, thumbBase, gifBase, thumbExtn, gifExtn, mediaExtn, hasThumb)

        }

        /**
         * Appends the id as the last path segment, so camera 5 becomes CONTENT_URI/5.
         */
        fun buildCameraUri(cameraId: Long): Uri {
            return ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, cameraId)
        }
    }

}
