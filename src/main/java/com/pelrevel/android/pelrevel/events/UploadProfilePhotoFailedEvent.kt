/*
 * Data event with a uid, a nullable bitmap and a non-null errorMessage, all public.
 */
package com.pelrevel.android.pelrevel.events

import android.graphics.Bitmap

data class UploadProfilePhotoFailedEvent(
    val uid: Long,
    val bitmap: Bitmap?,
    val errorMessage: String
)
