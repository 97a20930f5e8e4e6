/*
 * Declares a Retrofit DELETE call that removes one repeater under a subscriber and emits the raw
 * response as an Rx Observable.
 */
package com.pelrevel.android.pelrevel.repeater.delete

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path
import rx.Observable

interface RepeaterDelete {
    /**
     * Both path segments are filled from the Long arguments, so callers pass ian first, then the
     * repeater id.
     */
    @DELETE("/subscriber/{ian}/repeater/{repeaterId}")
    fun delete(@Path("ian") ian: Long, @Path("repeaterId") id: Long): Observable<Response>
}
