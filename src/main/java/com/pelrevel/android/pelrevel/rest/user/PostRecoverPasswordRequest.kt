/*
 * Asks the server to recover a password for a user name, backing the request with a secret answer.
 * Both values travel as query parameters on a POST, callback carries the NoAuthenticationEndpoint
 * annotation, and isAccountNumberRequired returns false; no account number appears in the call.
 * The observer receives the raw Retrofit Response on mainScheduler.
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

/**
 * The response type here is retrofit.client.Response.
 */
class PostRecoverPasswordRequest @JvmOverloads constructor(
        private var userName: String,
        private var secretAnswer: String,
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    @NoAuthenticationEndpoint
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, PostRecoverPassword::class.java) as PostRecoverPassword)
                .post(userName, secretAnswer)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    override fun isAccountNumberRequired(): Boolean {
        return false
    }

    interface PostRecoverPassword {
        /**
         * Values are URL-encoded into the query string, e.g.
         * /user/forgot/password?userName=u1&secretAnswer=blue.
         */
        @POST("/user/forgot/password")
        fun post(
                @Query("userName") userName: String,
                @Query("secretAnswer") secretAnswer: String
        ): Observable<Response>
    }

}
