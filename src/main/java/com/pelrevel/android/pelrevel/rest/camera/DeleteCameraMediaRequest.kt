/*
 * Builds and sends one of five kinds of camera-media deletion calls, chosen by the type passed in
 * and shaped by the args object. callback switches on that type, creates the matching Retrofit
 * interface through the inherited restHelper and subscribes the caller's observer. The work runs
 * on processScheduler and results arrive on observerScheduler. Each of the four fixed-scope kinds
 * sends one DELETE, while the list kind sends one body-carrying delete per camera in the args map,
 * all to the same observer.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.annotation.DeleteWithBody
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeleteCameraMediaRequest @JvmOverloads constructor(
    private val type: CameraMediaDeleteType,
    private val args: CameraMediaDeleteArgs,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<GeneralCameraRestResponse>() {

    enum class CameraMediaDeleteType {
        ONE_CAMERA,
        ONE_CAMERA_30_DAYS,
        ALL_CAMERAS,
        ALL_CAMERAS_30_DAYS,
        MEDIA_LIST
    }

    class CameraMediaDeleteArgs {
        var cameraId: Long = 0
        /**
         * Maps a camera id to the manifest ids to delete for it. Only MEDIA_LIST reads it.
         */
        var manifestMap: MutableMap<Long, MutableList<String>> = HashMap()

        /**
         * Groups ids by camera, creating the list on first use and keeping duplicates: add(5,"a"),
         * add(5,"b"), add(7,"c") gives {5=[a, b], 7=[c]}.
         */
        fun add(cameraId: Long, manifestId: String) {
            if (!manifestMap.containsKey(cameraId)) {
                manifestMap[cameraId] = ArrayList()
            }
            manifestMap[cameraId]?.add(manifestId)
        }
    }

    /**
     * The observer goes straight to subscribe and nothing is returned, so the caller sees results
     * only through it.
     */
    override fun callback(observer: Observer<GeneralCameraRestResponse>?) {
        when (type) {
            CameraMediaDeleteType.ONE_CAMERA ->
                restHelper.createService(this, DeleteCameraMediaOneCamera::class.java)
                    .delete(accountNumber, args.cameraId)
                    .subscribeOn(processScheduler)
                    .observeOn(observerScheduler)
                    .subscribe(observer)
            CameraMediaDeleteType.ALL_CAMERAS ->
                restHelper.createService(this, DeleteCameraMediaAllCameras::class.java)
                    .delete(accountNumber)
                    .subscribeOn(processScheduler)
                    .observeOn(observerScheduler)
                    .subscribe(observer)
            CameraMediaDeleteType.ONE_CAMERA_30_DAYS ->
                restHelper.createService(this, DeleteCameraMediaOneCameraBeforeThirty::class.java)
                    .delete(accountNumber, args.cameraId)
                    .subscribeOn(processScheduler)
                    .observeOn(observerScheduler)
                    .subscribe(observer)
            CameraMediaDeleteType.ALL_CAMERAS_30_DAYS ->
                restHelper.createService(this, DeleteCameraMediaAllCamerasBeforeThirty::class.java)
                    .delete(accountNumber)
                    .subscribeOn(processScheduler)
                    .observeOn(observerScheduler)
                    .subscribe(observer)
            CameraMediaDeleteType.MEDIA_LIST -> {
                // An empty map sends no request, so the observer gets no events at all.
                if (args.manifestMap.isNotEmpty()) {
                    // One delete request per camera, carrying that camera's manifest ids
                    for ((camId, manIds) in args.manifestMap) {
                        // For the map above this loop makes two calls, camera 5 with ids [a, b]
                        // and camera 7 with [c]. HashMap iteration order decides which one is sent
                        // first.
                        val body = CameraManifestListBody(manIds.toTypedArray())
                        restHelper.createService(this, DeleteCameraMediaByIdList::class.java)
                            .delete(body, accountNumber, camId)
                            .subscribeOn(processScheduler)
                            .observeOn(observerScheduler)
                            .subscribe(observer)
                    }
                }
            }
        }
    }

    /**
     * In each interface below, accountNumber fills {ian} and the camera id, where present, fills
     * {cameraId}.
     */
    interface DeleteCameraMediaOneCamera {
        @DELETE("/subscriber/{ian}/camera/media/{cameraId}")
        fun delete(@Path("ian") ian: Long, @Path("cameraId") cameraId: Long): Observable<GeneralCameraRestResponse>
    }

    interface DeleteCameraMediaAllCameras {
        @DELETE("/subscriber/{ian}/camera/media")
        fun delete(@Path("ian") ian: Long): Observable<GeneralCameraRestResponse>
    }

    interface DeleteCameraMediaOneCameraBeforeThirty {
        @DELETE("/subscriber/{ian}/camera/media/{cameraId}/thirty")
        fun delete(@Path("ian") ian: Long, @Path("cameraId") cameraId: Long): Observable<GeneralCameraRestResponse>
    }

    interface DeleteCameraMediaAllCamerasBeforeThirty {
        @DELETE("/subscriber/{ian}/camera/media/thirty")
        fun delete(@Path("ian") ian: Long): Observable<GeneralCameraRestResponse>
    }

    interface DeleteCameraMediaByIdList {
        @DeleteWithBody("/subscriber/{ian}/camera/manifestList/{cameraId}")
        fun delete(
            @Body cameraManifestListBody: CameraManifestListBody?,
            @Path("ian") ian: Long,
            @Path("cameraId") cameraId: Long
        ): Observable<GeneralCameraRestResponse>
    }

    /**
     * The serialized names give the body the shape {"cameraManifestList":{"manifestIds":[...]}},
     * with one array per camera.
     */
    inner class CameraManifestListBody(manifestIds: Array<String>) {
        @SerializedName("cameraManifestList")
        private val cameraManifestList: CameraManifestList = CameraManifestList(manifestIds)

        inner class CameraManifestList(
            @field:SerializedName("manifestIds") var manifestIds: Array<String>
        )
    }
}
