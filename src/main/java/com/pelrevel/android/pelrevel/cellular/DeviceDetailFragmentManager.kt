/*
 * Routes a detail fragment to the host's own detail display when the host is a SettingsActivity or
 * LocationListActivity, and otherwise swaps it into the details_fragment container.
 */
package com.pelrevel.android.pelrevel.cellular

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.activities.LocationListActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.phone.R

class DeviceDetailFragmentManager(private val activity: FragmentActivity) {

    val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * A null fragment is ignored.
     */
    fun showFragment(fragment: Fragment?) {
        if (fragment != null) {
            if (activity is SettingsActivity) {
                activity.setDetailFragment(fragment)
            } else if(activity is LocationListActivity) {
                activity.showFragment(fragment)
            } else {
                val fragmentTransaction = fragmentManager.beginTransaction()
                // DeviceMasterFragmentManager and CellularSettingsActivity look up this "detail"
                // tag to remove the current detail fragment.
                fragmentTransaction.replace(detailsFragmentId, fragment, "detail")
                fragmentTransaction.commit()
            }
        }
    }

    private val detailsFragmentId: Int = R.id.details_fragment
}
