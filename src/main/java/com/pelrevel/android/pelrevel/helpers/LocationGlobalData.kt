/*
 * Holds one process-wide mutable flag, false until code sets it.
 */
package com.pelrevel.android.pelrevel.helpers

class LocationGlobalData {
    companion object {
        var enabled = false
    }
}
