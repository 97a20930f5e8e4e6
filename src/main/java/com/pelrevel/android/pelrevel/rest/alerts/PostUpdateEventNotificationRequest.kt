/*
 * Posts changes to an existing event notification for the current account. callback first writes
 * accountNumber into the body's alert config as its home id. If the config has an id, it builds
 * the Retrofit service from restHelper and subscribes the observer to the POST. By default the
 * request runs on the io scheduler and results are delivered on the Android main thread; the
 * constructor can replace either scheduler.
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

class PostUpdateEventNotificationRequest @JvmOverloads constructor(private val body: PostAddUpdateEventNotificationBody,
                                         private val scheduler: Scheduler = Schedulers.io(),
                                         private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) :
        RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        // This runs before the id check, so the home id is overwritten even when no request is
        // sent.
        body.alertConfig.setHomeId(accountNumber)
        // Nothing is posted when the alert config has no id yet
        body.alertConfig.id?.let {
            // accountNumber fills {ian} and the config id, widened to Long, fills {id}.
            restHelper.createService(this, PostUpdateEventNotification::class.java).post(body, accountNumber,
                    it.toLong())
                    .subscribeOn(scheduler)
                    .observeOn(observeScheduler)
                    .subscribe(observer)
        }
    }

    interface PostUpdateEventNotification {
        @POST("/subscriber/{ian}/eventNotification/{id}")
        fun post(@Body body: PostAddUpdateEventNotificationBody?, @Path("ian") ian: Long, @Path("id") id: Long): Observable<Response>
    }
}
