/*
 * Requests a new session token for one account. The ian given at construction is wrapped once in
 * RestSessionPreferences, and each callback posts it through the RefreshToken service and decodes
 * the reply into AuthSuccessResponse.
 */
package com.pelrevel.android.pelrevel.rest.login

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.Body
import retrofit.http.POST

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RefreshTokenRequest @JvmOverloads constructor(
        ian: Long,
        private val processScheduler: Scheduler = Schedulers.io(),
        private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<AuthSuccessResponse>()
{
    private val restSessionPreferences: RestSessionPreferences

    init {
        restSessionPreferences = RestSessionPreferences(ian)
    }

    override fun callback(observer: Observer<AuthSuccessResponse>) {
        (restHelper.createService(this, RefreshToken::class.java) as RefreshToken)
                    .post(restSessionPreferences)
                    .subscribeOn(processScheduler)
                    .observeOn(observerScheduler)
                    .subscribe(observer)
    }

    interface RefreshToken
    {
        @POST("/subscriber/refreshToken")
        fun post(@Body restSessionPreferences: RestSessionPreferences?): Observable<AuthSuccessResponse>
    }
}
