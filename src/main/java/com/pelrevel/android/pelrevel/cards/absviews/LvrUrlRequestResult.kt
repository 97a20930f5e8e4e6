/*
 * Handles the live-video URL request: success clears lvrRequestPending, while failure stops live
 * video and redraws controls without changing that flag.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class LvrUrlRequestResult(val cardView: CameraCardItemView) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response) {
        cardView.lvrRequestPending = false
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        cardView.apply {
            stopLiveVideo()
            updateLiveControls()
        }
    }
}
