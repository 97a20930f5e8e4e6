/*
 * Handles the ground or wall choice on the placement selection screen, and the continue action on
 * the about screen. Types 0 and 1 write a placement into the device held by the activity-scoped
 * DeviceSetupViewModel. They always set onGround and onWall as opposites, so later steps can read
 * either flag. Every branch then advances through the host activity's FragmentNavigator.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

/**
 * The fragment must match the type. Types 0 and 1 expect
 * SystemSetupFloodTemperatureSelectionFragment, and any other type expects
 * SystemSetupFloodTemperatureAboutFragment. A mismatch throws ClassCastException.
 */
class FloodTemperatureOptionClickListener (
    private val type: Int,
    private val fragment: Fragment,
): View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: placed on the ground, 1: placed on the wall, otherwise: about screen
        when( type ) {
            0 -> {
                val fragment = fragment as SystemSetupFloodTemperatureSelectionFragment
                // When the device is some other DeviceType, no flag is written, but the flow still
                // advances.
                if( fragment.viewModel.device is DeviceType.FloodTemperatureSensor ) {
                    val device = fragment.viewModel.device as DeviceType.FloodTemperatureSensor
                    device.onGround = true
                    device.onWall = false
                }
                (fragment.activity as FragmentNavigator).onNext()
            }
            1 -> {
                val fragment = fragment as SystemSetupFloodTemperatureSelectionFragment
                if( fragment.viewModel.device is DeviceType.FloodTemperatureSensor ) {
                    val device = fragment.viewModel.device as DeviceType.FloodTemperatureSensor
                    device.onGround = false
                    device.onWall = true
                }
                (fragment.activity as FragmentNavigator).onNext()
            }
            else -> {
                // The cast only checks the fragment type; its result is used just to reach the
                // activity.
                val fragment = fragment as SystemSetupFloodTemperatureAboutFragment
                (fragment.activity as FragmentNavigator).onNext()
            }
        }
    }

}
