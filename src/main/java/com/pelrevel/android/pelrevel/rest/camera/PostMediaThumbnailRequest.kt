/*
 * Sends a POST for one media item's thumbnail and hands the raw Retrofit Response to the caller's
 * observer. By default the call runs on the IO scheduler and delivers on the Android main thread,
 * and callers can pass other schedulers instead.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.models.PostMediaThumbnailRequestBody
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

/**
 * Request thumbnail for a given media item.
 */
class PostMediaThumbnailRequest(
        private var mediaId: Long,
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {

    /**
     * The body is built lazily on the first callback, so it holds mediaId as it stands at that
     * moment.
     */
    private val body: PostMediaThumbnailRequestBody by lazy {
        PostMediaThumbnailRequestBody(mediaId = mediaId)
    }

    public override fun callback(observer: Observer<Response>) {
        val restServiceImpl = restHelper.createService(this, PostGetMediaThumbnail::class.java) as PostGetMediaThumbnail

        // accountNumber, inherited from RestRequest, fills the ian path segment, and mediaId goes
        // into both the body and the path.
        restServiceImpl.post(body, accountNumber, mediaId).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(observer)
    }

    interface PostGetMediaThumbnail {
        @POST("/subscriber/{ian}/camera/media/thumbnail/{mediaId}")
        fun post(@Body body: PostMediaThumbnailRequestBody?,
                 @Path("ian") ian: Long,
                 @Path("mediaId") mediaId: Long): Observable<Response>
    }
}
