/*
 * Updates an existing courtesy contact. `callback` POSTs the whole model to a URL built from the
 * account number and the contact's own id. The id is read from the nested
 * `courtesyContact.id.courtesyContactId` and converted to `Int` for the `{id}` path segment. The
 * result is delivered to the observer on `observeScheduler`.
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

data class PostCourtesyContactUpdateRequest
constructor(var courtesyContactModel: CourtesyContactModel, private val scheduler: Scheduler = Schedulers.io(), private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<Response>() {


    interface PostCourtesyContact {
        @POST("/subscriber/{ian}/monitoring/courtesyContacts/{id}")
        fun update(@Body courtesyContact: CourtesyContactModel?, @Path("ian") ian: Long, @Path("id") id: Int
        ): Observable<Response>
    }

    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, PostCourtesyContact::class.java) as PostCourtesyContact?)?.apply {
            // If the contact, its id or `courtesyContactId` is null, no request is made and the
            // observer receives no event.
            courtesyContactModel.courtesyContact?.id?.courtesyContactId?.toInt()?.let {
                update(courtesyContactModel, accountNumber, it)
                        .subscribeOn(scheduler)
                        .observeOn(observeScheduler)
                        .subscribe(observer)
            }
        }
    }

}
