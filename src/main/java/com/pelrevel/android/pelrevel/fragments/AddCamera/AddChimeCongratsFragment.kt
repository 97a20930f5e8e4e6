/*
 * Reuses the doorbell congratulations screen for a chime with its own title and image. It hides
 * the push information and the header description.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.view.View
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.phone.R

class AddChimeCongratsFragment : AddDoorbellCongratsFragment() {
    override val titleResId = R.string.add_chime_ready_fragment_title
    override val imageResId = R.drawable.sb_chimer_scb1r0_29

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so it overrides whatever visibility the parent gave the
        // description.
        binding.onboardFragmentHeaderDescription.visibility = View.GONE
    }

    override fun shouldShowPushInfo(): Boolean {
        return false
    }
}
