/*
 * Posts a cameraId and a caller-supplied requestId to the account's avsDeauthorize endpoint.
 * callback obtains the Retrofit service through the inherited restHelper and sends the wrapped
 * body with accountNumber in the {ian} path. It subscribes the caller's Observer, doing the work
 * on scheduler and delivering results on observeScheduler. Both schedulers default to IO and the
 * Android main thread.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName

import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AvsDeauthorizeRequest(private val cameraId: Long,
                            private val requestId: String,
                            private val scheduler: Scheduler = Schedulers.io(),
                            private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : CameraRestRequest() {

    override fun callback(observer: Observer<CameraRestResponseBody>) {
        // The cast is to a non-null type, so this throws if createService yields null.
        val service = restHelper.createService(this, AvsDeauthorize::class.java) as AvsDeauthorize
        val body = AvsDeauthorizeRequest.AvsDeauthorizeBody(cameraId, requestId)
        service.post(accountNumber, body)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface AvsDeauthorize {
        @POST("/subscriber/{ian}/camera/avsDeauthorize")
        fun post(@Path("ian") ian: Long, @retrofit.http.Body body: AvsDeauthorizeRequest.AvsDeauthorizeBody?): Observable<CameraRestResponseBody>
    }

    class AvsDeauthorizeBody(cameraId: Long, requestId: String) {

        /**
         * Assigned once in init. Gson writes it as
         * {"cameraAvsDeauthorize":{"cameraId":...,"requestId":...}}.
         */
        @SerializedName("cameraAvsDeauthorize")
        private val body: Body

        init {
            body = Body(cameraId, requestId)
        }

        inner class Body(@SerializedName("cameraId") val cameraId: Long,
                         @SerializedName("requestId") val requestId: String)
    }
}
