/*
 * Creates an account from an email address. callback gets a Retrofit JoinAccount service from
 * restHelper, posts the email wrapped in AccountJoinRequestInfo to the join endpoint, and passes
 * the parsed AccountJoinResponseInfo to the observer. The call runs on the subscribe scheduler,
 * and results arrive on the observe scheduler.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.pelrevel.android.pelrevel.annotation.NoAuthenticationEndpoint
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.Body
import retrofit.http.POST
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * JvmOverloads lets Java callers pass only the email, which gives IO-thread work and results on
 * the Android main thread.
 */
class CreateAccountRequest @JvmOverloads constructor(private val email: String, private val scheduler: Scheduler = Schedulers.io(), private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<AccountJoinResponseInfo>() {

    @NoAuthenticationEndpoint
    override fun callback(observer: Observer<AccountJoinResponseInfo>) {
        val generateNewAccount = restHelper
                .createService(this, JoinAccount::class.java)
        generateNewAccount.post(AccountJoinRequestInfo(AccountJoinRequest(email)))
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    override fun isAccountNumberRequired(): Boolean {
        return false
    }

    interface JoinAccount {
        @POST("/user/join/email")
        fun post(@Body accountJoinRequestInfo: AccountJoinRequestInfo?): Observable<AccountJoinResponseInfo>
    }
}
