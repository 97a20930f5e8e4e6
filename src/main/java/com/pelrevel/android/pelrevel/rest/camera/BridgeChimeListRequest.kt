/*
 * Fetches the bridge chime list with a parameterless GET on /platform/bridgeChimeList and passes
 * the BridgeChimeListResponse to the Observer. The request runs on ioScheduler and results arrive
 * on mainScheduler. The path carries no account number.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.GET

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BridgeChimeListRequest(
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<BridgeChimeListResponse>() {

    override fun callback(observer: Observer<BridgeChimeListResponse>) {
        // The !! throws if createService returns null.
        val service = restHelper.createService(this, BridgeChimeList::class.java) as BridgeChimeList?
        service!!.get().subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(observer)
    }

    interface BridgeChimeList {
        @GET("/platform/bridgeChimeList")
        fun get(): Observable<BridgeChimeListResponse>
    }
}
