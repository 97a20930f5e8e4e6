/*
 * Fetches the monitoring location for an account as a MonitoringLocationContainer. callback builds
 * a Retrofit service from the nested interface and subscribes the observer, doing the work on one
 * scheduler and delivering results on another. The getAccountNumber override decides which account
 * number goes into the request path.
 */
package com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.GET
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * JvmOverloads gives Java callers constructors that drop trailing arguments, and leaving ian null
 * falls back to the inherited account number.
 */
class GetMonitoringLocationRequest @JvmOverloads constructor(private var ian: Long? = null,
                                                             private val scheduler: Scheduler = Schedulers.io(),
                                                             private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) :
        RestRequest<MonitoringLocationContainer>() {
    // An explicitly given account number takes precedence over the default one
    override fun getAccountNumber() =  ian ?: super.getAccountNumber()

    /**
     * accountNumber resolves through the overridden getter, so an ian of 42 requests
     * /subscriber/42/monitoring/monitoringlocation.
     */
    override fun callback(observer: Observer<MonitoringLocationContainer>) {
        restHelper.createService(this, MonitoringLocationInfo::class.java)
                .get(accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface MonitoringLocationInfo {
        @GET("/subscriber/{ian}/monitoring/monitoringlocation")
        fun get(@Path("ian") ian: Long): Observable<MonitoringLocationContainer>
    }
}
