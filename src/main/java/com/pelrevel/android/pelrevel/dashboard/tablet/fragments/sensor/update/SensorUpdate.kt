/*
 * Declares the Retrofit endpoint that posts a sensor configuration as the body to a path built
 * from ian and the sensor id, giving an Observable of the raw Response.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorConfigModel
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

/**
 * Interface for referencing the update method
 * Returns retrofit.client.Response object
 */
interface SensorUpdate {
    @POST("/subscriber/{ian}/sensor/{sensorId}")
    fun update(@Body sensorConfigModel: SensorConfigModel?, @Path("ian") ian:Long, @Path("sensorId") id:Long): Observable<Response>?
}
