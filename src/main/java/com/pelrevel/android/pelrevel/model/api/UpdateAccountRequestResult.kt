/*
 * Reports the account update on the event bus. A reply posts AccountUpdatedEvent with the success
 * flag of its update response, so a false flag still arrives as an updated event. A transport
 * failure posts AccountUpdateFailedEvent with the error message.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.AccountUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.AccountUpdatedEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.account.AccountUpdateResponseInfo
import com.pelrevel.android.pelrevel.utils.BusProvider

class UpdateAccountRequestResult : RestRequest.RequestResult<AccountUpdateResponseInfo> {
    override fun onSuccess(response: AccountUpdateResponseInfo) {
        BusProvider.post(AccountUpdatedEvent(response.updateResponse.success))
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        BusProvider.post(AccountUpdateFailedEvent(errorMessage))
    }
}
