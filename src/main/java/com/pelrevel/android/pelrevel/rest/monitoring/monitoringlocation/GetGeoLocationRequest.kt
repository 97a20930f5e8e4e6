/*
 * Fetches the geo location for the current account as an Observable. callback builds a Retrofit
 * service from the nested interface, runs the call on the subscribe scheduler and hands the
 * response to the observer on the observe scheduler.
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

class GetGeoLocationRequest(
        private val scheduler: Scheduler = Schedulers.io(),
        private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<GeoLocationResponse>() {
    override fun callback(observer: Observer<GeoLocationResponse>) {
        restHelper.createService(this, GeoLocationRequest::class.java)
                .get(accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface GeoLocationRequest {
        /**
         * The Long passed to get fills {ian}, so the inherited account number goes straight into
         * the URL path.
         */
        @GET("/subscriber/{ian}/monitoring/geoLocation")
        fun get(@Path("ian") ian: Long): Observable<GeoLocationResponse>
    }
}
