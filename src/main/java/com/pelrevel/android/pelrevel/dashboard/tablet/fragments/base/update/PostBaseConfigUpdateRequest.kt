/*
 * Sends one base configuration to the server as a POST and passes the outcome to an RxJava
 * Observer. The caller builds the request with a BaseConfigModel and then calls callback. That
 * call builds a service for the nested PostBaseConfig interface and fills the ian path segment
 * from accountNumber and the base id from the model itself. The network call runs on the IO
 * scheduler and the observer is notified on the Android main thread.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseConfigModel
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostBaseConfigUpdateRequest(
    val baseConfigModel: BaseConfigModel
) :
    RestRequest<Response>() {
    override fun callback(responseCallback: Observer<Response>) {
        // The base id is taken from baseConfig.id and widened to Long, so the URL always points at
        // the base whose data is in the body.
        restHelper.createService(
            this,
            PostBaseConfig::class.java
        ).post(
            baseConfigModel,
            accountNumber,
            baseConfigModel.baseConfig.id.toLong()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(responseCallback)
    }

    /**
     * This is nested rather than reusing BaseUpdate because its base id is a Long and its body is
     * non-null.
     */
    interface PostBaseConfig {
        @POST("/subscriber/{ian}/base/{baseId}")
        fun post(
            @Body baseConfig: BaseConfigModel,
            @Path("ian") ian: Long,
            @Path("baseId") baseId: Long
        ): Observable<Response>
    }
}
