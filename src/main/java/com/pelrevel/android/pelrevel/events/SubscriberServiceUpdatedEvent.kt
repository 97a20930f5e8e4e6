/*
 * Declares a payload-free event class whose instances compare by identity.
 */
package com.pelrevel.android.pelrevel.events

class SubscriberServiceUpdatedEvent() {

}
