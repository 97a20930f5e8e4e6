/*
 * Relays the result of an account-join request onto the bus: success forwards the join response's
 * success flag and session id, failure forwards only the error message.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.AccountCreatedEvent
import com.pelrevel.android.pelrevel.events.AccountCreationFailedEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.account.AccountJoinResponseInfo
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

internal class CreateAccountRequestResult : RestRequest.RequestResult<AccountJoinResponseInfo>
{
	override fun onSuccess(response: AccountJoinResponseInfo)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		// The event is posted even when the server's success flag is false, so subscribers must
		// check that flag themselves.
		BusProvider.instance.post(AccountCreatedEvent(response.joinResponse.success, response.joinResponse.sessionId))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(AccountCreationFailedEvent(errorMessage))
	}
}
