/*
 * Asks the server to start recording live video from one camera by POSTing a recordVideo body with
 * the camera id. The raw Retrofit Response reaches the observer on the main thread after the call
 * runs on the IO scheduler.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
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

/**
 * cameraId is not kept as a property, and it lives only inside the lazily built body.
 */
class PostRecordLiveVideoRequest @JvmOverloads constructor(
        cameraId: Long,
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread())
: RestRequest<Response>() {

    private val body: RecordLiveVideoBody by lazy {
        RecordLiveVideoBody(cameraId = cameraId)
    }

    public override fun callback(observer: Observer<Response>) {
        val restServiceImpl = restHelper.createService(this, PostRecordLiveVideo::class.java) as PostRecordLiveVideo
        // The path's cameraId is read back from the body, so the path and the body always carry
        // the same id.
        restServiceImpl.post(body, accountNumber, body.recordVideo.cameraId).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(observer)
    }

    /**
     * Serializes as {"recordVideo":{"cameraId":N}}.
     */
    class RecordLiveVideoBody(cameraId: Long) {
        @SerializedName("recordVideo")
        val recordVideo = RecordVideo(cameraId)

        class RecordVideo(@SerializedName("cameraId") val cameraId: Long)
    }

    interface PostRecordLiveVideo {
        @POST("/subscriber/{ian}/camera/recordVideo/{cameraId}")
        fun post(@Body body: RecordLiveVideoBody?,
                 @Path("ian") ian: Long,
                 @Path("cameraId") cameraId: Long): Observable<Response>
    }
}
