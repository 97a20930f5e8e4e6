/*
 * Abstract base type holding a private Int userId that starts at zero and is visible only inside
 * this class.
 */
package com.pelrevel.android.pelrevel.events

abstract class UserDeleteEvent {
    private var userId: Int = 0
}
