/*
 * Uploads a profile photo for a user to /user/{uid}/photo, with no account number in the path. The
 * image file is made once in the constructor from uid and bitmap, and callback sends it as a
 * multipart part through the Retrofit service built by restHelper. Work is subscribed on
 * ioScheduler and results are observed on mainScheduler, both replaceable through the JvmOverloads
 * constructor.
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

class PostMyProfilePhotoRequest @JvmOverloads constructor(
        private val uid: Long,
        bitmap: Bitmap?,
        private val ioScheduler: Scheduler = Schedulers.io(),
        private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
): RestRequest<Response>() {

    /**
     * Computed once per instance, so repeated callback runs reuse this file rather than rebuilding
     * it.
     */
    private val uploadFile = ProfilePhotoHandler.createUploadImageFile(uid, bitmap)

    @MultiPartEndpoint
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, PostPhoto::class.java) as PostPhoto)
                .post(uid, uploadFile)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface PostPhoto {
        /**
         * The image goes as the multipart part named "photo". The response type is
         * retrofit.client.Response.
         */
        @Multipart
        @POST("/user/{uid}/photo")
        fun post(
                @Path("uid") uid: Long,
                @Part("photo") photo: TypedFile?
        ): Observable<Response>
    }

}
