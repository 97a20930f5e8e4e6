/*
 * Fetches the ians list for a user as a UserIansResponse. callback builds the GetIans Retrofit
 * proxy through restHelper and binds userId into the path. The request is subscribed on
 * ioScheduler, and the observer gets the result on mainScheduler.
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

class GetUserIansRequest(private val userId: Long, private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<UserIansResponse>() {

    override fun callback(observer: Observer<UserIansResponse>) {
        val getIans = restHelper.createService(this, GetIans::class.java) as GetIans
        getIans.get(userId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(observer)
    }

    interface GetIans {
        @GET("/user/{userId}/ians")
        fun get(@Path("userId")ian: Long): Observable<UserIansResponse>
    }
}
