/*
 * Handles the two answers to the existing-doorbell question. Option 0 records false and any other
 * option records true through setExisting, and both then call navigateNext, so the choice is
 * stored before the fragment moves on.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View

class AddDoorbellExistingClickListener(fragment: AddDoorbellExistingFragment, option: Int) : View.OnClickListener {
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
