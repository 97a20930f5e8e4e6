/*
 * Wraps a MediaDataHolder reference; as a plain class it compares by reference, not by content.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class VideoSaveEvent(
        val mediaDataHolder: MediaDataHolder
)
