/*
 * Posts a monitoring-location container as the request body to the subscriber's
 * monitoring-location endpoint and hands the raw Retrofit Response to the caller's observer.
 * callback builds a service from the nested interface through restHelper and puts accountNumber
 * into the {ian} path segment. The call runs on scheduler (IO by default) and results arrive on
 * observeScheduler (Android main thread by default). @JvmOverloads lets Java callers use the
 * shorter constructors.
 */
package com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation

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

@Suppress("KDocUnresolvedReference")
class PostMonitoringLocationRequest @JvmOverloads constructor(
    var monitoringLocation: MonitoringLocationContainer,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    companion object {
        val TAG = "PostMonitoringLocationRequest"
    }

    interface PostMonitoringLocation {
        @POST("/subscriber/{ian}/monitoring/monitoringlocation")
        fun post(
            @Body monitoringLocation: MonitoringLocationContainer?,
            @Path("ian") ian: Long
        ): Observable<Response>
    }

    override fun callback(observer: Observer<Response>) {
        // monitoringLocation is a var, so the body sent is whatever the field holds when callback
        // runs, not what was passed to the constructor.
        restHelper.createService(this, PostMonitoringLocation::class.java)
            .post(monitoringLocation, accountNumber)
            .subscribeOn(scheduler)
            .observeOn(observeScheduler)
            .subscribe(observer)
    }
}
