/*
 * Fetches the email gateway list as a PhoneCarrierResponse from a path that needs no account or
 * user id. The schedulers are fixed here: the call runs on Schedulers.io() and the observer is
 * notified on the Android main thread.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PhoneCarrierRequest : RestRequest<PhoneCarrierResponse>() {

    override fun callback(observer: Observer<PhoneCarrierResponse>?) {
        val getCarriers : GetCarriers = restHelper.createService(this, GetCarriers::class.java) as GetCarriers
        getCarriers.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    interface GetCarriers {
        @GET("/platform/email/gateways")
        fun get(): Observable<PhoneCarrierResponse>
    }
}
