/*
 * Wraps a MediaDataHolder reference; as a plain class it gets no generated equals or toString.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class VideoDeleteEvent(
        val mediaDataHolder: MediaDataHolder
)
