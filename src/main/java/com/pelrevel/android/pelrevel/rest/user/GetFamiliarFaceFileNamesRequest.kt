/*
 * Fetches the familiar-faces data for one user and delivers it to an observer. callback builds a
 * Retrofit proxy of GetFamiliarFaces through restHelper. It fills the ian path segment with the
 * inherited accountNumber and the uid segment with the uid given at construction. The call runs on
 * ioScheduler and the observer is notified on mainScheduler.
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

class GetFamiliarFaceFileNamesRequest @JvmOverloads constructor(private val uid: Long, private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<FamiliarFacesResponse>() {

    override fun callback(observer: Observer<FamiliarFacesResponse>) {
        val getFamiliarFaces = restHelper.createService(this, GetFamiliarFaces::class.java) as GetFamiliarFaces
        getFamiliarFaces.get(accountNumber, uid)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribe(observer)
    }
    interface GetFamiliarFaces {
        @GET("/subscriber/{ian}/user/{uid}/familiarfaces")
        fun get(@Path("ian") ian: Long, @Path("uid") uid: Long): Observable<FamiliarFacesResponse>
    }
}
