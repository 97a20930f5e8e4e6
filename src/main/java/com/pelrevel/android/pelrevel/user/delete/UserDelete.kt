/*
 * Declares the Retrofit DELETE call that removes one user under a subscriber, returned as an Rx
 * stream.
 */
package com.pelrevel.android.pelrevel.user.delete

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path

import rx.Observable

interface UserDelete {
    @DELETE("/subscriber/{ian}/user/{userId}")
    fun delete(@Path("ian") ian: Long, @Path("userId") id: Long): Observable<Response>
}
