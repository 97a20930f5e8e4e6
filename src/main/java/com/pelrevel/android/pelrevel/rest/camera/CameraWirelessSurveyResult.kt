/*
 * Pairs a survey request id with its survey items, replacing a null id with an empty string and a
 * null list with an empty list.
 */
package com.pelrevel.android.pelrevel.rest.camera

class CameraWirelessSurveyResult(
    requestId: String?,
    cameraWirelessSurveyItems: List<CameraWirelessSurveyItem>?
) {
    val requestId: String = requestId.orEmpty()

    val cameraWirelessSurveyItems: List<CameraWirelessSurveyItem> =
        cameraWirelessSurveyItems ?: ArrayList(0)

}
