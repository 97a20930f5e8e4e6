/*
 * Fetches the emergency contacts for the current account over REST and hands the parsed
 * EmergencyContactContainer to an RxJava observer.
 */
package com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

data class GetEmergencyContactRequest(private val scheduler: Scheduler = Schedulers.io(),
                                      private val observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<EmergencyContactContainer>() {

    /**
     * Builds the Retrofit service from this request and fills the {ian} path segment with
     * accountNumber. The call runs on scheduler, which is IO by default, and results reach
     * observer on observeScheduler, which is the Android main thread by default.
     */
    override fun callback(observer: Observer<EmergencyContactContainer>) {
        (restHelper.createService(this, EmergencyContactInfo::class.java) as EmergencyContactInfo)
                .get(accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface EmergencyContactInfo {
        @GET("/subscriber/{ian}/monitoring/emergencycontact")
        fun get(@Path("ian") ian: Long): Observable<EmergencyContactContainer>
    }
}
