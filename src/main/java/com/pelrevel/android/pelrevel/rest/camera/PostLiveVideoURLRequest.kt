package com.pelrevel.android.pelrevel.rest.camera

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.phone.R

import java.io.IOException
import java.util.regex.Pattern

import javax.inject.Inject

import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostLiveVideoURLRequest @JvmOverloads constructor(requestId: String,
                              val ian: Long,
                              private val cameraId: Long,
                              upcode: Int,
                              xcode: Int,
                              private val ioScheduler: Scheduler = Schedulers.io(),
                              private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    @Inject lateinit var cameraProvider: CameraProvider

    /**
     * Built on first use, not at construction. It captures xcode, upcode and requestId from the
     * constructor.
     */
    private val body: PostGetLiveVideoURLRequestBody by lazy { PostGetLiveVideoURLRequestBody(xcode, upcode, requestId) }

    init {
        // Injection runs at construction so cameraProvider is set before handleError500 can read
        // it.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun callback(observer: Observer<Response>) {
        val service: PostGetLiveVideoURL = restHelper.createService(this, PostGetLiveVideoURL::class.java) as PostGetLiveVideoURL
        // The {ian} path segment is filled from accountNumber, not from the ian property.
        service.post(body, accountNumber, cameraId)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    /**
     * Handles error 500 responses, returning a camera-specific message when the camera is reported as not enabled
     */
    private fun handleError500(body: String): String? {
        var friendlyMessage: String? = null
        try {
            // If errorMessage is missing, textValue() gives null. The exception from contains() is
            // caught below and null is returned.
            val errorMessage = ObjectMapper().readTree(body).findPath("errorMessage").textValue()
            if (errorMessage.contains("not enabled")) { //TODO: check for real error code from backend
                // The first run of digits in the error message is taken as the camera ID.
                // For example, "camera 42 is not enabled" yields 42.
                val pattern = Pattern.compile("\\d+") //A pattern consisting of one ore more consecutive digits
                val matcher = pattern.matcher(errorMessage)
                if (matcher.find()) {
                    // A run longer than an Int can hold throws NumberFormatException. It is caught
                    // below, leaving the result null.
                    val cameraId = Integer.valueOf(matcher.group())!!.toLong()
                    val camera = cameraProvider.findProcessedById(cameraId)
                    if (camera != null) {
                        friendlyMessage = "Failure: " + camera.name + "  is not enabled"
                    }
                }
            }
        } catch (e: Exception) {
            // The message is resolved but not returned; the caller falls back to the generic error message
            PelreVelApplication.instance.getString(R.string.unhandled_500_response)
        }
        // Null means the caller falls back to the generic error message.
        return friendlyMessage
    }

    public override fun extractErrorMessageFromJsonBody(jsonBody: String): String {
        var errorMessage = ""
        try {
            val error = ObjectMapper().readValue(jsonBody, CameraRestResponseBody::class.java).cameraRestResponse
            if (error != null) {
                // Only return code 812 maps to a message. Any other code leaves the result empty.
                val message = when (error.returnCode) {
                    812 -> PelreVelApplication.instance.resources.getString(R.string.error_post_get_live_video_url) + "\n                Error code: " + error.returnCode
                    else -> null
                }
                if (message != null) {
                    errorMessage = message
                }
            }
        } catch (e: IOException) {
            // Unparseable body: the message stays empty
        }
        return errorMessage
    }

    public override fun onError(throwable: Throwable) {
        // Status is 0 when the throwable is not a RetrofitError or carries no response.
        val errorResponse = if (throwable is RetrofitError) (throwable as RetrofitError?)!!.response else null
        val status = if (errorResponse != null) errorResponse.status else 0
        val responseBody: String? = if (throwable is RetrofitError) {
            RestHelper.readBody((throwable as RetrofitError).getResponse())
        } else {
            null
        }
        var errorMessage: String? = null
        // Only 400 and 500 bodies are parsed. Any other status goes to the generic fallback.
        when {
            responseBody == null -> {
                // No-op case aka null responseBody case
            }
            status == 400 -> errorMessage = extractErrorMessageFromJsonBody(responseBody)
            status == 500 -> errorMessage = handleError500(responseBody)
        }
        // A 400 body always yields a non-null string (possibly ""), so the fallback runs for null or
        // empty results.
        if (errorMessage.isNullOrEmpty()) { //Intentionally not an else case as the resulting value of errorMessage could be null
            errorMessage = "" + RestHelper.extractErrorMessage(throwable)
        }
        notifyFailure(status, errorMessage)
    }

    /**
     * Retrofit interface for the get live video URL service
     */
    interface PostGetLiveVideoURL {
        /**
         * Both path segments are sent as plain numbers.
         */
        @POST("/subscriber/{ian}/camera/lvrUrl/{cameraId}")
        fun post(@Body body: PostGetLiveVideoURLRequestBody?, @Path("ian") ian: Long, @Path("cameraId") cameraId: Long): Observable<Response>
    }

    /**
     * Gson serializes this as {"lvrUrl":{"xcode":..,"upcode":..,"requestId":..}}.
     */
    class PostGetLiveVideoURLRequestBody(xcode: Int, upcode: Int, requestId: String) {
        @SerializedName("lvrUrl") var liveVideoUrl: LiveVideoURL = LiveVideoURL(xcode, upcode, requestId)

        class LiveVideoURL(
                @SerializedName("xcode") var xcode: Int,

                @SerializedName("upcode") var upcode: Int,

                @SerializedName("requestId") var requestId: String
        )
    }


}
