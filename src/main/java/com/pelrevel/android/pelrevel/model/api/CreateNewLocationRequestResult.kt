/*
 * Relays a create-location request's result as a bus event, carrying the new account number on
 * success or the error message on failure.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.AddLocationFailedEvent
import com.pelrevel.android.pelrevel.events.AddLocationSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.CreateNewAccountResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

internal class CreateNewLocationRequestResult : RestRequest.RequestResult<CreateNewAccountResponse?>
{
	override fun onSuccess(response: CreateNewAccountResponse?)
	{
		// If the response, its new account or the account number is null, nothing is posted at
		// all, so subscribers hear neither success nor failure.
		response ?.newAccount ?.accountNumber ?.let { accountNumber ->
			BusProvider.instance.post(AddLocationSuccessEvent(accountNumber))
		}
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(AddLocationFailedEvent(errorMessage))
	}
}
