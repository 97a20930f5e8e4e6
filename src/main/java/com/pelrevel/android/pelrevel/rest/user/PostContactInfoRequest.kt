/*
 * Sends a UserContact as the body of a POST for one uid and passes the single SuccessResponse to
 * the caller's Observer. callback builds the Retrofit service through restHelper, runs the call on
 * ioScheduler and delivers the result on mainScheduler; both schedulers can be replaced through
 * the JvmOverloads constructor.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.commons.SuccessResponse

import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostContactInfoRequest @JvmOverloads constructor(
        private val uid: Long,
        private val userContact: UserContact?,
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
): RestRequest<SuccessResponse>() {

    /**
     * The uid fills the {uid} path segment, so uid 42 posts to /user/42.
     */
    override fun callback(observer: Observer<SuccessResponse>) {
        (restHelper.createService(this, PostContactInfo::class.java) as PostContactInfo)
                .post(uid, userContact)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface PostContactInfo {
        @POST("/user/{uid}")
        fun post(
                @Path("uid") uid: Long,
                @Body contactInfo: UserContact?
        ): Observable<SuccessResponse>
    }

}
