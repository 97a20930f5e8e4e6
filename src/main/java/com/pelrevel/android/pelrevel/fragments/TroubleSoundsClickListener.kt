/*
 * A click handler for the trouble sounds screen that either reverts the fragment's settings or
 * saves them, depending on the type it was built with.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R

class TroubleSoundsClickListener(private val fragment: TroubleSoundsFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // type 0 reverts the settings, any other type saves them
        if (type == 0) {
            fragment.viewModel.refresh()
            ToastHelper.showToast(R.string.settings_reverted)
            // The toast appears before system settings are reloaded, so it shows even while that
            // reload is still pending.
            fragment.viewModel.reloadSystemSettings()
        } else {
            fragment.saveData()
        }
    }
}
