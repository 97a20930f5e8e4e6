/*
 * Turns the result of an alert-config save into two bus events: an AlertSaveResultEvent with the
 * alert's id, name and a success flag, then a general config success or failure event.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.AlertSaveResultEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.models.alerts.AlertConfigBody
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import retrofit.client.Response

internal class AddAlertRequestResult(private val alertConfigBody: AlertConfigBody) : RestRequest.RequestResult<Response?>
{
	override fun onSuccess(response: Response?)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		// Id and name come from the body captured at construction; the response itself is never
		// read, so a null one is accepted.
		BusProvider.instance.post(AlertSaveResultEvent(alertConfigBody.id, alertConfigBody.name, true))
		BusProvider.instance.post(SetConfigSuccessEvent(0))
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(AlertSaveResultEvent(alertConfigBody.id, alertConfigBody.name, false))
		BusProvider.instance.post(SetConfigFailedEvent(errorMessage))
	}
}
