/*
 * Continues playStoredVideo when no valid S3 credentials were cached. onSuccess stores the fetched
 * credentials on the shared CredentialManager and passes their key parts to LifeVideo. It then
 * builds the manifest URL for the held recording and hands it to the activity's player. onFail
 * posts STORED_VIDEO_REQUESTING, shows a warning, stops playback and refreshes the state text.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsResponse
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType

class PlayStoredVideoResult(
    private val activity: VideoMonitoringActivity,
    private val holder: MediaDataHolder
) : RestRequest.RequestResult<S30CredentialsResponse?> {
    override fun onFail(responseCode: Int, errorMessage: String) {
        activity.pendingActionHandler?.postPendingAction(VideoStateActivity.PendingActionEnum.STORED_VIDEO_REQUESTING)
        ToastHelper.showWarning(activity.getString(R.string.failed_to_retrieve_access_to_media))
        activity.stopVideoPlayback()
        activity.updateVideoState()
    }

    override fun onSuccess(response: S30CredentialsResponse?) {
        // The credentials are stored even when the request is no longer wanted, so a later
        // playStoredVideo can take its direct path without another fetch.
        with(CredentialManager.instance) {
            s3Credentials = response?.s3Credentials
            LifeVideo.setAwsS3Credentials(
                s3Credentials?.accessKey,
                s3Credentials?.secretAccessKey,
                s3Credentials?.sessionToken
            )
            // This is true only while the STORED_VIDEO_REQUESTING message is still queued. If the
            // 45 s wait has expired, or the message was cleared by cancelVideoRequest or onStop,
            // the credentials are kept but nothing plays.
            if (activity.isStoredVideoRequesting) {
                LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST.let { urlType ->
                    LifeVideoUrl(
                        urlType,
                        s3Credentials?.bucket,
                        holder.manifestBase,
                        holder.cameraId.toInt(),
                        holder.manifestId
                    ).run {
                        // Auto-play is always requested here, whereas playStoredVideo passes false
                        // for CameraMotionWindowsSelectionActivity.
                        activity.playVideoUrl(url, true, urlType)
                    }
                }
            }
        }
    }
}
