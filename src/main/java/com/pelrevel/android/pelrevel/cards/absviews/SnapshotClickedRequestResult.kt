/*
 * After a snapshot request ends, on success or failure, it re-enables the card's recordControl;
 * the camera is kept but not read here.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class SnapshotClickedRequestResult(
    val camera: Camera,
    val cardView: CameraCardItemView
) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response?) {
        cardView.recordControl.setEnabled(true)
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        cardView.recordControl.setEnabled(true)
    }
}
