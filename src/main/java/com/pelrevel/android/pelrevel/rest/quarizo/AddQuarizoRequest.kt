/*
 * Adds a quarizo for a user. callback posts the QuarizoAddModel as the body through the QuarizoAdd
 * service and returns the raw Response on the observer scheduler.
 */
package com.pelrevel.android.pelrevel.rest.quarizo

import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddModel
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

/**
 * The processing and observer schedulers default to IO and the main thread.
 */
class AddQuarizoRequest @JvmOverloads constructor(
        private val quarizoAddModel: QuarizoAddModel,
        private val userId: Long,
        private val quarizoId: Long,
        private val processScheduler: Scheduler = Schedulers.io(),
        private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<Response>()
{
    /**
     * The inherited accountNumber fills ian. With accountNumber 1000, userId 5 and quarizoId 7,
     * the request goes to /subscriber/1000/user/5/quarizo/7.
     */
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, QuarizoAdd::class.java) as QuarizoAdd)
                .add(quarizoAddModel, accountNumber, userId, quarizoId)
                .subscribeOn(processScheduler)
                .observeOn(observerScheduler)
                .subscribe(observer)
    }

    interface QuarizoAdd
    {
        @POST("/subscriber/{ian}/user/{userId}/quarizo/{quarizoId}")
        fun add(@Body quarizoAddModel: QuarizoAddModel?, @Path("ian") ian: Long, @Path("userId") userId: Long, @Path("quarizoId") quarizoId: Long): Observable<Response>
    }
}
