/*
 * Lists the users under the inherited accountNumber as a UserListResponse. callback builds the
 * GetUsers proxy through restHelper and requests /subscriber/{ian}/users with accountNumber as
 * ian. The work runs on ioScheduler, and results reach the observer on mainScheduler.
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

/**
 * No user id is needed, and both constructor parameters are optional schedulers.
 */
class GetUsersRequest(private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<UserListResponse>() {

    override fun callback(observer: Observer<UserListResponse>) {
        val getUsersRequest = restHelper.createService(this, GetUsers::class.java) as GetUsers
        getUsersRequest.get(accountNumber)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface GetUsers {
        @GET("/subscriber/{ian}/users")
        fun get(@Path("ian")ian: Long): Observable<UserListResponse>
    }
}
