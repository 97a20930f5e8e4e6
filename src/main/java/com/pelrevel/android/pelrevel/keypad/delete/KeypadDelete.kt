/*
 * Retrofit interface for the DELETE request that removes one keypad, by id, from a subscriber; the
 * raw response is emitted as an Observable.
 */
package com.pelrevel.android.pelrevel.keypad.delete

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path
import rx.Observable

interface KeypadDelete {
    @DELETE("/subscriber/{ian}/keypad/{keypadId}")
    fun delete(@Path("ian") ian: Long, @Path("keypadId") id: Long): Observable<Response>
}
