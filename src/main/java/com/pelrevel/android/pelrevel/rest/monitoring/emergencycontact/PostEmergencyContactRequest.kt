/*
 * Sends an EmergencyContactContainer to the server as the JSON body of a POST and reports the raw
 * Retrofit Response, not a parsed body, to an RxJava observer.
 */
package com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact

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

/**
 * emergencyContact is a var, so changing it before callback runs changes what is posted. It also
 * takes part in the data class equality.
 */
data class PostEmergencyContactRequest(var emergencyContact: EmergencyContactContainer,
                                       private val scheduler: Scheduler = Schedulers.io(),
                                       private val observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, PostEmergencyContact::class.java) as PostEmergencyContact)
                .post(emergencyContact, accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface PostEmergencyContact {
        /**
         * Uses the same path as the GET request. The whole container is the body, so its nested
         * emergencyContact object is what gets serialized.
         */
        @POST("/subscriber/{ian}/monitoring/emergencycontact")
        fun post(@Body emergencyContact: EmergencyContactContainer?, @Path("ian") ian: Long): Observable<Response>
    }
}
