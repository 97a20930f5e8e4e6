/*
 * Data event with a private uid and a nullable bitmap; both fields take part in equality.
 */
package com.pelrevel.android.pelrevel.events

import android.graphics.Bitmap

data class UploadFamiliarFacePhotoSuccessEvent(
    private val uid: Long,
    private val bitmap: Bitmap?
)
