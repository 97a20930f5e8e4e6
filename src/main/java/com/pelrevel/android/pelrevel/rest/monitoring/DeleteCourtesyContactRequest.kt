/*
 * Deletes one courtesy contact of the current account by calling a Retrofit service built through
 * the inherited restHelper. The call runs on the io scheduler and reports to the observer on the
 * Android main thread by default; both schedulers can be replaced through the constructor.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

data class DeleteCourtesyContactRequest(
    var id: Int,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        restHelper.createService(this, DeleteCourtesyContact::class.java)
            .delete(accountNumber, id)
            .subscribeOn(scheduler)
            .observeOn(observeScheduler)
            .subscribe(observer)
    }

    /**
     * The inherited accountNumber fills the ian path segment and the contact id fills id.
     */
    interface DeleteCourtesyContact {
        @DELETE("/subscriber/{ian}/monitoring/courtesyContacts/{id}")
        fun delete(@Path("ian") ian: Long, @Path("id") id: Int): Observable<Response>
    }
}
