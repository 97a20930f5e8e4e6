/*
 * Carries an optional videoURL that defaults to an empty string; as a plain class it compares by
 * reference.
 */
package com.pelrevel.android.pelrevel.events

class VideoPlayStopEvent(val videoURL: String? = "")
