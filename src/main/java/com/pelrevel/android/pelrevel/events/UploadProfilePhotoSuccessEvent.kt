/*
 * Data event carrying a uid and an optional bitmap that may be null.
 */
package com.pelrevel.android.pelrevel.events

import android.graphics.Bitmap

data class UploadProfilePhotoSuccessEvent(
    val uid: Long,
    val bitmap: Bitmap?
)
