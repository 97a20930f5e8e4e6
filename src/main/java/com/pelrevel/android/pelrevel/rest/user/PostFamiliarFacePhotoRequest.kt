/*
 * Uploads a familiar-face photo for one user under the subscriber account. The image file is
 * prepared once, when the request is constructed, from uid and bitmap by ProfilePhotoHandler;
 * callback later sends it as the multipart part "photo", with accountNumber and uid filling the
 * path. The call runs on ioScheduler and the raw Retrofit Response reaches the observer on
 * mainScheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import android.graphics.Bitmap

import com.pelrevel.android.pelrevel.annotation.MultiPartEndpoint
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler

import retrofit.client.Response

import retrofit.http.Multipart
import retrofit.http.POST
import retrofit.http.Part
import retrofit.http.Path
import retrofit.mime.TypedFile

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostFamiliarFacePhotoRequest @JvmOverloads constructor(
        private val uid: Long,
        bitmap: Bitmap?,
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    /**
     * Evaluated eagerly in the constructor, so every callback run on this instance sends this same
     * file.
     */
    private val uploadFile = ProfilePhotoHandler.createUploadImageFile(uid, bitmap)

    @MultiPartEndpoint
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, PostPhoto::class.java) as PostPhoto)
                .post(accountNumber, uid, uploadFile)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface PostPhoto {
        @Multipart
        @POST("/subscriber/{ian}/user/{uid}/familiarface")
        fun post(
                @Path("ian") accountNumber: Long,
                @Path("uid") uid: Long,
                @Part("photo") photo: TypedFile?
        ): Observable<Response>
    }

}
