/*
 * Handles the two answers on the existing-device screen for this model. Option 0 passes false to
 * setExisting and every other option passes true, and navigateNext runs only after the flag is
 * set.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View

class AddDoorbellScd2r029ExistingClickListener(fragment: AddDoorbellScd2r029ExistingFragment, option: Int) : View.OnClickListener {
    private val fragment = fragment
    // Selects which of the fragment's buttons this listener serves
    private val option = option
    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                fragment.setExisting(false)
                fragment.navigateNext()
            }
            else -> {
                fragment.setExisting(true)
                fragment.navigateNext()
            }
        }
    }
}
