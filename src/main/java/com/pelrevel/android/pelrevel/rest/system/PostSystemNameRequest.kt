/*
 * Sends a new system name to the server for the current account and passes the server's
 * SuccessResponse to the observer. callback creates the nested Retrofit service through
 * restHelper, sends systemName as the JSON body and accountNumber as {ian}, subscribes on
 * scheduler and observes on observeScheduler. Both schedulers default to IO and the main thread.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.commons.SuccessResponse
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostSystemNameRequest @JvmOverloads constructor(
    private val systemName: SystemName,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<SuccessResponse>() {

    /**
     * The method is named get, but the annotation makes it a POST, and it shares its path with
     * GetSystemNameRequest's GET.
     */
    interface PostSystemName {
        @POST("/subscriber/{ian}/system/name")
        fun get(
            @Body systemName: SystemName?,
            @Path("ian") ian: Long
        ): Observable<SuccessResponse>
    }

    override fun callback(observer: Observer<SuccessResponse>) {
        restHelper.createService(this, PostSystemName::class.java)
                .get(systemName, accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }
}
