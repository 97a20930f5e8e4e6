/*
 * Declares the Retrofit call that deletes one sensor, filling the ian and sensorId path segments
 * from its arguments.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path
import rx.Observable

interface SensorDelete {
    @DELETE("/subscriber/{ian}/sensor/{sensorId}")
    fun delete(@Path("ian") ian: Long, @Path("sensorId") id: Long): Observable<Response>?
}
