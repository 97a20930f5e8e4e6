/*
 * Posts a delayed-upgrade request for one camera under the subscriber account and hands back the
 * raw Retrofit Response. The flow matches the other camera POST requests: build the service
 * through restHelper, call it with accountNumber and cameraId, run it on ioScheduler and deliver
 * it on mainScheduler.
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

class CameraDelayedFirmwareUpgradeRequest
constructor(
    private val cameraId: Long,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        @Suppress("UNCHECKED_CAST")
        val endpoint = restHelper.createService(this, DelayedUpgrade::class.java) as DelayedUpgrade

        endpoint.post(accountNumber, cameraId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(observer)

    }

    interface DelayedUpgrade {
        /**
         * Unlike the auto-upgrade endpoint, cameraId sits before the trailing delayedUpgrade
         * segment, so the two paths are not interchangeable.
         */
        @POST(value = "/subscriber/{ian}/camera/{cameraId}/delayedUpgrade")
        fun post(
            @Path(value = "ian") ian: Long,
            @Path(value = "cameraId") cameraId: Long
        ): Observable<Response>
    }
}
