/*
 * Handles a disable-privacy request: success starts the card's action handler with 5 and a
 * CameraCardTimeoutListener built with 1; failure only re-enables the privacy button so the user
 * can press it again.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class DisablePrivacyRequestResult(val cardView: CameraCardItemView) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response?) {
        cardView.also {
            CameraCardTimeoutListener(
                it,
                1
            ).also { listener ->
                cardView.actionHandler.start(5, listener)
            }
        }
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        cardView.privacyButton.setEnabled(true)
    }
}
