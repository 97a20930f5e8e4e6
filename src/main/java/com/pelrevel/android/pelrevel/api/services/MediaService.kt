/*
 * Downloads camera media content over REST, saves it to local files and reports results on the
 * event bus. Work arrives as intents that onHandleIntent dispatches by request code to
 * downloadMedia, to the export path, or to postDoorbellNotification. All of these share companion
 * state guarded by one lock: a count of in-flight downloads, per-camera lists of pending manifest
 * ids (one map for thumbnails, one for full size), and the holders waiting to be exported. Each
 * download marks its id pending first, and when the request ends, finishRequest clears the mark
 * and exports any holders waiting on that full-size id.
 */
package com.pelrevel.android.pelrevel.api.services

import android.app.IntentService
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.events.MediaContentFailedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaExportResultEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.GetManifestContentRequest
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.FileHandler
import com.pelrevel.android.pelrevel.utils.FileHandlerFactory
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.RejectedExecutionException
import javax.inject.Inject
import kotlin.math.roundToInt
import retrofit.client.Response

/**
 * Runs on the IntentService worker thread, so intents are handled one at a time, but network
 * callbacks and the AsyncTask saves run on other threads, which is why all shared state sits in
 * the companion and is only touched under lock.
 */
class MediaService : IntentService("MediaService") {

    /**
     * Filled by the app component in onCreate; only the 404 failure branches use it, to delete
     * media that no longer exists remotely.
     */
    @Inject
    lateinit var mediaProvider: MediaProvider

    /**
     * Taken from the application in onCreate; saveMediaStream reaches it through the service
     * instance passed in, so saves work from the static companion code.
     */
    private lateinit var fileHandlerFactory: FileHandlerFactory

    /**
     * Returns null, so the service can be started but not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Injection has to come before any intent is handled, since onHandleIntent's paths read both
     * mediaProvider and fileHandlerFactory.
     */
    override fun onCreate() {
        super.onCreate()

        PelreVelApplication.appComponent.inject(this)
        fileHandlerFactory = PelreVelApplication.getInstance().fileHandlerFactory
    }

    /**
     * Zeroes the in-flight count so a later instance does not start throttled by downloads counted
     * under this one; the pending id maps and queued holders are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()

        synchronized(lock) {
            pendingDownloads = 0
        }
    }

    /**
     * After dispatching, the worker thread is held in a sleep loop while eight or more downloads
     * are in flight. The next queued intent therefore waits until callbacks bring the count below
     * MAX_PENDING_REQUESTS.
     */
    override fun onHandleIntent(intent: Intent?) {
        Logging.v(TAG)

        intent?.let {
            // A missing request code defaults to Int.MAX_VALUE, which matches no branch, so such
            // an intent only goes through the throttle loop below.
            when (intent.getIntExtra(EXTRA_REQUEST_CODE, Int.MAX_VALUE)) {

                REQUEST_CODE_DOWNLOAD_SNAPSHOT -> {
                    val id = intent.getStringExtra(EXTRA_MANIFEST_ID)
                    // A missing thumbnail extra defaults to 1, so the thumbnail is fetched unless
                    // the sender passes 0 or less; a missing camera id defaults to 1L.
                    val isThumbnail = intent.getIntExtra(EXTRA_THUMBNAIL, 1) > 0
                    val cameraId = intent.getLongExtra(EXTRA_CAMERA_ID, 1L)

                    downloadMedia(id ?: "", isThumbnail, cameraId, MediaType.SNAPSHOT)
                }

                REQUEST_CODE_EXPORT_MEDIA -> {
                    // Export needs the full-size file, so every lookup and download on this path
                    // uses isThumbnail = false.
                    val mediaDataHolder = intent.getParcelableExtra<MediaDataHolder>(EXTRA_MEDIA_DATA_HOLDER)

                    mediaDataHolder?.let {
                        val fileHandler = fileHandlerFactory.createHandler(
                            mediaDataHolder.cameraId,
                            mediaDataHolder.manifestId,
                            false
                        )
                        // Only snapshots whose file already has content are exported at once; any
                        // other media type goes through a full-size download before export, even
                        // if a file exists.
                        if (mediaDataHolder.mediaType == MediaType.SNAPSHOT && fileHandler.hasContent()) {
                            exportMedia(fileHandler, mediaDataHolder)
                        } else {
                            // If a full-size download for this camera and manifest is already
                            // running, queuing the holder is enough, because that request's
                            // finishRequest exports every matching holder.
                            if (isRequestPending(mediaDataHolder.cameraId, mediaDataHolder.manifestId, false)) {
                                synchronized(lock) {
                                    pendingHolders.add(mediaDataHolder)
                                }
                            } else {
                                // The holder is queued before the download starts, so it is
                                // already in the list when finishRequest looks for it.
                                synchronized(lock) {
                                    pendingHolders.add(mediaDataHolder)
                                }

                                // A download is started only when the holder has a media type;
                                // without one the holder stays queued.
                                mediaDataHolder.mediaType?.let {
                                    downloadMedia(mediaDataHolder.manifestId, false, mediaDataHolder.cameraId, it)
                                }
                            }
                        }
                    }
                }

                REQUEST_CODE_DOORBELL_NOTIFICATION -> {
                    val id = intent.getStringExtra(EXTRA_MANIFEST_ID)
                    val isThumbnail = intent.getIntExtra(EXTRA_THUMBNAIL, 1) > 0
                    val cameraId = intent.getLongExtra(EXTRA_CAMERA_ID, 1L)
                    val message = intent.getStringExtra(EXTRA_TYPE_MESSAGE)
                    postDoorbellNotification(id ?: "", isThumbnail, cameraId, message ?: "", 0)
                }
            }
        }

        // The count is read under the lock on each pass and compared outside it; for example, with
        // 8 downloads in flight the loop sleeps 20 ms at a time until a callback drops the count
        // to 7.
        while (synchronized(lock) { pendingDownloads } >= MAX_PENDING_REQUESTS) {
            try {
                Logging.v(TAG + ": too many pending downloads")
                Thread.sleep(20)
            } catch(e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts at most one download per camera, manifest and size. Thumbnails pass resource type 3,
     * snapshot full size passes 2, and any other type passes 1. On success the body is saved on
     * the AsyncTask thread pool, and on the calling thread if the pool rejects the task. Every
     * completion, success or failure, ends in finishRequest, which clears the pending mark and
     * exports queued holders.
     */
    private fun downloadMedia(manifestId: String, isThumbnail: Boolean, cameraId: Long, type: MediaType) {
        Logging.v(TAG + ": downloadMedia(): manifestId=$manifestId")

        try {
            // A second call for an id that is still pending does nothing, so repeated intents for
            // the same media do not start duplicate requests.
            if (!isRequestPending(cameraId, manifestId, isThumbnail)) {
                markRequestPending(cameraId, manifestId, isThumbnail)

                // The count goes up before the request is sent and comes back down in both
                // onSuccess and onFail, which is what the throttle loop in onHandleIntent watches.
                synchronized(lock) {
                    pendingDownloads++
                }

                if (isThumbnail) {
                    GetManifestContentRequest(cameraId, manifestId, 3).execute(object : RestRequest.RequestResult<Response> {
                        override fun onSuccess(result: Response?) {
                            val response = result as Response?
                            Logging.v(TAG + ": downloadMedia(): complete")

                            // The count drops as soon as the response arrives, before the body is
                            // written, so the throttle covers network time only and not disk
                            // writes.
                            decrementPendingDownloads(this@MediaService)

                            try {
                                // finishRequest sits in finally, so the pending mark is cleared
                                // and holders are exported even when the write throws IOException;
                                // fileHandler then stays null and any export reports failure.
                                object : AsyncTask<Void, Void, Void?>() {
                                    private var fileHandler: FileHandler? = null

                                    override fun doInBackground(vararg params: Void?): Void? {
                                        try {
                                            response?.body?.let {
                                                fileHandler = saveMediaStream(this@MediaService, manifestId, isThumbnail, cameraId, it.`in`())
                                            }
                                        } catch (e: IOException) {
                                            Logging.v(TAG+e.toString())
                                        } finally {
                                            finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, fileHandler)
                                        }

                                        return null
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            } catch (e: RejectedExecutionException) {
                                Logging.v(TAG + e.toString())

                                // This fallback repeats the save synchronously on the callback's
                                // thread when the thread pool refuses the task.
                                var fileHandler: FileHandler? = null
                                try {
                                    response?.body?.let {
                                        fileHandler = saveMediaStream(this@MediaService, manifestId, isThumbnail, cameraId, it.`in`())
                                    }
                                } catch (ex: IOException) {
                                    Logging.v(TAG+ex.toString())
                                } finally {
                                    finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, fileHandler)
                                }
                            }
                        }

                        override fun onFail(errorCode: Int, errorMessage: String) {
                            decrementPendingDownloads(this@MediaService)

                            Logging.v(TAG + ": downloadMedia(): failed")
                            finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, null)
                            if (errorCode != 404) { // We want to check the error code to see if it's 404, which means the resources is no longer active on the service
                                BusProvider.post(MediaContentFailedEvent(cameraId, manifestId))
                            } else {
                                // A 404 deletes the local record through mediaProvider instead of
                                // posting a failure event; every other error code posts
                                // MediaContentFailedEvent.
                                mediaProvider.deleteMedia(cameraId, manifestId)
                            }
                        }
                    })
                } else {
                    // For example, a VIDEO_CLIP export calls GetManifestContentRequest(cameraId,
                    // manifestId, 1), while a SNAPSHOT export passes 2.
                    val resType = if (type == MediaType.SNAPSHOT) {
                        2
                    } else {
                        1
                    }
                    GetManifestContentRequest(cameraId, manifestId, resType).execute(object : RestRequest.RequestResult<Response> {
                        override fun onSuccess(result: Response?) {
                            val response = result as Response?
                            Logging.v(TAG + ": downloadMedia(): complete")

                            // The full-size branch handles results in the same way as the
                            // thumbnail branch above; only the resource type it requests differs.
                            decrementPendingDownloads(this@MediaService)

                            try {
                                object : AsyncTask<Void, Void, Void?>() {
                                    private var fileHandler: FileHandler? = null

                                    override fun doInBackground(vararg params: Void?): Void? {
                                        try {
                                            response?.body?.let {
                                                fileHandler = saveMediaStream(this@MediaService, manifestId, isThumbnail, cameraId, it.`in`())
                                            }
                                        } catch (e: IOException) {
                                            Logging.v(TAG+e.toString())
                                        } finally {
                                            finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, fileHandler)
                                        }

                                        return null
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            } catch (e: RejectedExecutionException) {
                                Logging.v(TAG + e.toString())

                                var fileHandler: FileHandler? = null
                                try {
                                    response?.body?.let {
                                        fileHandler = saveMediaStream(this@MediaService, manifestId, isThumbnail, cameraId, it.`in`())
                                    }
                                } catch (ex: IOException) {
                                    Logging.v(TAG+ex.toString())
                                } finally {
                                    finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, fileHandler)
                                }
                            }
                        }

                        // finishRequest runs with a null handler here, so any holders queued for
                        // this id are exported as failures and removed from the queue.
                        override fun onFail(errorCode: Int, errorMessage: String) {
                            decrementPendingDownloads(this@MediaService)

                            Logging.v(TAG + ": downloadMedia(): failed")
                            finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, null)
                            if (errorCode != 404) { // We want to check the error code to see if it's 404, which means the resource is no longer active on the service
                                BusProvider.post(MediaContentFailedEvent(cameraId, manifestId))
                            } else {
                                mediaProvider.deleteMedia(cameraId, manifestId)
                            }
                        }
                    })
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building or sending the request ends up here and is
            // reported as a content failure for this camera and manifest.
            Logging.v(TAG + ": downloadMedia(): failed, exception: $e")
            BusProvider.post(MediaContentFailedEvent(cameraId, manifestId))
        }
    }

    /**
     * Fetches the image for a doorbell notification and, when an account number is set, hands the
     * result to retryDoorbellBitmap. Unlike downloadMedia, it neither checks isRequestPending nor
     * changes the in-flight count, so it never waits behind the throttle.
     */
    fun postDoorbellNotification(manifestId: String, isThumbnail: Boolean, cameraId: Long, message: String, retryCount: Int) {
        Logging.v(TAG)

        // The id is marked without a pending check, so a repeated call adds it to the list again,
        // and each finishRequest removes only one copy.
        markRequestPending(cameraId, manifestId, isThumbnail)

        // Thumbnail requests pass resource type 3 and all others 2; there is no third case for
        // video as in downloadMedia.
        val resType = if (isThumbnail) 3 else 2

        try {
            GetManifestContentRequest(cameraId, manifestId, resType).execute(object : RestRequest.RequestResult<Response> {
                override fun onSuccess(result: Response?) {
                    var fileHandler: FileHandler? = null

                    val response = result as Response?
                    Logging.v(TAG + ": doorbell(): complete")


                    try {
                        // The task returns the handler it wrote, but nothing reads that result;
                        // the retry check runs inside doInBackground after finishRequest has
                        // cleared the pending mark.
                        object : AsyncTask<Void, Void, FileHandler?>() {
                            override fun doInBackground(vararg params: Void?): FileHandler? {
                                var fileHandle: FileHandler? = null

                                try {
                                    response?.body?.let {
                                        fileHandle = saveMediaStream(this@MediaService, manifestId, isThumbnail, cameraId, it.`in`())
                                    }
                                } catch (e: IOException) {
                                    Logging.v(TAG + e.toString())
                                } finally {
                                    finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, fileHandle)
                                }

                                // The bitmap check and any retry happen only when the application
                                // state has an account number, so without one the image is saved
                                // but never decoded here.
                                if (ApplicationStateManager.getInstance().hasAccountNumber()) {
                                    retryDoorbellBitmap(this@MediaService, cameraId, manifestId, fileHandle, message, isThumbnail, retryCount)
                                }

                                return fileHandle
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    } catch (e: RejectedExecutionException) {
                        Logging.v(TAG + e.toString())

                        // In this synchronous fallback, unlike in the task above, the retry check
                        // runs before finishRequest, which is in finally.
                        try {
                            response?.body?.let {
                                fileHandler = saveMediaStream(this@MediaService, manifestId, isThumbnail, cameraId, it.`in`())
                            }

                            if (ApplicationStateManager.getInstance().hasAccountNumber()) {
                                retryDoorbellBitmap(this@MediaService, cameraId, manifestId, fileHandler, message, isThumbnail, retryCount)
                            }

                        } catch (ex: IOException) {
                            Logging.v(TAG+ex.toString())
                        } finally {
                            finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, fileHandler)
                        }
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String) {
                    Logging.v(TAG + ": doorbell(): failed")
                    // Passing a null handler to retryDoorbellBitmap below means it only logs and
                    // schedules no retry.
                    finishRequest(this@MediaService, cameraId, manifestId, isThumbnail, null)

                    // Retry getting the image when the request fails
                    if (ApplicationStateManager.getInstance().hasAccountNumber()) {
                        retryDoorbellBitmap(this@MediaService, cameraId, manifestId, null, message, isThumbnail, retryCount)
                    }
                }
            })
        } catch (e: Exception) {
            Logging.v(TAG + ": doorbell(): failed, exception: $e")
            BusProvider.post(MediaContentFailedEvent(cameraId, manifestId))
        }
    }

    companion object {

        private val TAG = "MediaService"

        private val REQUEST_CODE_DOWNLOAD_SNAPSHOT = 0
        private val REQUEST_CODE_DOORBELL_NOTIFICATION = 1
        private val REQUEST_CODE_EXPORT_MEDIA = 4

        private val EXTRA_REQUEST_CODE = "request_code"
        private val EXTRA_MANIFEST_ID = "manifestId"
        private val EXTRA_CAMERA_ID = "cameraId"
        private val EXTRA_THUMBNAIL = "thumbnail"
        private val EXTRA_TYPE_MESSAGE = "message"
        private val EXTRA_MEDIA_DATA_HOLDER = "mediaDataHolder"

        /**
         * Threshold for the throttle loop in onHandleIntent: at this many in-flight downloads the
         * worker thread waits.
         */
        private val MAX_PENDING_REQUESTS = 8

        /**
         * Counts downloadMedia requests between sending and their callback; only downloadMedia
         * increments it, and it is read and written only under lock.
         */
        private var pendingDownloads: Int = 0
        /**
         * Maps camera id to the manifest ids with a pending thumbnail request; fullRequests does
         * the same for full-size requests. The lists are ArrayLists, so the same id can appear
         * twice.
         */
        private val thumbnailRequests = HashMap<Long, java.util.ArrayList<String>>()
        private val fullRequests = HashMap<Long, java.util.ArrayList<String>>()
        /**
         * Export requests waiting for a full-size download; finishRequest hands matching ones to
         * exportMedia, which removes them.
         */
        private val pendingHolders = ArrayList<MediaDataHolder>()

        /**
         * Single monitor for all companion state. JVM monitors are reentrant, so exportMedia can
         * take it again while finishRequest already holds it.
         */
        private val lock = Any()

        /**
         * Never lets the count go below zero, so a callback that arrives after onDestroy or reset
         * has zeroed it leaves it at 0 instead of -1.
         */
        private fun decrementPendingDownloads(service: MediaService) {
            synchronized(lock) {
                if (pendingDownloads > 0) {
                    pendingDownloads--
                }
            }
        }

        /**
         * A camera's list is created the first time one of its ids is marked; list creation and
         * the add happen under one lock so concurrent callers cannot overwrite each other's lists.
         */
        private fun markRequestPending(cameraId: Long, id: String, isThumbnail: Boolean) {
            synchronized(lock) {
                if (isThumbnail) {
                    if (!thumbnailRequests.containsKey(cameraId)) {
                        thumbnailRequests[cameraId] = java.util.ArrayList()
                    }

                    thumbnailRequests[cameraId]?.add(id)
                } else {
                    if (!fullRequests.containsKey(cameraId)) {
                        fullRequests[cameraId] = java.util.ArrayList()
                    }

                    fullRequests[cameraId]?.add(id)
                }
            }
        }

        /**
         * Returns false when the camera has no list yet, because the null-safe contains yields
         * null, which is not equal to true.
         */
        private fun isRequestPending(cameraId: Long, id: String, isThumbnail: Boolean): Boolean {
            var result = false

            synchronized(lock) {
                result = if (isThumbnail) {
                    thumbnailRequests[cameraId]?.contains(id) == true
                } else {
                    fullRequests[cameraId]?.contains(id) == true
                }
            }

            return result
        }

        /**
         * Decodes the saved image at the notification width and height. Only when a file exists
         * with content but decoding returns null, and retryCount is below 3, does it post a
         * MediaServiceRunnable to the main looper after 200 ms. A missing or empty file is logged
         * and not retried.
         */
        private fun retryDoorbellBitmap(service: MediaService,
                                        cameraId: Long,
                                        manifestId: String,
                                        fileHandler: FileHandler?,
                                        message: String,
                                        isThumbnail: Boolean,
                                        retryCount: Int) {

            if (fileHandler == null || !fileHandler.hasContent()) {
                Logging.v("File handler not found after request for fileId: $manifestId")
            } else {
                val decodedBitmap = BitmapUtils.decodeBitmapFromUri(
                    PelreVelApplication.getInstance(),
                    fileHandler.getUri(),
                    PelreVelApplication.getInstance().resources.getDimension(R.dimen.doorbell_notification_width).roundToInt(),
                    PelreVelApplication.getInstance().resources.getDimension(R.dimen.doorbell_notification_height).roundToInt()
                )

                if (decodedBitmap == null) {
                    Logging.v("Decoded bitmap from file handler failed for fileId: $manifestId")
                    // For example, with retryCount 2 one more attempt is posted; with 3 nothing is
                    // posted and the failure stays logged. This method does not change retryCount
                    // itself.
                    if (retryCount < 3) {
                        Handler(Looper.getMainLooper()).postDelayed(MediaServiceRunnable(retryCount, cameraId, service, manifestId, message, isThumbnail), 200)
                    }
                }
            }
        }

        /**
         * The handler is created before anything is read, so it is returned even when nothing was
         * written. The use block closes the buffered wrapper, and with it the response stream, on
         * every path.
         */
        fun saveMediaStream(service: MediaService, manifestId: String, isThumbnail: Boolean, cameraId: Long, stream: InputStream): FileHandler {
            val fileHandler = service.fileHandlerFactory.createHandler(cameraId, manifestId, isThumbnail)

            BufferedInputStream(stream).use {
                // available() reports what can be read without blocking, not the total size, so a
                // body whose data has not arrived yet counts as empty and is skipped without an
                // update event.
                if (it.available() > 0) {
                    Logging.v(TAG + ": writeStream()")
                    fileHandler.writeStream(it)
                    BusProvider.post(MediaContentUpdatedEvent(cameraId, manifestId))
                } else {
                    Logging.v(TAG + ": writeStream(): InputStream has no available data.")
                }
            }

            return fileHandler
        }

        /**
         * A null handler leaves the path null, so the event reports failure, and the holder is
         * still removed from the queue. The saved name joins dateTime and manifestId with " _ ";
         * for a manifest id "abc" that is "<dateTime> _ abc".
         */
        private fun exportMedia(fileHandler: FileHandler?, mediaDataHolder: MediaDataHolder) {
            var exportedLocationPath: String? = null
            if (fileHandler != null) {
                // Video clips are saved and then the local file is deleted; all other types are
                // saved as SNAPSHOT from the handler's URI, and the local file is kept.
                if (mediaDataHolder.mediaType == MediaType.VIDEO_CLIP) {
                    exportedLocationPath = fileHandler.saveVideoClip(
                            PelreVelApplication.getInstance(),
                            "${mediaDataHolder.dateTime} _ ${mediaDataHolder.manifestId}"
                    )
                    fileHandler.deleteFile()
                } else {
                    exportedLocationPath = fileHandler.saveMedia(
                            application = PelreVelApplication.getInstance(),
                            uri = fileHandler.getUri(),
                            filename = "${mediaDataHolder.dateTime} _ ${mediaDataHolder.manifestId}",
                            mediaType = MediaType.SNAPSHOT
                    )

                    if (exportedLocationPath == null) {
                        Logging.v("Return null on fileHandler.saveMedia()")
                    }
                }
            }

            // Success is judged only by whether a non-empty path came back; an empty string counts
            // as failure, just like null.
            BusProvider.post(MediaExportResultEvent(mediaDataHolder, StringUtils.isNotEmpty(exportedLocationPath)))

            // Removal uses MediaDataHolder's equals, and ArrayList.remove drops only the first
            // match, so a holder queued twice needs two exports to leave the list.
            synchronized(lock) {
                pendingHolders.remove(mediaDataHolder)
            }
        }

        /**
         * Called once per finished request from any thread. The pending mark is removed and the
         * holders are exported under the same lock, so an export request arriving at that moment
         * either sees the id still pending and is exported here, or sees it cleared and starts its
         * own download.
         */
        fun finishRequest(service: MediaService, cameraId: Long, manifestId: String, isThumbnail: Boolean, fileHandler: FileHandler?) {
            synchronized(lock) {
                if (isThumbnail) {
                    thumbnailRequests[cameraId]?.remove(manifestId)
                } else {
                    fullRequests[cameraId]?.remove(manifestId)
                }

                // Every matching holder is exported once the full-size request ends. The matches
                // are copied first, since exportMedia removes each holder from the list.
                if (!isThumbnail) {
                    pendingHolders.filter { it.cameraId == cameraId && it.manifestId == manifestId }.forEach {
                        exportMedia(fileHandler, it)
                    }
                }
            }
        }

        /**
         * Clears the pending id maps and the in-flight count but not pendingHolders, so queued
         * exports stay until a later full-size request for the same id finishes.
         */
        fun reset() {
            Logging.v(TAG)
            synchronized(lock) {
                thumbnailRequests.clear()
                fullRequests.clear()
                pendingDownloads = 0
            }
            // The file handler cache is cleared outside the lock; only the request bookkeeping
            // above is guarded.
            PelreVelApplication.getInstance().fileHandlerFactory.clearCache()
        }
    }
}
