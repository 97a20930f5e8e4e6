/*
 * Turns the outcome of a familiar-face photo upload into a bus event; success carries the uid and
 * bitmap given at construction.
 */
package com.pelrevel.android.pelrevel.model.api

import android.graphics.Bitmap

import com.pelrevel.android.pelrevel.events.UploadFamiliarFacePhotoFailedEvent
import com.pelrevel.android.pelrevel.events.UploadFamiliarFacePhotoSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider

import retrofit.client.Response

class UploadFamiliarFacePhotoCallback(private val uid: Long, private val bitmap: Bitmap?) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response) {
        BusProvider.post(UploadFamiliarFacePhotoSuccessEvent(uid, bitmap))
    }

    /**
     * Unlike success, the failure event carries only the error message, with neither uid nor
     * bitmap; the status code is dropped.
     */
    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        BusProvider.post(UploadFamiliarFacePhotoFailedEvent(errorMessage))
    }
}
