/*
 * Fetches a user's contact record by uid. callback() creates the GetContactInfo service and
 * requests /user/{uid} with the uid given at construction. It subscribes on the I/O scheduler and
 * hands the UserContact to the observer on the main scheduler.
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

class GetContactInfoRequest @JvmOverloads constructor(private val uid:Long, private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<UserContact>() {

    override fun callback(observer: Observer<UserContact>) {
        restHelper
                .createService(this, GetContactInfo::class.java)
                .get(uid)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface GetContactInfo {
        @GET("/user/{uid}")
        fun get(
                @Path("uid") uid: Long): Observable<UserContact>
    }

}
