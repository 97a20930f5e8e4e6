/*
 * A details fragment that adds nothing to HADeviceDetailsFragment; its companion object is empty.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

class HALockDeviceDetailsFragment : HADeviceDetailsFragment() {

    companion object
}
