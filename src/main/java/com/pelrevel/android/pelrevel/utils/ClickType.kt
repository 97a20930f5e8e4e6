/*
 * Enumerates three click types: long press, tap, and drag and drop.
 */
package com.pelrevel.android.pelrevel.utils

enum class ClickType {
    LONG_PRESS,
    TAP,
    DRAG_DROP,
}
