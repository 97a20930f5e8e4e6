/*
 * Sends a POST to the subscriber's tos/forceSign endpoint for the inherited account number and
 * hands the raw Retrofit response to a caller-supplied observer. The call runs on the subscribe
 * scheduler and results arrive on the observe scheduler, which default to io and the Android main
 * thread.
 */
package com.pelrevel.android.pelrevel.rest.tos

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TosForceSignRequest(
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
) : RestRequest<Response>() {

    /**
     * The service is built, called and subscribed in one chain, so the request is issued only when
     * this method runs.
     */
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, TosForceSignUpdate::class.java) as TosForceSignUpdate)
            .post(accountNumber)
            .subscribeOn(scheduler)
            .observeOn(observeScheduler)
            .subscribe(observer)
    }

    interface TosForceSignUpdate {
        /**
         * The {ian} segment is filled from the account number passed to post.
         */
        @POST("/subscriber/{ian}/tos/forceSign")
        fun post(@Path("ian") ian: Long): Observable<Response>
    }
}
