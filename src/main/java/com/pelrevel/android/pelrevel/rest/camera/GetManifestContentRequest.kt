/*
 * Downloads one piece of content for a camera manifest as a raw Retrofit Response, so the caller
 * reads the body itself instead of getting a parsed object. callback fills the path with
 * accountNumber, the camera id, the manifest id and the content type. It then subscribes the
 * observer with work on processScheduler and delivery on observerScheduler.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GetManifestContentRequest @JvmOverloads constructor(
    private val cameraId: Long,
    private val manifestId: String,
    private val contentType: Int,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) :
    RestRequest<Response>() {

    /**
     * Values for contentType, which go into the path unchecked. CONTENT_TYPE_SNAPSHOT with
     * manifest "m1" on camera 5 makes the path end in /5/m1/2, and any other int is sent as it is.
     */
    companion object {
        const val CONTENT_TYPE_MANIFEST_FILE: Int = 0
        const val CONTENT_TYPE_PRIMARY_VIDEO: Int = 1
        const val CONTENT_TYPE_SNAPSHOT: Int = 2
        const val CONTENT_TYPE_THUMBNAIL: Int = 3
        const val CONTENT_TYPE_GIF: Int = 4
    }

    override fun callback(observer: Observer<Response>) {
        restHelper.createService(this, GetMediaContent::class.java)
            .get(accountNumber, cameraId, manifestId, contentType)
            .subscribeOn(processScheduler)
            .observeOn(observerScheduler)
            .subscribe(observer)
    }

    interface GetMediaContent {
        @GET("/subscriber/{ian}/camera/media/getManifestContent/{cameraId}/{manifestId}/{contentTypeId}")
        operator fun get(
            @Path("ian") ian: Long, @Path("cameraId") cameraId: Long,
            @Path("manifestId") manifestId: String?, @Path("contentTypeId") contentTypeId: Int
        ): Observable<Response>
    }
}
