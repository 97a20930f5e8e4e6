/*
 * Sends an authorization code, client id and redirect URI for one camera to the account's
 * avsAuthorizationInfo endpoint, and passes the CameraRestResponseBody to the Observer. callback
 * creates the Retrofit service from the nested interface and builds the nested JSON body. It runs
 * the request on scheduler and observes results on observeScheduler.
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

class AvsAuthorizationInfoRequest(private val cameraId: Long,
                                  private val authorizationCode: String,
                                  private val clientId: String,
                                  private val redirectUri: String,
                                  private val scheduler: Scheduler = Schedulers.io(),
                                  private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : CameraRestRequest() {

    override fun callback(observer: Observer<CameraRestResponseBody>) {
        // A null service fails this non-null cast and throws before any request is made.
        val service = restHelper.createService(this, AvsRegistrationInfo::class.java) as AvsRegistrationInfo
        // requestId is derived from cameraId rather than passed in, so cameraId 42 sends requestId
        // "42".
        val body = AvsAuthorizationBody(cameraId, cameraId.toString(), authorizationCode, clientId, redirectUri)
        service.post(accountNumber, body)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface AvsRegistrationInfo {
        @POST("/subscriber/{ian}/camera/avsAuthorizationInfo")
        fun post(@Path("ian") ian: Long, @retrofit.http.Body body: AvsAuthorizationBody?): Observable<CameraRestResponseBody>
    }

    class AvsAuthorizationBody(cameraId: Long, requestId: String, authorizationCode: String, clientId: String, redirectUri: String) {

        /**
         * Serialized as {"cameraAvsAuthorizationInfo":{"cameraId":...,"requestId":...,...}}.
         */
        @SerializedName("cameraAvsAuthorizationInfo")
        private val body: Body = Body(cameraId, requestId, authorizationCode, clientId, redirectUri)

        inner class Body(@SerializedName("cameraId") private val cameraId: Long,
                         @SerializedName("requestId") private val requestId: String,
                         @SerializedName("authorizationCode") private val authorizationCode: String,
                         @SerializedName("clientId") private val clientId: String,
                         @SerializedName("redirectUri") private val redirectUri: String)
    }
}
