package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract

/**
 * View.OnClickListener class to handle clicks on various UI elements on MobileSettingsActivity
 * @param activity instance of MobileSettingsActivity
 * @param action integer for what action the click listener is performing (0 saves the current
 * fragment's settings, anything else validates and saves the profile details)
 */
class MobileSettingsClickListener constructor(
    private val activity: MobileSettingsActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Action 0 uses a safe cast, so an absent detail fragment or one without
        // NavBarSaveContract makes the click do nothing. Any other action requires masterFragment
        // to be a MyProfileDetailsFragment.
        when (action) {
            // Call out to the current fragment to tell it to save its settings
            0 -> with(activity) {
                (detailFragment as? NavBarSaveContract)?.saveData()
            }
            // Call out to the Master fragment to tell it to validate and save the profile details
            else -> with(activity) { (masterFragment as MyProfileDetailsFragment).validateAndSave() }
        }
    }
}
