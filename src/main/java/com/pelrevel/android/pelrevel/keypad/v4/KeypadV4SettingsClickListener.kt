package com.pelrevel.android.pelrevel.keypad.v4

import android.view.View
import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

/**
 * Click handler of the keypad settings screens; [clickId] 0 saves, any other value goes back
 */
class KeypadV4SettingsClickListener(private val fragment: KeypadV4SettingsFragment<*>, private val clickId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickId) {
            0 -> {
                // Posted before either branch, so a save tap always counts as user interaction.
                BusProvider.getInstance().post(UserInteractionEvent())
                // When no arm state check is required there is nothing to save, so only a toast is
                // shown.
                if (fragment.isArmStateCheckRequired()) {
                    fragment.showProgressIfDisarmed()
                } else {
                    ToastHelper.showToast(R.string.no_changes)
                }
            }
            else -> {
                // Asks about unsaved changes when there are any, otherwise closes the screen
                fragment.onBackButtonClicked()
            }
        }
    }
}
