/*
 * Fetches account update data for a join token and session id with a Retrofit GET that sends both
 * values as query parameters. callback builds the service from the inherited restHelper,
 * subscribes on scheduler (io by default) and delivers results to the observer on observeScheduler
 * (main thread by default). Passing other schedulers changes only the threading.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.pelrevel.android.pelrevel.annotation.NoAuthenticationEndpoint
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Query
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UpdateAccountRequest @JvmOverloads constructor(private val joinToken: String,
                                                     private val sessionId: String,
                                                     private val scheduler: Scheduler = Schedulers.io(),
                                                     private val observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<AccountUpdateResponseInfo>() {
    /**
     * Unlike the requests that put accountNumber in their path, this one returns false here.
     */
    override fun isAccountNumberRequired(): Boolean = false

    @NoAuthenticationEndpoint
    override fun callback(observer: Observer<AccountUpdateResponseInfo>) {
        restHelper.createService(this, UpdateAccount::class.java).get(joinToken, sessionId)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface UpdateAccount {
        @GET("/user/join/update")
        fun get(@Query("joinToken") joinToken: String, @Query("sessionId") sessionId: String): Observable<AccountUpdateResponseInfo>
    }
}
