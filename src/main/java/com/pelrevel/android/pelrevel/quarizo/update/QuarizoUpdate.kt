package com.pelrevel.android.pelrevel.quarizo.update

import com.pelrevel.android.pelrevel.quarizo.QuarizoConfigModel
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

interface QuarizoUpdate {
    /**
     * Sends the quarizo config for subscriber ian; quarizoId fills the second path segment.
     */
    @POST("/subscriber/{ian}/quarizo/{quarizoId}")
    fun update(
        @Body quarizoConfigModel: QuarizoConfigModel?, @Path(
            "ian"
        ) ian: Long, @Path("quarizoId") id: Long
    ): Observable<Response>?
}
