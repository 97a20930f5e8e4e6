/*
 * POSTs monitoringPasscode as the body to the account's monitoring passcode path, filling {ian}
 * from the inherited accountNumber, and passes the raw Response to the given Observer.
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

data class PostMonitoringPasscodeUpdateRequest @JvmOverloads constructor(var monitoringPasscode: MonitoringPasscode,
                                                                         private val scheduler: Scheduler = Schedulers.io(),
                                                                         private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {
    override fun callback(observer: Observer<Response>) {
        // Subscribing starts the request on scheduler, and observeOn delivers the result or error
        // on observeScheduler.
        restHelper.createService(this, PostMonitoringPasscodeUpdate::class.java).post(monitoringPasscode, accountNumber).subscribeOn(scheduler).observeOn(observeScheduler).subscribe(observer)
    }

    interface PostMonitoringPasscodeUpdate {
        @POST("/subscriber/{ian}/monitoring/passcode")
        fun post(@Body passcode: MonitoringPasscode?, @Path("ian") ian: Long): Observable<Response>
    }
}
