/*
 * Sends a HEAD request for one media item's thumbnail and gives the observer Retrofit's raw
 * Response, so callers see only the status and headers, with no body parsed.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response
import retrofit.http.HEAD
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HeadMediaThumbnailRequest(
    var mediaId: Long,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        restHelper.createService(this, HeadGetMediaThumbnail::class.java).head(accountNumber, mediaId)
            .subscribeOn(processScheduler)
            .observeOn(observerScheduler)
            .subscribe(observer)
    }

    interface HeadGetMediaThumbnail {
        @HEAD("/subscriber/{ian}/camera/media/thumbnail/{mediaId}")
        fun head(
            @Path("ian") ian: Long,
            @Path("mediaId") mediaId: Long
        ): Observable<Response>
    }
}
