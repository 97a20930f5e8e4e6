/*
 * Callback fired when a list of available access points is ready.
 */
package com.pelrevel.android.pelrevel.manager.definition

interface AvailableAccessPointListUpdateListener {
    fun accessPointListAvailable()
}
