/*
 * Subclass of HADeviceDetailsFragment that adds no members or overrides.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

class ThermostatDetailsFragment : HADeviceDetailsFragment() {
    companion object {}
}
