/*
 * POSTs the current dispatchInstructions as the body to the account's monitoring dispatch-info
 * path, with {ian} filled from the inherited accountNumber, and hands the raw Response to the
 * caller's Observer.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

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

data class PostMonitoringDispatchInfoRequest(var dispatchInstructions: DispatchInstructions, private val scheduler: Scheduler = Schedulers.io(), private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {
    override fun callback(observer: Observer<Response>) {
        // The call starts only on subscribe; it runs on scheduler (io by default), and its results
        // reach the Observer on observeScheduler (main thread by default).
        restHelper.createService(this, PostMonitoringDispatchInfo::class.java).post(dispatchInstructions, accountNumber).subscribeOn(scheduler).observeOn(observeScheduler).subscribe(observer)
    }

    interface PostMonitoringDispatchInfo {
        @POST("/subscriber/{ian}/monitoring/monitoringdispatchinfo")
        fun post(@Body dispatchInfo: DispatchInstructions?, @Path("ian") ian: Long): Observable<Response>
    }
}
