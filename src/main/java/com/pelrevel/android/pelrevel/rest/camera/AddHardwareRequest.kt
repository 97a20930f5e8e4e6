/*
 * Posts a hardware code to the account's addHardware endpoint and hands the parsed
 * AddHardwareRequestResponse to the caller's Observer. callback builds a Retrofit service through
 * the inherited restHelper and wraps the code in a nested JSON body. It subscribes on scheduler
 * and delivers results on observeScheduler, which default to the IO and Android main-thread
 * schedulers. @JvmOverloads gives Java callers constructors that can leave out the trailing
 * schedulers.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.account.AddHardwareRequestResponse

import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddHardwareRequest @JvmOverloads constructor(
        private val hardwareCode: String,
        private val scheduler: Scheduler = Schedulers.io(),
        private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<AddHardwareRequestResponse>() {

    override fun callback(observer: Observer<AddHardwareRequestResponse>) {
        val service = restHelper.createService(this, AddHardware::class.java) as AddHardware?
        val body = AddHardwareBody(hardwareCode)
        // A null service from createService throws here. The inherited accountNumber fills the
        // {ian} path segment.
        service!!.post(body, accountNumber)
                .subscribeOn(scheduler)
                .observeOn(observeScheduler)
                .subscribe(observer)
    }

    interface AddHardware {
        @POST("/subscriber/{ian}/addHardware")
        fun post(@retrofit.http.Body addHardwareBody: AddHardwareBody?, @Path("ian") ian: Long): Observable<AddHardwareRequestResponse>
    }

    class AddHardwareBody(hardwareCode: String) {

        /**
         * Gson nests the code as {"addHardwareRequest":{"hardwareCode":"..."}}.
         */
        @SerializedName("addHardwareRequest")
        private val body: Body = Body(hardwareCode)

        inner class Body(@SerializedName("hardwareCode") private val hardwareCode: String)
    }
}
