/*
 * Reports the result of a user deletion on the bus: success carries the uid captured at
 * construction, failure carries only the error message.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.UserDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.UserDeleteSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import retrofit.client.Response

internal class DeleteUserRequestResult(private val uid: Long) : RestRequest.RequestResult<Response>
{
	override fun onSuccess(response: Response)
	{
		BusProvider.instance.post(UserDeleteSuccessEvent(uid))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}
		// The failure event has no uid, so subscribers cannot tell from it which user's deletion
		// failed.
		BusProvider.instance.post(UserDeleteFailedEvent(errorMessage))
	}
}
