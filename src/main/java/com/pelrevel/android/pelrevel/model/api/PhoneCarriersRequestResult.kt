/*
 * Relays the phone carrier lookup result to the bus: the parsed PhoneCarrierResponse on success,
 * or both the HTTP status code and error message on failure.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.PhoneCarrierRequestFailedEvent
import com.pelrevel.android.pelrevel.events.PhoneCarrierRequestSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.user.PhoneCarrierResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

internal class PhoneCarriersRequestResult : RestRequest.RequestResult<PhoneCarrierResponse>
{
	override fun onSuccess(response: PhoneCarrierResponse)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(PhoneCarrierRequestSuccessEvent(response))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		// Passing the status code lets subscribers distinguish, say, a 401 from a 500.
		BusProvider.instance.post(PhoneCarrierRequestFailedEvent(httpStatusCode, errorMessage))
	}
}
