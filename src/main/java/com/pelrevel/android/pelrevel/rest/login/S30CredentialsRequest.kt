/*
 * Fetches temporary S3 credentials for the current account. callback creates the GetS30Credentials
 * service, fills the ian path segment from the inherited accountNumber and delivers the decoded
 * S30CredentialsResponse to the observer.
 */
package com.pelrevel.android.pelrevel.rest.login

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.GET
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * By default the GET runs on the IO scheduler and results arrive on the main thread. Other
 * schedulers can be passed instead.
 */
class S30CredentialsRequest @JvmOverloads constructor(private val processScheduler: Scheduler = Schedulers.io(),
                            private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<S30CredentialsResponse>()
{
    override fun callback(observer: Observer<S30CredentialsResponse>) {
        (restHelper.createService(this, GetS30Credentials::class.java) as GetS30Credentials)
                .get(accountNumber)
                .subscribeOn(processScheduler)
                .observeOn(observerScheduler)
                .subscribe(observer)
    }

    interface GetS30Credentials
    {
        @GET("/subscriber/{ian}/camera/media/S3TemporaryCredentials")
        fun get(@Path("ian") ian: Long): Observable<S30CredentialsResponse>
    }
}
