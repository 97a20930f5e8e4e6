/*
 * Handles a click on the sensor-test dialog. It drops the fragment's stored dialog and builds a
 * user-code verification screen that requires disarming. A SensorTestVerificationListener carrying
 * the requested enabled state is attached to it. Then the screen is handed to the hosting
 * activity.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.content.DialogInterface

import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment

class SensorTestUsercodeDialogListener(fragment: SystemTestingFragment, enabled: Boolean) : DialogInterface.OnClickListener {
    val fragment: SystemTestingFragment
    val enabled: Boolean
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        fragment.alertDialog = null
        val usercodeVerificationFragment: UsercodeVerificationFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        usercodeVerificationFragment.completeListener = SensorTestVerificationListener(fragment, enabled)
        // If the fragment is no longer attached, activity is null and no verification screen
        // appears.
        val activity = fragment.activity as BaseActivity?
        activity?.showVerificationFragment(usercodeVerificationFragment)
    }

    init {
        this.fragment = fragment
        this.enabled = enabled
    }
}
