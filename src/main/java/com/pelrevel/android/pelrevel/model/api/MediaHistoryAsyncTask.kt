/*
 * Runs ApiManager's processing of a media manifest history response on a background thread, using
 * the camera id, request id, response and purge flag given at construction.
 */
package com.pelrevel.android.pelrevel.model.api

import android.os.AsyncTask

import com.pelrevel.android.pelrevel.rest.camera.GetMediaManifestHistoryResponse

class MediaHistoryAsyncTask(private val apiManager: ApiManager, private val cameraId: Long, private val requestId: String, private val response: GetMediaManifestHistoryResponse, private val purgeBeforeProcessing: Boolean) : AsyncTask<Void, Void, Void>() {
    override fun doInBackground(vararg voids: Void): Void? {
        apiManager.processPostMediaManifestHistoryResponse(cameraId, requestId, response, purgeBeforeProcessing)
        // The task has no result type, so it returns null.
        return null
    }
}
