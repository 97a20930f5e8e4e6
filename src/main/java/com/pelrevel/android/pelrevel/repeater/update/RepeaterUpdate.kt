/*
 * Retrofit interface that POSTs a repeater configuration and emits the raw HTTP response through
 * an RxJava Observable.
 */
package com.pelrevel.android.pelrevel.repeater.update

import com.pelrevel.android.pelrevel.repeater.RepeaterConfigModel
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

interface RepeaterUpdate {
    /**
     * The ian and id arguments fill the {ian} and {repeaterId} path placeholders, and the model is
     * serialized as the body.
     */
    @POST("/subscriber/{ian}/repeater/{repeaterId}")
    fun update(@Body repeaterConfigModel: RepeaterConfigModel?, @Path("ian") ian: Long, @Path("repeaterId") id: Long): Observable<Response>
}
