/*
 * Sends a user's account info to the server as an RxJava request that resolves to the updated
 * User. The given UserAccountInfo is wrapped in an AccountInfo body and posted to the
 * subscriber/user path built from accountNumber and the info's uid. The network call runs on the
 * scheduler that defaults to Schedulers.io(), and results reach the observer on the one that
 * defaults to the Android main thread.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Update an Account Info
 */
class UpdateAccountInfoRequest(private val userAccountInfo: UserAccountInfo,
                               private val scheduler : Scheduler = Schedulers.io(),
                               private val observeScheduler : Scheduler = AndroidSchedulers.mainThread()) : RestRequest<User>() {
    override fun callback(observer: Observer<User>) {
        // The info is wrapped because the endpoint expects it nested inside an AccountInfo body.
        var accountInfo = AccountInfo()
        accountInfo.userAccountInfo = userAccountInfo

        (restHelper.createService(this, PostUser::class.java)).post(accountNumber, userAccountInfo.uid, accountInfo)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe (observer)
    }

    /**
     * Retrofit turns each path placeholder into the matching parameter, e.g. ian 42 and uid 7 give
     * /subscriber/42/user/7.
     */
    interface PostUser {
        @POST("/subscriber/{ian}/user/{uid}")
        fun post(@Path("ian") ian : Long,
                 @Path("uid") uid : Long,
                 @Body accountInfo: AccountInfo?) : Observable<User>
    }
}
