/*
 * Posts a camera's AvsPropertiesConfig to the server and reports the raw Response to an observer.
 * Unlike the neighbouring requests, the config object is sent as the body directly, with no
 * wrapper. The schedulers are fixed to the RxJava IO pool and the Android main thread instead of
 * being injectable.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.models.AvsPropertiesConfig
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UpdateAvsPropertiesRequest(
    private val cameraId: Long,
    private val avsProperties: AvsPropertiesConfig
) : RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        with(restHelper.createService(this, AvsPropertiesUpdate::class.java) as AvsPropertiesUpdate) {
            update(
                avsProperties,
                accountNumber,
                cameraId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    // --------------------------------- API ---------------------------------

    internal interface AvsPropertiesUpdate {
        /**
         * ian receives the base class's accountNumber and id receives the camera id, each matched
         * to its path placeholder by name.
         */
        @POST("/subscriber/{ian}/camera/{cameraId}/avsProperties")
        fun update(@Body avsProperties: AvsPropertiesConfig,
                   @Path("ian") ian: Long,
                   @Path("cameraId") id: Long): Observable<Response>

    }

}
