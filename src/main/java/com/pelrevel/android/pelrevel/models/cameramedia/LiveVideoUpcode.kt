/*
 * Pairs each live-video audio mode with its integer upcode, 0 or 1.
 */
package com.pelrevel.android.pelrevel.models.cameramedia

enum class LiveVideoUpcode(val upcode: Int) {
    NO_AUDIO_UPCODE(0),
    TWO_WAY_TALK_UPCODE(1)
}
