/*
 * Retrofit endpoint that POSTs a palpitate request for one camera under an account, emitting the
 * raw response as an Observable.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate

import retrofit.client.Response
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

interface CameraPalpitate {
    @POST("/subscriber/{ian}/camera/palpitate/{cameraId}")
    fun palpitate(@Path("ian") ian: Long, @Path("cameraId") id: Long): Observable<Response?>?
}
