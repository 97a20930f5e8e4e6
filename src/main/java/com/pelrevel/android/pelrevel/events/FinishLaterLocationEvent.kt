package com.pelrevel.android.pelrevel.events

/**
 * Marks a pelrevel location as finish later in place
 * of setup later.
 */
class FinishLaterLocationEvent // This event has no fields
