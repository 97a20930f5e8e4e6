/*
 * Submits free-text feedback for the subscriber account by writing the text to a temporary file
 * and posting that file as a multipart upload. Each callback run creates its own file, sends it
 * with accountNumber in the path, and removes it once the call ends; the schedulers here are fixed
 * to the I/O pool and the Android main thread.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.annotation.MultiPartEndpoint
import com.pelrevel.android.pelrevel.rest.RestRequest

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

import retrofit.http.Multipart
import retrofit.http.POST
import retrofit.http.Part
import retrofit.http.Path
import retrofit.mime.TypedFile

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostFeedbackRequest( val feedback : String) : RestRequest<FeedbackResponse>(){

    @MultiPartEndpoint
    override fun callback(observer: Observer<FeedbackResponse>?) {
        val postFeedback = restHelper.createService(this, PostFeedback::class.java) as PostFeedback
        // The feedback text is sent as a multipart file part
        val temp  : File = File.createTempFile("feedback",".txt")
        val bos : BufferedWriter = BufferedWriter(FileWriter(temp))
        bos.write(feedback)
        // Closing flushes the buffered text, which must be fully on disk before the upload reads
        // the file.
        bos.close()
        val upload = TypedFile("multipart/form-data", temp)
        // doOnTerminate deletes the temp file after either success or error.
        postFeedback.
                post(accountNumber, upload)
                .doOnTerminate { temp.delete() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    interface  PostFeedback{
        @Multipart
        @POST("/subscriber/{ian}/feedback")
        fun post(@Path("ian") ian : Long, @Part("upload") upload: TypedFile) : Observable<FeedbackResponse>
    }
}
