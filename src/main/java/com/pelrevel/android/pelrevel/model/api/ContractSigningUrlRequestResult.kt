/*
 * Turns the result of the contract URL request into bus events. A status that reports success
 * posts a success event with the status message. A failed status, a missing status or a transport
 * failure each post a fail event.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.RetrieveContractUrlFailEvent
import com.pelrevel.android.pelrevel.events.RetrieveContractUrlSuccessEvent
import com.pelrevel.android.pelrevel.models.contracts.ContractUrlModel
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider

class ContractSigningUrlRequestResult : RestRequest.RequestResult<ContractUrlModel> {
    override fun onSuccess(response: ContractUrlModel) {
        val status = response.status
        if (status != null) {
            if (status.success) {
                BusProvider.post(RetrieveContractUrlSuccessEvent(status.message))
            }
            else {
                BusProvider.post(RetrieveContractUrlFailEvent(status.message))
            }
        }
        else {
            // A missing status carries no message, so the fail event gets an empty string.
            BusProvider.post(RetrieveContractUrlFailEvent(""))
        }
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        BusProvider.post(RetrieveContractUrlFailEvent(errorMessage))
    }
}
