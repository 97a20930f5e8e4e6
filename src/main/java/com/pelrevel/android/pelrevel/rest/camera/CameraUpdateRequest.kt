/*
 * Sends a camera's configuration, wrapped in a CameraConfigModel, to the CameraUpdate service for
 * the subscriber account and the camera's modelId. The call runs on ioScheduler, and the observer
 * receives the Response on mainScheduler.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraConfigModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdate
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CameraUpdateRequest(
    val camera: Camera?,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    /**
     * Rejects a null camera at construction, so a missing camera fails when the request is built
     * rather than in callback.
     */
    init {
        if (camera == null) {
            throw IllegalArgumentException("argument 'camera' cannot be null")
        }
    }

    override fun callback(observer: Observer<Response>) {

        @Suppress("UNCHECKED_CAST")
        val endpoint = restHelper.createService(this, CameraUpdate::class.java) as CameraUpdate

        // camera is nullable only in its declared type, and init ensures it is set; let provides a
        // non-null reference for building the model.
        camera?.let {
            endpoint.update(CameraConfigModel(it), accountNumber, it.modelId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(observer)
        }
    }
}
