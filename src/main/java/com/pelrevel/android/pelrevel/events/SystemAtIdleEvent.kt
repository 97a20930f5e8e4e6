/*
 * Declares an empty event class whose instances each equal only themselves.
 */
package com.pelrevel.android.pelrevel.events

class SystemAtIdleEvent()
