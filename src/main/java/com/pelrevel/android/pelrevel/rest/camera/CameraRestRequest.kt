/*
 * Base class for camera requests whose responses are CameraRestResponseBody. It turns a JSON error
 * body into a user-facing message. Gson parses the body, the returnCode inside cameraRestResponse
 * selects a localized string from the application instance, and the code is appended in brackets.
 * If anything throws while parsing, the result is the generic unknown-error string.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.Gson
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.phone.R

abstract class CameraRestRequest : RestRequest<CameraRestResponseBody>() {

    /**
     * The returned value is never null: it is either the code-based message or the generic
     * fallback.
     */
    override fun extractErrorMessageFromJsonBody(jsonBody: String): String {
        var errorMessage: String? = null
        try {
            val errorBody = Gson().fromJson(jsonBody, CameraRestResponseBody::class.java)
            // Any exception thrown from here to the end of the try block, such as malformed JSON,
            // is caught below and leads to the generic message.
            val errorCode = errorBody.cameraRestResponse.returnCode

            val messageBuilder = StringBuilder()
            // Codes not listed leave the builder empty, so a returnCode of 830 yields just "
            // [830]" with no descriptive text.
            when (errorCode) {
                RESPONSE_CAMERA_NOT_CONNECTED -> {
                    messageBuilder.append(
                        PelreVelApplication.instance.getString(
                            R.string.camera_disconnected_message
                        )
                    )
                }
                RESPONSE_CAMERA_BUSY_UPGRADING -> {
                    messageBuilder.append(
                        PelreVelApplication.instance.getString(
                            R.string.camera_upgrading_firmware
                        )
                    )
                }
                RESPONSE_CAMERA_AVS_NOT_SUPPORTED -> {
                    messageBuilder.append(
                        PelreVelApplication.instance.getString(
                            R.string.camera_avs_not_supported
                        )
                    )
                }
                RESPONSE_INCORRECT_API_VERSION -> {
                    messageBuilder.append(
                        PelreVelApplication.instance.getString(
                            R.string.camera_response_wrong_schema_version
                        )
                    )
                }
                RESPONSE_VALIDATION_ERROR -> {
                    messageBuilder.append(
                        PelreVelApplication.instance.getString(
                            R.string.camera_response_validation_error
                        )
                    )
                }
                RESPONSE_CAMERA_NOT_FOUND -> {
                    messageBuilder.append(
                        PelreVelApplication.instance.getString(
                            R.string.camera_not_found
                        )
                    )
                }
            }

            // The code is appended for every parsed body; for 821 the result is the
            // disconnected-camera string followed by " [821]".
            messageBuilder.append(" [").append(errorCode).append("]")
            errorMessage = messageBuilder.toString()
        } catch (error: Exception) {
            // unparsable body: fall back to the generic message below
        }

        // errorMessage is still null only when an exception was thrown before the assignment,
        // because StringBuilder.toString never returns null.
        return errorMessage
            ?: PelreVelApplication.instance.getString(R.string.unknown_error_occurred)
    }

    /**
     * These are the server returnCode values that get their own text in
     * extractErrorMessageFromJsonBody; any other code gets only the bracketed number.
     */
    companion object {
        private const val RESPONSE_INCORRECT_API_VERSION = 811
        private const val RESPONSE_VALIDATION_ERROR = 812
        private const val RESPONSE_CAMERA_NOT_FOUND = 813
        private const val RESPONSE_CAMERA_NOT_CONNECTED = 821
        private const val RESPONSE_CAMERA_BUSY_UPGRADING = 822
        private const val RESPONSE_CAMERA_AVS_NOT_SUPPORTED = 826
    }
}
