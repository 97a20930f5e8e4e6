/*
 * Re-enables the record control when the record request ends, on success or failure, so it does
 * not stay disabled.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class RecordClickedRequestResult(val cardView: CameraCardItemView) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response?) {
        cardView.recordControl.setEnabled(true)
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        cardView.recordControl.setEnabled(true)
    }
}
