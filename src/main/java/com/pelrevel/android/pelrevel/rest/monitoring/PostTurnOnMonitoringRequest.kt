/*
 * POSTs to the account's turnOnMonitor path with no body or query, only {ian} taken from the
 * inherited accountNumber, and passes the raw Response to the given Observer.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Unlike the other requests it is not a data class; the schedulers default to io for the call and
 * the main thread for results.
 */
class PostTurnOnMonitoringRequest(private val scheduler: Scheduler = Schedulers.io(),
                                  private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {
    override fun callback(observer: Observer<Response>) {
        restHelper.createService(this, PostTurnOnMonitoring::class.java).post(accountNumber).subscribeOn(scheduler).observeOn(observeScheduler).subscribe(observer)
    }

    interface PostTurnOnMonitoring {
        @POST("/subscriber/{ian}/monitoring/turnOnMonitor")
        fun post(@Path("ian") ian: Long): Observable<Response>
    }
}
