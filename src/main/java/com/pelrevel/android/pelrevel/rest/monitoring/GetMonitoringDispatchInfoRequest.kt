/*
 * Loads the monitoring dispatch instructions for one account and parses the body as
 * `DispatchInstructions`. `callback` creates the Retrofit service, puts the inherited
 * `accountNumber` into `{ian}`, subscribes on `scheduler` and emits to the observer on
 * `observeScheduler`.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GetMonitoringDispatchInfoRequest
constructor(private val scheduler: Scheduler = Schedulers.io(), private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<DispatchInstructions>() {

    interface GetMonitoringDispatchInfo {
        @GET("/subscriber/{ian}/monitoring/monitoringdispatchinfo")
        fun get(@Path("ian") ian: Long): Observable<DispatchInstructions>
    }

    // Nothing is sent until this is called, and each call issues a fresh request.
    override fun callback(observer: Observer<DispatchInstructions>) {
        (restHelper.createService(this, GetMonitoringDispatchInfo::class.java) as GetMonitoringDispatchInfo)
                .get(accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }
}
