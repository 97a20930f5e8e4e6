/*
 * Posts an auto-upgrade request for one camera under the subscriber account and passes back the
 * raw Retrofit Response. No request body is sent; both ids travel in the URL path. callback builds
 * the service, and the observer receives the Response on the main scheduler.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CameraAutoUpgradeRequest(
    private val cameraId: Long,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    /**
     * subscribeOn moves the network call off the caller's thread, and observeOn returns the result
     * to mainScheduler.
     */
    override fun callback(observer: Observer<Response>) {
        @Suppress("UNCHECKED_CAST")
        val endpoint = restHelper.createService(this, CameraAutoUpgrade::class.java) as CameraAutoUpgrade

        endpoint.post(accountNumber, cameraId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(observer)

    }

    interface CameraAutoUpgrade {
        /**
         * In this endpoint cameraId comes last in the path, after the fixed autoUpgrade segment.
         */
        @POST(value = "/subscriber/{ian}/camera/autoUpgrade/{cameraId}")
        fun post(
            @Path(value = "ian") ian: Long,
            @Path(value = "cameraId") cameraId: Long
        ): Observable<Response>
    }
}
