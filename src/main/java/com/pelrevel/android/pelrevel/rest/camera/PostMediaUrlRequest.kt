/*
 * Asks the server for a URL for one media item by POSTing a mediaUrl body with mediaId, xcode and
 * requestId, then passes the raw Response to the observer. The Retrofit service is created anew on
 * each callback, and by default the Observable runs on the IO scheduler and emits on the main
 * thread.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.rest.RestRequest
import kotlin.jvm.JvmOverloads
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostMediaUrlRequest @JvmOverloads constructor(private val mediaId: Long,
                                      xcode: Int,
                                      requestId: String = mediaId.toString(),
                                      private val ioScheduler: Scheduler = Schedulers.io(),
                                      private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {

    private val body: PostGetMediaUrlRequestBody by lazy {
        PostGetMediaUrlRequestBody(mediaId = mediaId, requestId = requestId, xcode = xcode)
    }

    init {
        PelreVelApplication.getAppComponent()
    }

    public override fun callback(observer: Observer<Response>) {
        val restServiceImpl = restHelper.createService(this, GetMediaUrl::class.java) as GetMediaUrl
        // accountNumber fills the ian segment and mediaId fills the last segment, and the request
        // is sent only when the observer subscribes.
        restServiceImpl.post(body, accountNumber, mediaId).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(observer)
    }

    class PostGetMediaUrlRequestBody(mediaId: Long, xcode: Int, requestId: String) {
        @SerializedName("mediaUrl")
        var liveVideoUrl = MediaUrl(mediaId = mediaId, xcode = xcode, requestId = requestId)

        class MediaUrl(
                @SerializedName("mediaId")
                var mediaId: Long,
                @SerializedName("xcode")
                var xcode: Int,
                @SerializedName("requestId")
                var requestId: String)
    }

    interface GetMediaUrl {
        @POST("/subscriber/{ian}/camera/media/mediaUrl/{mediaId}")
        fun post(@Body body: PostGetMediaUrlRequestBody?,
                 @Path("ian") ian: Long,
                 @Path("mediaId") mediaId: Long): Observable<Response>
    }
}
