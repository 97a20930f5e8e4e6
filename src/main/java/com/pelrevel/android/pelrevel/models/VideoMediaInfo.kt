/*
 * Holds a video's audio presence, pixel dimensions and aspect ratio, all read-only.
 */
package com.pelrevel.android.pelrevel.models

class VideoMediaInfo(
    val hasAudio: Boolean,
    val width: Int,
    val height: Int,
    val aspectRatio: Int
)
