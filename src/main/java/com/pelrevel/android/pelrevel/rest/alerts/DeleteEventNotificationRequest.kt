/*
 * Deletes one event notification by id under the current account, sending a Retrofit DELETE and
 * handing the raw Response to the observer. The work is subscribed on scheduler and observed on
 * observeScheduler, which default to the io pool and the Android main thread.
 */
package com.pelrevel.android.pelrevel.rest.alerts

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeleteEventNotificationRequest @JvmOverloads constructor(private val id: Long,
                                                               private val scheduler: Scheduler = Schedulers.io(),
                                                               private val observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<Response>() {
    override fun callback(observer: Observer<Response>) {
        // accountNumber fills the ian segment, so id 42 targets
        // /subscriber/{ian}/eventNotification/42.
        restHelper.createService(this, DeleteEventNotification::class.java).delete(accountNumber, id)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface DeleteEventNotification {
        @DELETE("/subscriber/{ian}/eventNotification/{id}")
        fun delete(@Path("ian") ian: Long, @Path("id") id: Long): Observable<Response>
    }
}
