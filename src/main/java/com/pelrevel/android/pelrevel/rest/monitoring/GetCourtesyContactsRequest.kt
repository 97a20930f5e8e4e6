/*
 * Fetches the courtesy-contact configuration for one account. `callback` builds a Retrofit service
 * from `GetCourtesyContacts` and calls `get` with the inherited `accountNumber` as the `{ian}`
 * path value. The request runs on `scheduler` and results reach the observer on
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

class GetCourtesyContactsRequest
/**
 * Both schedulers default to the io pool and Android main thread, and callers such as tests may
 * pass others.
 */
constructor(private val scheduler: Scheduler = Schedulers.io(), private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<CourtesyContactConfigModel>() {

    interface GetCourtesyContacts {
        @GET("/subscriber/{ian}/monitoring/courtesyContacts")
        fun get(@Path("ian") ian: Long): Observable<CourtesyContactConfigModel>
    }

    override fun callback(observer: Observer<CourtesyContactConfigModel>) {
        (restHelper.createService(this, GetCourtesyContacts::class.java) as GetCourtesyContacts).get(accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

}
