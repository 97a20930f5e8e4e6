/*
 * Sends a POST that asks the server to refresh one camera's site survey and delivers the parsed
 * CameraRestResponseBody to an RxJava observer. The constructor values go through
 * createRequestBody into a nested refreshSiteSurvey object that forms the request JSON. callback
 * builds the Retrofit service from PostRefreshSiteSurvey and subscribes on the given schedulers.
 * extractErrorMessageFromJsonBody overrides the base class hook and turns an error body into
 * readable text.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The scheduler parameters default to the RxJava IO pool and the Android main thread. Passing
 * other schedulers changes where the call runs and where the observer is notified.
 */
class PostRefreshSiteSurveyRequest(var cameraId: Long, var requestId: String,
                                   private var useCache: Boolean,
                                   private val ioScheduler: Scheduler = Schedulers.io(),
                                   private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()): RestRequest<CameraRestResponseBody>() {

    private fun createRequestBody(): PostRefreshSiteSurveyRequestBody {
        return PostRefreshSiteSurveyRequestBody(cameraId, requestId, useCache)
    }

    /**
     * The body is built fresh on each call, so any change to cameraId or requestId made before
     * calling is sent. accountNumber from the base class fills the ian path segment, and cameraId
     * appears in both the path and the body.
     */
    override fun callback(observer: Observer<CameraRestResponseBody>) {
        val requestBody = createRequestBody()
        with(restHelper.createService(this, PostRefreshSiteSurvey::class.java) as PostRefreshSiteSurvey) {
            post(requestBody, accountNumber, cameraId)
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .subscribe(observer)
        }
    }

    /**
     * Parse failures are swallowed, so a non-JSON or mismatched body, or one without
     * cameraRestResponse, returns an empty string. For message "Timeout" and returnCode 5,
     * trimIndent drops the blank first and last lines and the shared indent, which gives "Timeout"
     * and then "Error code: 5" on a second line.
     */
    override fun extractErrorMessageFromJsonBody(jsonBody: String): String {
        var body: CameraRestResponseBody? = null
        try {
            val mapper = ObjectMapper()
            body = mapper.readValue<CameraRestResponseBody>(jsonBody, CameraRestResponseBody::class.java!!)
        } catch (ignored: Exception) {
            ignored.toString()
        }

        var errorMessage = ""
        if (body != null) {
            val cameraRestResponse = body.cameraRestResponse
            if (cameraRestResponse != null) {
                errorMessage = """
                    ${cameraRestResponse.message}
                    Error code: ${cameraRestResponse.returnCode}
                    """.trimIndent()
            }
        }
        return errorMessage
    }


    // --------- BEGIN REST INTERFACE ---------

    internal interface PostRefreshSiteSurvey {
        @POST("/subscriber/{ian}/camera/refreshSiteSurvey/{cameraId}")
        fun post(@Body body: PostRefreshSiteSurveyRequestBody?, @Path("ian") ian: Long, @Path("cameraId") cameraId: Long): Observable<CameraRestResponseBody>
    }

    /**
     * Wraps the three values in a refreshSiteSurvey object, so Gson writes
     * {"refreshSiteSurvey":{"cameraId":..,"requestId":..,"useCache":..}}.
     */
    class PostRefreshSiteSurveyRequestBody(cameraId: Long, requestId: String?, useCache: Boolean) {
        @SerializedName("refreshSiteSurvey")
        var refreshSiteSurvey: RefreshSiteSurvey = RefreshSiteSurvey()


        init {
            refreshSiteSurvey.cameraId = cameraId
            refreshSiteSurvey.requestId = requestId
            refreshSiteSurvey.useCache = useCache
        }

        class RefreshSiteSurvey {
            @SerializedName("cameraId")
            var cameraId: Long = 0

            @SerializedName("requestId")
            var requestId: String? = null

            @SerializedName("useCache")
            var useCache: Boolean = false
        }
    }

}
