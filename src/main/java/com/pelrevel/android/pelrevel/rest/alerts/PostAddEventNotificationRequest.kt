/*
 * Adds an event notification for the current account by posting the given body to the account's
 * eventNotification/add path. callback first writes accountNumber into the body's alert config,
 * then sends the body with the same number in the path. It hands the raw Response to the observer
 * on observeScheduler.
 */
package com.pelrevel.android.pelrevel.rest.alerts

import com.pelrevel.android.pelrevel.models.alerts.PostAddUpdateEventNotificationBody
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostAddEventNotificationRequest @JvmOverloads constructor(private val body: PostAddUpdateEventNotificationBody,
                                                                private val scheduler: Scheduler = Schedulers.io(),
                                                                private val observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<Response>() {
    override fun callback(observer: Observer<Response>) {
        // This changes the caller's body object, so after a call its home id is this account's
        // number and matches the path.
        body.alertConfig.setHomeId(accountNumber)
        restHelper.createService(this, PostAddEventNotification::class.java).post(body, accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface PostAddEventNotification {
        @POST("/subscriber/{ian}/eventNotification/add")
        fun post(@Body body: PostAddUpdateEventNotificationBody?, @Path("ian") ian: Long): Observable<Response>
    }
}
