/*
 * Payload-free event class that carries no URL, only its type.
 */
package com.pelrevel.android.pelrevel.events

class TutorialVideoUrlUpdatedEvent()
