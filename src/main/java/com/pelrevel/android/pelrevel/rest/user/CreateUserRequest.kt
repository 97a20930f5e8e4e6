/*
 * Posts a new user to the subscriber's user endpoint and delivers the server's UserInfo reply to
 * an observer. The body is a fresh UserInfo wrapping the given UserRequest; the call runs on the
 * subscribe scheduler and reports on the observe scheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

data class CreateUserRequest @JvmOverloads constructor(
    private var newUserRequest: UserRequest,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
) : RestRequest<UserInfo>() {

    override fun callback(observer: Observer<UserInfo>) {
        // Inside apply, this is the new UserInfo body, so the service lookup uses
        // this@CreateUserRequest to pass the request object instead.
        UserInfo().apply {
            this.newUser = newUserRequest
            (restHelper.createService(this@CreateUserRequest, PostUser::class.java) as PostUser)
                .post(accountNumber, this)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
        }
    }

    interface PostUser {
        @POST("/subscriber/{ian}/user")
        fun post(@Path("ian") ian: Long, @Body accountInfo: UserInfo?): Observable<UserInfo>
    }
}
