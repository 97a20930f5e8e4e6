/*
 * Deletes one trigger from one camera under the current account with a Retrofit DELETE whose path
 * is built from accountNumber, cameraId and triggerId. callback runs the call on scheduler and
 * hands the raw Retrofit Response to the observer on observeScheduler. Without @JvmOverloads, Java
 * callers must pass all four constructor arguments.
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

class DeleteCameraTriggerRequest constructor(private val cameraId: Long,
                                             private val triggerId: Long,
                                             private val scheduler: Scheduler = Schedulers.io(),
                                             private val observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<Response>() {
    override fun callback(observer: Observer<Response>) {
        // accountNumber is inherited and read when callback runs; it fills the ian segment, so
        // camera 7 and trigger 3 give /subscriber/{ian}/camera/7/trigger/3.
        restHelper.createService(this, DeleteCameraTrigger::class.java).delete(accountNumber, cameraId, triggerId)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface DeleteCameraTrigger {
        @DELETE("/subscriber/{ian}/camera/{cameraId}/trigger/{triggerId}")
        fun delete(@Path("ian") ian: Long, @Path("cameraId") cameraId: Long, @Path("triggerId") triggerId: Long): Observable<Response>
    }
}
