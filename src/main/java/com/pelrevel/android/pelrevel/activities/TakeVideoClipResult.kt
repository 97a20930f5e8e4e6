/*
 * Reports a failed clip request as STORED_VIDEO_FAILURE while the activity is started. Success
 * needs nothing, because RECORDING_VIDEO was posted before the request.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class TakeVideoClipResult(
    private val activity: VideoStateActivity
) : RestRequest.RequestResult<Response> {
    override fun onFail(responseCode: Int, errorMessage: String) {
        if (activity.started) {
            activity.pendingActionHandler?.postPendingAction(VideoStateActivity.PendingActionEnum.STORED_VIDEO_FAILURE)
        }
    }

    override fun onSuccess(response: Response) {
    }

}
