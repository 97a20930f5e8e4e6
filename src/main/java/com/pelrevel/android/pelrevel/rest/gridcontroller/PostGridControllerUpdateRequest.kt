/*
 * Sends a grid controller's settings as the JSON body of a POST to that subscriber's grid
 * controller path. callback builds a Retrofit service through restHelper, filling the path with
 * accountNumber and the id given to the constructor. The call runs on processScheduler (I/O by
 * default) and hands the raw Response to the observer on observerScheduler (Android main thread by
 * default).
 */
package com.pelrevel.android.pelrevel.rest.gridcontroller

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostGridControllerUpdateRequest(private val gridcontrollerId: Long, private val gridControllerModel: GridControllerModel, private val processScheduler: Scheduler = Schedulers.io(), private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {
    /**
     * subscribeOn picks where the HTTP call runs and observeOn where the observer's callbacks run;
     * nothing is sent until subscribe is called.
     */
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this@PostGridControllerUpdateRequest, PostGidController::class.java) as PostGidController)
                .post(gridControllerModel, accountNumber, gridcontrollerId)
                .subscribeOn(processScheduler)
                .observeOn(observerScheduler)
                .subscribe(observer)
    }

    interface PostGidController {
        @POST(value = "/subscriber/{ian}/gridcontroller/{gridcontrollerId}")
        fun post(@Body gridControllerModel: GridControllerModel?, @Path(value = "ian") ian: Long, @Path(value = "gridcontrollerId") gridcontrollerId: Long): Observable<Response>
    }
}
