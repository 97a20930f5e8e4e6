/*
 * Payload-free event class; no error detail travels with it.
 */
package com.pelrevel.android.pelrevel.events

class UpdateSystemNameFailedEvent()
