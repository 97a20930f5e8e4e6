/*
 * Reports the result of deleting a familiar-face photo as a bus event, keyed by the user id and
 * file name given at construction.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.FacialRecognitionPhotoDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.FacialRecognitionPhotoDeleteSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import retrofit.client.Response

internal class DeleteFamiliarFacePhotoRequestResult(private val uid: Long,
													private val fileName: String) : RestRequest.RequestResult<Response>
{
	override fun onSuccess(response: Response)
	{
		BusProvider.instance.post(FacialRecognitionPhotoDeleteSuccessEvent(uid, fileName))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		// Failure carries no details; the user, file name, status code and message are all
		// dropped.
		BusProvider.instance.post(FacialRecognitionPhotoDeleteFailedEvent())
	}
}
