/*
 * Loads the current subscriber's configuration, including terms-of-service status and monitoring
 * details, and passes it to the observer. callback builds the service through restHelper and
 * requests it for accountNumber, running on scheduler and delivering on observeScheduler. With no
 * @JvmOverloads, Java callers have to pass both schedulers.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SubscriberInfoRequest(
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread() ) : RestRequest<SubscriberInfoResponse>() {

    interface GetSubscriberInfo {
        @GET("/subscriber/{ian}/subscriberInfo")
        fun get(@Path("ian") ian: Long): Observable<SubscriberInfoResponse>
    }

    override fun callback(observer: Observer<SubscriberInfoResponse>) {
        restHelper.createService(this, GetSubscriberInfo::class.java)
                .run {
                    get(accountNumber)
                            .subscribeOn(scheduler)
                            .observeOn(observeScheduler)
                            .subscribe(observer)
                }
    }
}
