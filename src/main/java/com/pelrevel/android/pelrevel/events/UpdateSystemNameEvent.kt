/*
 * Empty event class with identity equality that carries no name.
 */
package com.pelrevel.android.pelrevel.events

class UpdateSystemNameEvent()
