/*
 * Runnable that posts a doorbell notification again through MediaService, with the retry count
 * raised by one. It does this only while ApplicationStateManager still reports an account number,
 * and otherwise does nothing.
 */
package com.pelrevel.android.pelrevel.api.services

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

class MediaServiceRunnable(
        private val retryCount: Int,
        private val timestamp: Long,
        private val mediaService: MediaService,
        private val manifestId: String,
        private val message: String,
        private val enabled: Boolean
) : Runnable {
    override fun run() {
        if (ApplicationStateManager.getInstance().hasAccountNumber()) {
            mediaService.postDoorbellNotification(manifestId, enabled, timestamp, message, retryCount + 1)
        }
    }
}
