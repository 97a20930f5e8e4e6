/*
 * Requests the contract URL for the subscriber's account. callback() fills the subscriberIan path
 * segment with accountNumber and runs the call on the I/O scheduler. It then delivers the
 * ContractUrlModel on the main scheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.models.contracts.ContractUrlModel
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Takes no per-call data, and both schedulers have defaults.
 */
class GetContractUrlRequest(private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<ContractUrlModel>() {

    override fun callback(observer: Observer<ContractUrlModel>) {
        restHelper
                .createService(this, GetContractUrlInfo::class.java)
                .get(accountNumber)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }



    interface GetContractUrlInfo {
        @GET("/subscriber/{subscriberIan}/contract/url")
        fun get(
                @Path("subscriberIan") ian: Long): Observable<ContractUrlModel>
    }

}
