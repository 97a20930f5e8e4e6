/*
 * Runs block only on a null receiver, then returns the receiver unchanged.
 */
package com.pelrevel.android.pelrevel.utils

inline fun <T: Any> T?.whenNull(block: () -> Unit): T? {
    if (this == null) {
        block()
    }
    return this
}
