/*
 * Loads the platform-wide list of event types with a GET that takes no parameters. It runs on
 * scheduler and delivers an EventTypeListResponse to the observer on observeScheduler.
 */
package com.pelrevel.android.pelrevel.rest.alerts

import com.pelrevel.android.pelrevel.rest.EventTypeListResponse
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GetEventTypesRequest constructor(private val scheduler: Scheduler = Schedulers.io(),
                                       private val observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<EventTypeListResponse>() {
    /**
     * The path has no account segment, and this returns false to match.
     */
    override fun isAccountNumberRequired(): Boolean = false

    override fun callback(observer: Observer<EventTypeListResponse>) {
        restHelper.createService(this, GetEventTypes::class.java).get()
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface GetEventTypes {
        @GET("/platform/eventTypes")
        fun get(): Observable<EventTypeListResponse>
    }
}
