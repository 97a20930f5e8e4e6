/*
 * Pairs a possibly null MediaDataHolder with a success flag, and keeps the default identity-based
 * equality.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class MediaExportResultEvent (
    val mediaDataHolder: MediaDataHolder?,
    val succeeded: Boolean)
