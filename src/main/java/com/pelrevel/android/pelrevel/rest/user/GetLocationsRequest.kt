/*
 * Loads the location list of one user as a LocationListResponse. callback creates the GetLocations
 * proxy through restHelper and issues GET /user/{uid}/locations. It subscribes on ioScheduler and
 * observes on mainScheduler, so by default the observer runs on the main thread.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GetLocationsRequest @JvmOverloads constructor(private val uid: Long, private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<LocationListResponse>() {

    override fun callback(observer: Observer<LocationListResponse>) {
        val getLocationsRequest = restHelper.createService(this, GetLocations::class.java) as GetLocations
        // Only uid is bound here, and accountNumber does not appear in this path.
        getLocationsRequest.get(uid)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface GetLocations {
        @GET("/user/{uid}/locations")
        fun get(@Path("uid")uid: Long): Observable<LocationListResponse>
    }
}
