/*
 * Reads the account record of one user as an AccountInfo. callback creates the GetUser proxy
 * through restHelper, puts the inherited accountNumber in the ian segment and uid in the uid
 * segment. It then subscribes on ioScheduler and observes on mainScheduler, so the result or error
 * reaches the observer on that scheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GetUserRequest @JvmOverloads constructor(private val uid: Long, private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<AccountInfo>() {

    override fun callback(observer: Observer<AccountInfo>) {
        val getUser = restHelper.createService(this, GetUser::class.java) as GetUser
        getUser.get(accountNumber, uid)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface GetUser {
        @GET("/subscriber/{ian}/user/{uid}")
        fun get(@Path("ian")ian: Long, @Path("uid")uid: Long): Observable<AccountInfo>
    }
}
