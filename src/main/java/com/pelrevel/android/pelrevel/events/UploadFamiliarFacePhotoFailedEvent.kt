/*
 * Data event carrying one non-null errorMessage string, compared by value.
 */
package com.pelrevel.android.pelrevel.events

data class UploadFamiliarFacePhotoFailedEvent(
    val errorMessage: String
)
