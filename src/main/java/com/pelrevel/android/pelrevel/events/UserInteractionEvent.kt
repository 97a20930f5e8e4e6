/*
 * Marker type with no state; not a data class, so equality is by reference only.
 */
package com.pelrevel.android.pelrevel.events

class UserInteractionEvent
