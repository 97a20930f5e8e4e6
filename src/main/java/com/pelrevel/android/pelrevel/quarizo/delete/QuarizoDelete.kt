/*
 * Retrofit DELETE endpoints that remove a quarizo under a subscriber path, each giving the raw
 * server Response as an Rx Observable.
 */
package com.pelrevel.android.pelrevel.quarizo.delete

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path

import rx.Observable

/**
 * Delete quarizo
 */

interface QuarizoDelete {

    /**
     * Older form without the user path segment; unlike the overload below, its return type is
     * nullable.
     */
    @DELETE("/subscriber/{ian}/quarizo/{quarizoId}")
    @Deprecated("")
    fun delete(@Path("ian") ian: Long, @Path("quarizoId") id: Long): Observable<Response>?

    @DELETE("/subscriber/{ian}/user/{userId}/quarizo/{quarizoId}")
    fun delete(@Path("ian") ian: Long, @Path("userId") userId: Long, @Path("quarizoId") id: Long): Observable<Response>
}
