/*
 * Stateless marker type with no payload and reference equality.
 */
package com.pelrevel.android.pelrevel.events

class VideoUrlRequestEvent
