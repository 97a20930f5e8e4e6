/*
 * Relays the feedback submission result to the bus, passing the parsed FeedbackResponse on success
 * and the status code plus message on failure.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.FeedbackRequestFailedEvent
import com.pelrevel.android.pelrevel.events.FeedbackRequestSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.user.FeedbackResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

/**
 * Public, unlike the internal handlers beside it, so it can be created outside this module.
 */
class PostFeedbackRequestResult : RestRequest.RequestResult<FeedbackResponse>
{
	override fun onSuccess(response: FeedbackResponse)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(FeedbackRequestSuccessEvent(response))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(FeedbackRequestFailedEvent(httpStatusCode, errorMessage))
	}
}
