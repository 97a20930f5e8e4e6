/*
 * Handles the REST reply to a live-URL request. Success carries no URL and needs no action.
 * Failure marks the live attempt as failed and shows a warning.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.video.LiveVideoEvent
import retrofit.client.Response

class RequestLiveVideoResult(private val activity: VideoStateActivity) : RestRequest.RequestResult<Response> {
    override fun onFail(responseCode: Int, errorMessage: String) {
        // The reply can arrive after the activity is gone, so a destroyed activity is left
        // untouched.
        if (!activity.isDestroyed) {
            activity.onVideoEvent(LiveVideoEvent.URL_ERROR)
            activity.pendingActionHandler?.postPendingAction(VideoStateActivity.PendingActionEnum.LIVE_VIDEO_FAILURE)
            ToastHelper.showWarning(errorMessage)
        }
    }

    override fun onSuccess(response: Response) {
        // The live URL arrives later as a CameraGetLiveUrlPushEvent.
    }

}
