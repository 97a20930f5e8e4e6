package com.pelrevel.android.pelrevel.events

/**
 * This event posted when video playback completed.
 */
data class VideoPlayCompletedEvent(private val videoURL: String? = "")
