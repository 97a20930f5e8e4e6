/*
 * Sends camera media deletion requests to the server and, once the server confirms, removes the
 * matching media from the local cache. deleteMedia posts a started event on the bus and runs a
 * DeleteCameraMediaRequest. Its callback then posts either a failed event or a completed event,
 * each with a toast. For the single-camera types the success path reads selectedCamera, so callers
 * set it before calling deleteMedia, as the verification listeners in this package do.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import android.app.AlertDialog
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.events.MediaDeleteCompletedEvent
import com.pelrevel.android.pelrevel.events.MediaDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDeleteStartedEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.BaseDeleteModel
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest
import com.pelrevel.android.pelrevel.rest.camera.GeneralCameraRestResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

class  CameraMediaStorageDeleteModel(activity: BaseActivity): BaseDeleteModel(){

    var confirmDialog: AlertDialog? = null
    /**
     * Read only when a ONE_CAMERA or ONE_CAMERA_30_DAYS delete succeeds, to choose which camera's
     * cached media to drop; because it is read at callback time, changing it before the response
     * arrives changes the target.
     */
    var selectedCamera: Camera? = null

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    @Inject
    lateinit var cameraProvider: CameraProvider
    @Inject
    lateinit var mediaProvider: MediaProvider

    val activity: BaseActivity

    init{
        // Injection runs first in init so the lateinit providers are set before any deleteMedia
        // call uses them.
        PelreVelApplication.appComponent.inject(this)
        this.activity = activity
    }

    /**
     * When args is null nothing happens: no event, no request and no toast. When args is non-null,
     * type must also be non-null, because type!! throws a NullPointerException before the request
     * is built.
     */
    fun deleteMedia(type: DeleteCameraMediaRequest.CameraMediaDeleteType?, args: DeleteCameraMediaRequest.CameraMediaDeleteArgs?){
        args?.let {
            BusProvider.post(MediaDeleteStartedEvent(args.cameraId))
            DeleteCameraMediaRequest(type!!, args).execute(object: RestRequest.RequestResult<GeneralCameraRestResponse>{
                // On failure the server's message is shown and posted with the camera id, and the
                // local cache is left unchanged.
                override fun onFail(responseCode: Int, errorMessage: String) {
                    ToastHelper.showWarning(errorMessage)
                    BusProvider.post(MediaDeleteFailedEvent(args.cameraId, errorMessage))

                }

                override fun onSuccess(result: GeneralCameraRestResponse?) {
                    val deleteCameraMediaResponse: GeneralCameraRestResponse? = result as GeneralCameraRestResponse?
                    ToastHelper.showSuccess("Media deleted")
                    // Mirror the server-side deletion in the local media cache
                    when(type){
                        // Each camera that cameraProvider knows has its media older than thirty
                        // days removed, keyed by its modelId.
                        DeleteCameraMediaRequest.CameraMediaDeleteType.ALL_CAMERAS_30_DAYS -> {
                            cameraProvider.findAll().forEach { camera ->
                                mediaProvider.deleteMediaBeforeThirty(camera.modelId)
                            }
                        }
                        DeleteCameraMediaRequest.CameraMediaDeleteType.ALL_CAMERAS -> {
                            // Clears the whole media cache at once instead of deleting camera by
                            // camera.
                            mediaProvider.reset()
                        }
                        DeleteCameraMediaRequest.CameraMediaDeleteType.ONE_CAMERA -> {
                            // If selectedCamera is null the cache is not changed, but the
                            // completed event below is still posted.
                            selectedCamera?.let {
                                mediaProvider.deleteAllMedia(it.modelId)
                            }
                        }
                        DeleteCameraMediaRequest.CameraMediaDeleteType.ONE_CAMERA_30_DAYS -> {
                            selectedCamera?.let {
                                mediaProvider.deleteMediaBeforeThirty(it.modelId)
                            }
                        }
                        else -> {}
                    }
                    // Posted after the cache update, so subscribers that reload media see the
                    // trimmed cache; it is also posted for type values not matched above.
                    BusProvider.post(MediaDeleteCompletedEvent(args.cameraId))

                }

            })
        }

    }

    companion object{
        const val defaultMarker = 0
    }
}
