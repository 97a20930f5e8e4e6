/*
 * Handles clicks on LocationListActivity's navigation buttons, choosing the action from the type
 * passed in and from the fragment the activity currently shows. Back leaves the list screen or
 * returns from a location detail to the list. The other button either opens a detail fragment with
 * a create flag or launches the knowledge base.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment
import com.pelrevel.phone.R

class LocationListClickListener(
    val activity: LocationListActivity,
    val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // On any other fragment, the back button does nothing.
            TYPE_BACK -> if (activity.currentFragment is LocationsMasterFragment) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else if (activity.currentFragment is LocationDetailFragment) {
                activity.showFragment(LocationsMasterFragment())
            }
            else -> if (activity.currentFragment is LocationsMasterFragment) {
                activity.binding.navTitle.text = activity.getString(R.string.add_location)

                val locationDetailFragment = LocationDetailFragment()
                // The title is changed before the fragment is shown. The detail fragment receives
                // create_location_bundle_key set to true in its arguments.
                locationDetailFragment.arguments =
                    bundleOf("create_location_bundle_key" to true)
                activity.showFragment(locationDetailFragment)
            } else {
                KnowledgeBaseActivity.launch(
                    activity,
                    false
                )
            }
        }
    }

    companion object {
        const val TYPE_BACK = 0
        const val TYPE_ADD_OR_KNOWLEDGE_BASE = 1
    }
}
