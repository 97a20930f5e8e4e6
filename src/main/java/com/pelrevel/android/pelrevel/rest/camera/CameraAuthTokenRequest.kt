/*
 * Fetches the camera auth token for the current subscriber account. callback builds a Retrofit GET
 * service through restHelper and calls it with accountNumber. The request runs on the IO
 * scheduler, and the observer receives the CameraAuthTokenResponse or the error on the main
 * scheduler.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The schedulers default to RxJava's IO pool and the Android main thread, and either one can be
 * replaced when the request is constructed.
 */
class CameraAuthTokenRequest(
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<CameraAuthTokenResponse>() {

    override fun callback(observer: Observer<CameraAuthTokenResponse>) {
        val authTokenInterface =
            restHelper.createService(this, GetCameraAuthToken::class.java) as GetCameraAuthToken
        authTokenInterface.get(accountNumber)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(observer)
    }

    interface GetCameraAuthToken {
        /**
         * The {ian} segment is filled from the ian argument, which callback supplies as
         * accountNumber.
         */
        @GET(value = "/subscriber/{ian}/camera/authToken")
        fun get(@Path(value = "ian") ian: Long): Observable<CameraAuthTokenResponse>
    }
}
