/*
 * Runs and tracks one video download per camera and manifest pair. startDownload gets S3
 * credentials, either from CredentialManager or through a credentials request, and hands them to
 * startDownloader. startDownloader builds a LifeVideoDownloader whose feedback callback updates a
 * DownloadStatus entry and posts prepare, progress, completed or failed events on the bus.
 * downloaderMap and statusMap share the key from keyFor, and cancelDownload clears both; the
 * failure and completion paths reach it through the main-thread handler. publishStatus re-posts
 * the stored state for a media item.
 */
package com.pelrevel.android.pelrevel.manager

import android.os.Handler
import android.os.Looper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.events.MediaDownloadCompletedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadPrepareEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadProgressEvent
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.S3Credentials
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsRequest
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.logv
import com.pelrevel.android.pelrevel.utils.logw
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoDownloader
import com.pelrevel.video.lifeplayer.LifeVideoFeedback
import com.pelrevel.video.lifeplayer.LifeVideoStatus
import com.pelrevel.video.lifeplayer.LifeVideoStatusCode
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType
import java.util.Collections

class LifeDownloadManager private constructor() {
    /**
     * Passed to each new downloader as its player id, then incremented, so each downloader gets
     * the next number.
     */
    private var requestCounter = 0
    /**
     * Runs failure handling and cancelDownload on the main looper rather than inside the
     * downloader's feedback callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each single get, put or remove on these maps is synchronized. Keys come from keyFor, so
     * camera 12 with manifest 7 is stored under "12:7".
     */
    internal val downloaderMap = Collections.synchronizedMap(HashMap<String, LifeVideoDownloader>())
    /**
     * Callbacks only change an entry that already exists, through ?.let, so a late callback after
     * cancelDownload does not bring the entry back.
     */
    internal val statusMap = Collections.synchronizedMap(HashMap<String, DownloadStatus>())


    /**
     * Registers the downloader and a PENDING status before calling download(), so the first
     * callbacks find the entry. The bucket is null when no credentials are passed.
     */
    fun startDownloader(media: MediaDataHolder, s3Credentials: S3Credentials?) {
        val fileHandler = PelreVelApplication.getInstance().fileHandlerFactory.createHandler(media.cameraId, media.manifestId, false)

        val lifeVideoUrl = LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST,
                s3Credentials?.bucket, media.manifestBase, media.cameraId.toInt(), media.manifestId)

        val videoPlayer = LifeVideoDownloader(object : LifeVideoFeedback {
            override fun lifeVideoStatusListener(player: Int, status: LifeVideoStatus) {
                "LifePlayer:: ${status.summary}".logv()

                when (status.code) {
                    LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_DURATION -> {
                        // A duration of zero counts as a failure. A non-zero value replaces the
                        // estimated totalSeconds and posts progress with the current position.
                        if (status.value != 0) {
                            "LifeDownloadManager:: Downloading ${(status.value)} seconds of video data.".logv()
                            statusMap[keyFor(media)]?.let {
                                it.status = DownloadStatus.Status.DOWNLOADING
                                it.totalSeconds = status.value
                                BusProvider.getInstance().post(MediaDownloadProgressEvent(media, it.totalSeconds, it.positionSeconds))
                            }
                        } else {
                            "LifeDownloadManager:: Invalid video duration, download fail.".logv()
                            // notifyDownloadFailed removes both map entries and closes the
                            // downloader, then posts the failed event.
                            mainHandler.post { notifyDownloadFailed(media) }
                        }
                    }

                    LifeVideoStatusCode.LIFE_VIDEO_CANNOT_DOWNLOAD -> {
                        "LifeDownloadManager:: cannot start download at this time".logv()
                        mainHandler.post { notifyDownloadFailed(media) }
                    }

                    LifeVideoStatusCode.LIFE_VIDEO_DOWNLOADING -> {
                        "LifeDownloadManager:: Downloading started.".logv()
                        statusMap[keyFor(media)]?.let { dl -> dl.status = DownloadStatus.Status.DOWNLOADING }

                    }

                    // Only logs; the stored status stays as it was until NETWORK_UP sets
                    // DOWNLOADING again.
                    LifeVideoStatusCode.LIFE_VIDEO_DOWNLOADING_NETWORK_DOWN -> {
                        "LifeDownloadManager:: paused downloading, network not available".logv()
                    }

                    LifeVideoStatusCode.LIFE_VIDEO_DOWNLOADING_NETWORK_UP -> {
                        "LifeDownloadManager:: resumed download, network available".logv()
                        statusMap[keyFor(media)]?.let { dl -> dl.status = DownloadStatus.Status.DOWNLOADING }
                    }

                    // Each position update posts progress, for example position 30 of total 95.
                    LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_POSITION -> {
                        statusMap[keyFor(media)]?.let { dl ->
                            dl.positionSeconds = status.value
                            dl.status = DownloadStatus.Status.DOWNLOADING
                            BusProvider.getInstance().post(MediaDownloadProgressEvent(media, dl.totalSeconds, dl.positionSeconds))
                        }
                    }

                    LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_STOPPED_NETWORK_DOWN -> {
                        "LifeDownloadManager:: stopped download, network not available".logv()
                        mainHandler.post { notifyDownloadFailed(media) }
                    }

                    // The clip is saved under the name cameraId_manifestId, for example "12_7". If
                    // saving throws, a failed event is posted directly here instead of through
                    // notifyDownloadFailed.
                    LifeVideoStatusCode.LIFE_VIDEO_DOWNLOAD_COMPLETE -> {
                        "LifeDownloadManager:: Download complete".logv()
                        try {
                            fileHandler.saveVideoClip(PelreVelApplication.getInstance(), media.cameraId.toString() + "_" + media.manifestId)
                            BusProvider.getInstance().post(MediaDownloadCompletedEvent(media))
                            mainHandler.post { "LifeDownloadManager:: Download saved".logv() }
                        } catch (e: Exception) {
                            e.toString().logw()
                            BusProvider.getInstance().post(MediaDownloadFailedEvent(media))
                        } finally {
                            // Runs whether the save succeeded or failed: it deletes the handler's
                            // file and schedules removal of the map entries.
                            fileHandler.deleteFile()
                            mainHandler.post { cancelDownload(media) }
                        }
                    }
                    else ->
                        status.code.toString().logv()
                }
            }

            // Media info callbacks are ignored.
            override fun mediaInfoListener(player: Int, infoType: Int, flag: Boolean, first: Int, second: Int, third: Int) {

            }
        }, requestCounter++, lifeVideoUrl, fileHandler.filePath)

        // After the post-increment, a value of MAX_VALUE-1 is handed out and the counter becomes
        // MAX_VALUE. It is then reset to 0, so MAX_VALUE itself is never used and the counter
        // never overflows.
        if (requestCounter == Int.MAX_VALUE) {
            "LifeDownloadManager:: Reset requestCount".logv()
            requestCounter = 0
        }
        downloaderMap[keyFor(media)] = videoPlayer
        // The first total comes from media.duration in milliseconds, truncated to seconds: 95500
        // becomes 95. Position starts at 0.
        statusMap[keyFor(media)] = DownloadStatus(DownloadStatus.Status.PENDING, (media.duration / 1000).toInt(), 0)
        BusProvider.getInstance().post(MediaDownloadPrepareEvent(media))
        videoPlayer.download()
        "Duration: ${videoPlayer.getDuration()}".logv()
    }

    private fun notifyDownloadFailed(media: MediaDataHolder) {
        // Cancels first, so a listener that reacts to the failed event can call startDownload
        // again without being blocked by the containsKey check.
        cancelDownload(media)
        BusProvider.getInstance().post(MediaDownloadFailedEvent(media))
    }

    /**
     * Posts nothing for a null media or a key with no entry. A PENDING entry re-posts the prepare
     * event; a DOWNLOADING entry re-posts progress with the stored numbers.
     */
    fun publishStatus(media: MediaDataHolder?) {
        if (media != null) {
            val dlStat = statusMap[keyFor(media)]
            if (dlStat != null) {
                when (dlStat.status) {
                    DownloadStatus.Status.PENDING ->
                        BusProvider.getInstance().post(MediaDownloadPrepareEvent(media))

                    DownloadStatus.Status.DOWNLOADING ->
                        BusProvider.getInstance().post(MediaDownloadProgressEvent(media, dlStat.totalSeconds, dlStat.positionSeconds))

                    else -> { }
                }
            }
        }
    }

    fun startDownload(media: MediaDataHolder?) {
        // Does nothing for a null media or when a downloader is already registered under the
        // media's key.
        if (media != null && !downloaderMap.containsKey(keyFor(media))) {
            val credentialManager = CredentialManager.getInstance()
            if (credentialManager.hasValidS3Credentials()) {
                val s3Credentials = credentialManager.s3Credentials
                // Sets the credentials globally on LifeVideo before the downloader is built. The
                // request path below does the same.
                LifeVideo.setAwsS3Credentials(s3Credentials?.accessKey, s3Credentials?.secretAccessKey, s3Credentials?.sessionToken)
                startDownloader(media, credentialManager.s3Credentials)
            } else {
                S30CredentialsRequest().execute(object : RestRequest.RequestResult<S30CredentialsResponse> {
                    override fun onSuccess(o: S30CredentialsResponse) {
                        // The key is checked again after the request returns, because another
                        // start may have registered this media while it was pending. A null result
                        // leaves the stored credentials null.
                        val result = o as S30CredentialsResponse?
                        if (!downloaderMap.containsKey(keyFor(media))) {
                            val credentialManager2 = CredentialManager.getInstance().apply {
                                s3Credentials = result?.s3Credentials
                            }
                            val s3Credentials = credentialManager2.s3Credentials
                            LifeVideo.setAwsS3Credentials(s3Credentials?.accessKey, s3Credentials?.secretAccessKey, s3Credentials?.sessionToken)
                            startDownloader(media, credentialManager2.s3Credentials)
                        }
                    }

                    override fun onFail(code: Int, errorMessage: String) {
                        // Nothing is registered yet on this path, so the cancel step only logs
                        // before the failed event is posted.
                        notifyDownloadFailed(media)
                    }
                })
            }
        }
    }

    /**
     * Removes the status and the downloader and closes the downloader if one was present. With no
     * entry it only logs.
     */
    fun cancelDownload(media: MediaDataHolder) {
        "LifeDownloadManager:: Cancelling download for camera ${keyFor(media)}".logv()
        statusMap.remove(keyFor(media))
        downloaderMap.remove(keyFor(media))?.close()
    }


    /**
     * Mutable fields, changed in place by the feedback callbacks and read by publishStatus.
     */
    internal data class DownloadStatus(var status: Status, var totalSeconds: Int, var positionSeconds: Int) {

        enum class Status {
            PENDING,
            DOWNLOADING
        }
    }

    companion object {
        /**
         * Created eagerly when the companion is initialized; getInstance always returns this one
         * object.
         */
        internal val instance: LifeDownloadManager = LifeDownloadManager()

        fun getInstance(): LifeDownloadManager {
            return instance
        }

        /**
         * Gives code outside the class access to the private failure path: cancel, then post the
         * failed event.
         */
        fun notifyDownloadFailed(manager: LifeDownloadManager, media: MediaDataHolder) = manager.notifyDownloadFailed(media)

        // Downloads are keyed by camera and manifest
        fun keyFor(media: MediaDataHolder): String {
            // For example, camera 12 with manifest 7 gives "12:7".
            return "${media.cameraId}:${media.manifestId}"
        }
    }
}
