/*
 * Sends a POST for one media clip. The body is built from mediaId when the request is constructed.
 * callback then creates the service through restHelper and posts that body, with accountNumber and
 * the same mediaId as path values. The call runs on the io scheduler, and results reach the
 * observer on the main scheduler. Both schedulers are constructor parameters with defaults, so
 * callers can pass others.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.models.PostMediaClipRequestBody
import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class  PostMediaClipRequest(private var mediaId: Long,
                            private val ioScheduler: Scheduler = Schedulers.io(),
                            private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    private var body: PostMediaClipRequestBody = PostMediaClipRequestBody(mediaId)

    override fun callback(observer: Observer<Response>) {
        val service: PostGetMediaClip = restHelper.createService(this, PostGetMediaClip::class.java) as PostGetMediaClip
        // accountNumber fills the {ian} path segment, so mediaId is sent both in the body and in
        // the URL.
        service.post(body, accountNumber, mediaId)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    /**
     * Retrofit interface for the media clip service
     */
    interface PostGetMediaClip {
        @POST("/subscriber/{ian}/camera/media/mediaclip/{mediaId}")
        fun post(@Body body: PostMediaClipRequestBody?, @Path("ian") ian: Long, @Path("mediaId") mediaId: Long): Observable<Response>
    }

}
