/*
 * Reports a profile photo upload on the bus; on success it also asks the ApiManager for that
 * user's photo, so the upload is followed by a second request. Both events carry the uid and
 * bitmap passed in.
 */
package com.pelrevel.android.pelrevel.model.api

import android.graphics.Bitmap

import com.pelrevel.android.pelrevel.events.UploadProfilePhotoFailedEvent
import com.pelrevel.android.pelrevel.events.UploadProfilePhotoSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider

import retrofit.client.Response

class UploadProfilePhotoCallback(
    private val uid: Long,
    private val bitmap: Bitmap?,
    private val apiManager: ApiManager
) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response) {
        BusProvider.post(UploadProfilePhotoSuccessEvent(uid, bitmap))
        apiManager.getUserPhoto(uid)
    }

    /**
     * No follow-up request here; the error message is added to the event.
     */
    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        BusProvider.post(UploadProfilePhotoFailedEvent(uid, bitmap, errorMessage))
    }
}
