/*
 * Declares a payload-free event whose instances compare by identity, not value.
 */
package com.pelrevel.android.pelrevel.events

class ShopRequestEvent()
