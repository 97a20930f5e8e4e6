/*
 * Adds a camera to the account by its MAC address and turns the service's error return codes into
 * readable messages. callback wraps the address in a RequestBody and posts it with accountNumber
 * in the path. It runs on processScheduler and delivers the parsed CameraRestResponseBody on
 * observerScheduler. extractErrorMessageFromJsonBody overrides the RestRequest hook: it parses an
 * error body with Gson and maps its return code to text.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.phone.R

import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostAddCameraRequest @JvmOverloads constructor(
    private val macAddress: String,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<CameraRestResponseBody>() {

    companion object {
        const val CODE_WRONG_SCHEMA_VERSION = 811
        const val CODE_JSON_VALIDATION_ERROR = 812
        private const val CODE_CAMERA_MAC_ADDRESS_NOT_FOUND = 813
        private const val CODE_CAMERA_ALREADY_ADDED = 820
        const val CODE_NO_SLOT_AVAILABLE = 819
        private const val CODE_ACCEPTED = 802
    }

    override fun callback(observer: Observer<CameraRestResponseBody>) {
        // Gson serializes this as an addCamera object holding a macAddress string, the shape set
        // by the SerializedName keys of RequestBody.
        val body = RequestBody()
        body.addCamera.macAddress = macAddress
        restHelper.createService(this, PostAddCamera::class.java).post(body, accountNumber)
            .subscribeOn(processScheduler)
            .observeOn(observerScheduler)
            .subscribe(observer)
    }

    override fun extractErrorMessageFromJsonBody(jsonBody: String): String {
        var errorMessage: String? = null
        try {
            val responseBody: CameraRestResponseBody = Gson().fromJson(jsonBody, CameraRestResponseBody::class.java)
            val returnCode = responseBody.cameraRestResponse.returnCode
            val builder = StringBuilder()
            // Codes 811 to 813 get fixed English text, while 820 and 819 get localized strings.
            // Any other code appends nothing, so the message is only the bracketed code; for
            // example, 802 gives " [802]".
            when (returnCode) {
                CODE_WRONG_SCHEMA_VERSION -> builder.append("Wrong schema version. The Rest schema version is too old.")
                CODE_JSON_VALIDATION_ERROR -> builder.append("JSON body validation error. Wrong syntax or out of range parameters.")
                CODE_CAMERA_MAC_ADDRESS_NOT_FOUND-> builder.append("Camera MAC address not found. The camera cannot be added.")
                CODE_CAMERA_ALREADY_ADDED -> builder.append(PelreVelApplication.getInstance().getString(R.string.add_camera_another_account))
                CODE_NO_SLOT_AVAILABLE -> builder.append(PelreVelApplication.getInstance().getString(R.string.add_camera_exceed_max_camera_triggers))
            }
            // Example: return code 813 yields "Camera MAC address not found. The camera cannot be
            // added. [813]".
            errorMessage = builder.append(" [").append(returnCode).append("]").toString()
        } catch (exception: java.lang.Exception) {
            exception.toString()
        }

        // errorMessage is still null only when parsing the body or reading its return code threw,
        // so an unreadable body falls back to the generic unknown-error string.
        if (errorMessage == null) {
            errorMessage = PelreVelApplication.getInstance().getString(R.string.unknown_error_occurred)
        }

        return errorMessage
    }

    class RequestBody {
        @SerializedName("addCamera")
        var addCamera: AddCamera = AddCamera()

        class AddCamera {
            @SerializedName("macAddress")
            var macAddress: String? = null
        }
    }

    interface PostAddCamera {
        @POST("/subscriber/{ian}/camera/add")
        fun post(@Body body: RequestBody?, @Path("ian") ian: Long): Observable<CameraRestResponseBody>
    }
}
