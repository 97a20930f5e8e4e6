package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.events.FinishLaterLocationEvent
import com.pelrevel.android.pelrevel.events.LocationSetupContinueEvent
import com.pelrevel.android.pelrevel.events.MinimizeAddLocationEvent
import com.pelrevel.android.pelrevel.utils.BusProvider

class AddLocationCongratsClickListener(private val fragment: AddLocationCongratsDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 continues setup. Any other value closes the dialog and posts finish-later for a
        // newly added location, otherwise minimize.
        when (action) {
            0 -> {
                BusProvider.getInstance().post(
                    LocationSetupContinueEvent((fragment.arguments?.getLong("ian", 0L) ?: 0L), (fragment.arguments?.getBoolean("newlyAddedLocation", false) ?: false))
                )
            }
            else -> {
                fragment.dismiss()
                if (fragment.arguments?.getBoolean("newlyAddedLocation", false) == true) {
                    BusProvider.getInstance().post(FinishLaterLocationEvent())
                } else {
                    BusProvider.getInstance().post(MinimizeAddLocationEvent())
                }
                fragment.dismiss()
            }
        }
    }

}
