/*
 * Posts a camera id and a request id to the account's avsRegistrationInfoRequest endpoint and
 * passes the CameraRestResponseBody to the caller's Observer. callback creates the Retrofit
 * service via the inherited restHelper and fills {ian} from accountNumber. It subscribes with the
 * call on scheduler and the results on observeScheduler, which default to IO and the Android main
 * thread.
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

class AvsRegistrationInfoRequest(private val cameraId: Long,
                                 private val requestId: String,
                                 private val scheduler: Scheduler = Schedulers.io(),
                                 private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : CameraRestRequest() {

    override fun callback(observer: Observer<CameraRestResponseBody>) {
        // This is a non-null cast, so a null service throws here.
        val service = restHelper.createService(this, AvsRegistrationInfo::class.java) as AvsRegistrationInfo
        val body = AvsRegistrationBody(cameraId, requestId)
        service.post(accountNumber, body)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface AvsRegistrationInfo {
        @POST("/subscriber/{ian}/camera/avsRegistrationInfoRequest")
        fun post(@Path("ian") ian: Long, @retrofit.http.Body body: AvsRegistrationBody?): Observable<CameraRestResponseBody>
    }

    class AvsRegistrationBody(cameraId: Long, requestId: String) {

        /**
         * The wrapper key avsRegistrationInfoRequest matches the path's last segment, and Gson
         * nests cameraId and requestId under it.
         */
        @SerializedName("avsRegistrationInfoRequest")
        private val body: Body

        init {
            body = Body(cameraId, requestId)
        }

        inner class Body(@SerializedName("cameraId") private val cameraId: Long, @SerializedName("requestId") private val requestId: String)
    }
}
