/*
 * Adds one courtesy contact to an account. The constructor takes the `CourtesyContactModel`.
 * `callback` POSTs it as the JSON body, with the inherited `accountNumber` filling `{ian}`, and
 * hands the raw `Response` to the observer. Work is subscribed on `scheduler` and observed on
 * `observeScheduler`, defaulting to io and the main thread.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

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

data class PostCourtesyContactAddRequest
/**
 * As a data class, its equality and hash cover the contact and both schedulers.
 */
constructor(private val courtesyContact: CourtesyContactModel, private val scheduler: Scheduler = Schedulers.io(), private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<Response>() {

    interface PostCourtesyContact {
        @POST("/subscriber/{ian}/monitoring/courtesyContacts/add")
        fun post(@Body courtesyContact: CourtesyContactModel?, @Path("ian") ian: Long
        ): Observable<Response>
    }

    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, PostCourtesyContact::class.java) as PostCourtesyContact).apply {
            // Inside `apply` the service is the receiver, so `post` is its endpoint method.
            post(courtesyContact, accountNumber)
                    .subscribeOn(scheduler)
                    .observeOn(observeScheduler)
                    .subscribe(observer)
        }
    }

}
