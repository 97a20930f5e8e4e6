/*
 * Forwards a create-user request's result to the bus: the returned UserInfo on success, or the
 * error message on failure, with the status code dropped.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.UserCreatedEvent
import com.pelrevel.android.pelrevel.events.UserCreationFailedEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.user.UserInfo
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

internal class CreateUserRequestResult : RestRequest.RequestResult<UserInfo>
{
	override fun onSuccess(response: UserInfo)
	{
		// The whole UserInfo object is passed on as received, without reading any of its fields.
		BusProvider.instance.post(UserCreatedEvent(response))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}
		BusProvider.instance.post(UserCreationFailedEvent(errorMessage))
	}
}
