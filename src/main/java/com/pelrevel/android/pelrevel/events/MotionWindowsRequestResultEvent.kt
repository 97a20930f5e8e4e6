package com.pelrevel.android.pelrevel.events

/**
 * Result of a motion windows request
 */
data class MotionWindowsRequestResultEvent(val isSucceeded: Boolean)
