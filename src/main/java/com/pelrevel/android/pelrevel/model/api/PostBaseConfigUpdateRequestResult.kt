/*
 * Converts a base-config update result into a bus event: a SetBaseConfigSuccessEvent with no
 * payload on success, or a SetBaseConfigFailedEvent with the error message on failure.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.SetBaseConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetBaseConfigSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import retrofit.client.Response

internal class PostBaseConfigUpdateRequestResult : RestRequest.RequestResult<Response>
{
	override fun onSuccess(response: Response)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		// The retrofit Response is not read, so success carries no server data.
		BusProvider.instance.post(SetBaseConfigSuccessEvent())
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(SetBaseConfigFailedEvent(errorMessage))
	}
}
