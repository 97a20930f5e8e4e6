package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceAddFailedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import retrofit.client.Response

internal class AddQuarizoConfigRequestResult(private val quarizoId: Long) : RestRequest.RequestResult<Response?>
{
	override fun onSuccess(response: Response?)
	{
		// Success announces the quarizo as a new QUARIZO device. The response is never read, so a
		// null one is accepted.
		BusProvider.instance.post(NewDeviceAvailableEvent(quarizoId, DeviceType.QUARIZO))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		// Failure reports only the quarizo id; the status code and message are dropped.
		BusProvider.instance.post(DeviceAddFailedEvent(quarizoId))
	}
}
