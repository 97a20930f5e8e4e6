package com.pelrevel.android.pelrevel.events

/**
 * This event posted when video starts playing.
 */
data class VideoPlayStartEvent(val videoURL: String? = null)
