/*
 * Requests recovery of a forgotten user name by posting the email as a query parameter to
 * /user/forgot/username. It overrides isAccountNumberRequired to false and marks callback with
 * NoAuthenticationEndpoint; the call runs on ioScheduler and the raw Response is observed on
 * mainScheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.annotation.NoAuthenticationEndpoint
import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response
import retrofit.http.POST
import retrofit.http.Query

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostRecoverUsernameRequest @JvmOverloads constructor(
        var email: String,
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    @NoAuthenticationEndpoint
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, PostRecoverUsername::class.java) as PostRecoverUsername)
                .post(email)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    override fun isAccountNumberRequired(): Boolean {
        return false
    }

    interface PostRecoverUsername {
        @POST("/user/forgot/username")
        fun post(
            @Query("email") email: String
        ): Observable<Response>
    }

}
