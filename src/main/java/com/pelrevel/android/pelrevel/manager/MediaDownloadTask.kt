/*
 * Runnable that reports a failed download for mediaDataHolder through
 * LifeDownloadManager.notifyDownloadFailed when taskId is 0, 1 or 2, and cancels that download for
 * any other id.
 */
package com.pelrevel.android.pelrevel.manager

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class MediaDownloadTask(
    private val downloadManager: LifeDownloadManager,
    private val mediaDataHolder: MediaDataHolder,
    private val taskId: Int
) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> LifeDownloadManager.notifyDownloadFailed(downloadManager, mediaDataHolder)
            1 -> LifeDownloadManager.notifyDownloadFailed(downloadManager, mediaDataHolder)
            2 -> LifeDownloadManager.notifyDownloadFailed(downloadManager, mediaDataHolder)
            else -> downloadManager.cancelDownload(mediaDataHolder)
        }
    }
}
