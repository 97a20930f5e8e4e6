/*
 * Reports the outcome of a snapshot request as a pending action. Success posts TAKING_SNAPSHOT,
 * which waits 8 s or until new media arrives. Failure posts SNAPSHOT_FAILURE. Neither is posted
 * after onStop.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class TakeSnapshotResult(
    private val activity: VideoStateActivity
) : RestRequest.RequestResult<Response> {
    override fun onFail(responseCode: Int, errorMessage: String) {
        if (activity.started) {
            activity.pendingActionHandler?.postPendingAction(VideoStateActivity.PendingActionEnum.SNAPSHOT_FAILURE)
        }
    }

    override fun onSuccess(response: Response) {
        if (activity.started) {
            activity.pendingActionHandler?.postPendingAction(VideoStateActivity.PendingActionEnum.TAKING_SNAPSHOT)
        }
    }

}
