package com.pelrevel.android.pelrevel.events

/**
 * This event posted when video player will prepare to play video.
 */
data class VideoPlayPrepareEvent(private val videoURL: String? = null)
