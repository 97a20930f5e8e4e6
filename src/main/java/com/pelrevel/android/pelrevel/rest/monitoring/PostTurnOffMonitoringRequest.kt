/*
 * POSTs to the account's turnOffMonitor path with no body, sending hour as the hours query
 * parameter and passing the raw Response to the Observer.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

data class PostTurnOffMonitoringRequest(var hour: Int, private val scheduler: Scheduler = Schedulers.io(),
                                        private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {
    override fun callback(observer: Observer<Response>) {
        // The argument order matches the interface: accountNumber fills {ian} and hour becomes the
        // query, so hour = 2 gives .../turnOffMonitor?hours=2.
        restHelper.createService(this, PostTurnOffMonitoring::class.java).post(accountNumber, hour).subscribeOn(scheduler).observeOn(observeScheduler).subscribe(observer)
    }

    interface PostTurnOffMonitoring {
        @POST("/subscriber/{ian}/monitoring/turnOffMonitor")
        fun post(@Path("ian") ian: Long, @Query("hours") hour: Int): Observable<Response>
    }
}
