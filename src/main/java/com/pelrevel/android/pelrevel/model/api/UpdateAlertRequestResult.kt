/*
 * Reports the alert config save on the bus twice: first an AlertSaveResultEvent naming the alert
 * by the id and name of the body kept from construction, then a general set-config success or
 * failure event.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.AlertSaveResultEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.models.alerts.AlertConfigBody
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider

import retrofit.client.Response

class UpdateAlertRequestResult (val alertConfigBody: AlertConfigBody): RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response?) {
        BusProvider.post(AlertSaveResultEvent(alertConfigBody.id, alertConfigBody.name, true))
        // The response is never read, so a null response still counts as success.
        BusProvider.post(SetConfigSuccessEvent(0))
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        BusProvider.post(AlertSaveResultEvent(alertConfigBody.id, alertConfigBody.name, false))
        BusProvider.post(SetConfigFailedEvent(0))
    }
}
