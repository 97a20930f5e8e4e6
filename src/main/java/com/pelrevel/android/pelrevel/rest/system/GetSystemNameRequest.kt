/*
 * Fetches a subscriber's system name with a GET on the system-name endpoint and passes the parsed
 * response to the observer. The account in the path comes from the getAccountNumber override, so
 * an explicit ian can target another account. Work runs on scheduler and results arrive on
 * observeScheduler, both replaceable through the constructor.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.pelrevel.android.pelrevel.rest.RestRequest
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit.http.GET
import retrofit.http.Path

class GetSystemNameRequest @JvmOverloads constructor(
    var ian: Long? = null,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) :
    RestRequest<GetSystemNameResponse>() {

    /**
     * With ian = 42 the path becomes /subscriber/42/system/name; with ian left null the base
     * class's account number is used.
     */
    override fun getAccountNumber(): Long = ian ?: super.getAccountNumber()

    interface GetSystemName {
        @GET("/subscriber/{ian}/system/name")
        fun get(@Path("ian") ian: Long): Observable<GetSystemNameResponse>
    }

    override fun callback(observer: Observer<GetSystemNameResponse>) {
        restHelper.createService(this, GetSystemName::class.java)
                .get(accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }
}
